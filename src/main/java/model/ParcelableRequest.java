package model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A request sent to a remote service, carrying its data.
 */
public class ParcelableRequest implements Parcelable {
    public final Bundle data;

    public ParcelableRequest(final Bundle data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeBundle(data);
    }
}
