package remoteapi;

import android.os.IInterface;

/**
 * A client connected to the remote API service.
 */
public class ApiClient {
    private final IInterface service;

    public ApiClient(final IInterface service) {
        this.service = service;
    }

    /** The connected service. */
    public IInterface getService() {
        return service;
    }
}
