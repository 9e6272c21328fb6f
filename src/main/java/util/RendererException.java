package util;

/**
 * A failure inside a renderer.
 */
public final class RendererException extends Exception {
    public RendererException(String message) {
        super(message);
    }
}
