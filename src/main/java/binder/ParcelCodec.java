/*
 * Static helpers for writing parcel fields: a Parcelable goes behind an int presence flag, 0 for
 * null or 1 followed by its contents, and a callback goes in as its strong binder.
 */
package binder;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Writes values into binder parcels.
 */
public final class ParcelCodec {
    private ParcelCodec() {
    }

    /** A presence flag, then the value. */
    public static void writeParcelable(final Parcel parcel, final Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
    }

    /**
     * A null callback throws NullPointerException at asBinder.
     */
    public static void writeCallback(final Parcel parcel, final IInterface callback) {
        parcel.writeStrongBinder(callback.asBinder());
    }
}
