/*
 * Parcelable.Creator by kind; kind 0 reads an OauthResult in the order writeToParcel wrote it.
 */
package oauth;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelCreator implements Parcelable.Creator<OauthResult> {
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    /**
     * Ignores kind and reads status code, message, access token, scope, expiry and code in that
     * fixed order; a writer using any other order shifts every field.
     */
    @Override
    public final OauthResult createFromParcel(Parcel parcel) {
        OauthResult result = new OauthResult();
        result.statusCode = parcel.readInt();
        result.statusMsg = parcel.readString();
        result.accessToken = parcel.readString();
        result.scope = parcel.readString();
        result.expireIn = parcel.readInt();
        result.code = parcel.readString();
        return result;
    }

    @Override
    public final OauthResult[] newArray(int size) {
        return new OauthResult[size];
    }
}
