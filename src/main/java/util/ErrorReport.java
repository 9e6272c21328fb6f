package util;

/**
 * An error code with its detail.
 */
public final class ErrorReport {
    public final int code;
    public final String detail;

    public ErrorReport(int code, String detail) {
        this.code = code;
        this.detail = detail;
    }
}
