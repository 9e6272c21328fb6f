/*
 * Checked exception that carries an export error code. Instances come only from create, and the
 * message is "Export error " followed by the code, for example "Export error 3".
 */
package transformer;

/**
 * An export failure with its error code.
 */
public final class ExportError extends Exception {
    public final int errorCode;

    private ExportError(final int errorCode, final Throwable cause) {
        super("Export error " + errorCode, cause);
        this.errorCode = errorCode;
    }

    public static ExportError create(final int errorCode, final Throwable cause) {
        return new ExportError(errorCode, cause);
    }
}
