package callbacks;

import provider.CameraProviderState;

/**
 * Provider work for the main thread; kind 10 unbinds every camera.
 */
public final class ProviderTask implements Runnable {
    public final int kind;
    public final Object target;

    public ProviderTask(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        ((CameraProviderState) target).boundCameras.clear();
    }
}
