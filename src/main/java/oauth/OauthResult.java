/*
 * Parcelable value for an authorization outcome: a status code and message, plus token, scope,
 * expiry and code fields. writeToParcel writes the six fields in declaration order, and the
 * ParcelCreator in CREATOR must read them back in that same order to decode them.
 */
package oauth;

import android.os.Parcel;
import android.os.Parcelable;

public final class OauthResult implements Parcelable {
    public static final Parcelable.Creator<OauthResult> CREATOR = new ParcelCreator(0);
    /**
     * bindOauthService fills only this and statusMsg, with 15 for a refused bind, and leaves the
     * other fields null or 0.
     */
    public int statusCode;
    public String statusMsg;
    public String accessToken;
    public String scope;
    public int expireIn;
    public String code;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("OauthResult{mStatusCode=");
        sb.append(this.statusCode);
        sb.append(", mStatusMsg='");
        sb.append(this.statusMsg);
        sb.append("', mAccesstoken='");
        sb.append(this.accessToken);
        sb.append("', mScope='");
        sb.append(this.scope);
        sb.append("', mExpireIn=");
        sb.append(this.expireIn);
        sb.append(", mCode='");
        sb.append(this.code);
        sb.append("'}");
        return sb.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.statusCode);
        parcel.writeString(this.statusMsg);
        parcel.writeString(this.accessToken);
        parcel.writeString(this.scope);
        parcel.writeInt(this.expireIn);
        parcel.writeString(this.code);
    }
}
