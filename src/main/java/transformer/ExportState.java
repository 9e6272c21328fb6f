package transformer;

/**
 * The state of an export.
 */
public final class ExportState {
}
