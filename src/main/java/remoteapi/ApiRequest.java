package remoteapi;

import android.os.Bundle;

import model.ParcelableRequest;

/**
 * A request to the remote API.
 */
public class ApiRequest extends ParcelableRequest {
    public ApiRequest(final Bundle data) {
        super(data);
    }
}
