package camera;

/**
 * Camera configuration holding its options.
 */
public final class CameraConfig {
    public final Object options;

    public CameraConfig(Object options) {
        this.options = options;
    }
}
