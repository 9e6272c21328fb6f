package legacy;

import android.os.IInterface;

/**
 * A client connected to the legacy service.
 */
public class LegacyClient {
    private final IInterface service;

    public LegacyClient(final IInterface service) {
        this.service = service;
    }

    /** The connected service. */
    public IInterface getService() {
        return service;
    }
}
