package textinput;

/**
 * The text being edited, with its composing range from rangeStart to rangeEnd.
 */
public final class EditingState {
    public final int rangeStart;
    public final int rangeEnd;
    public final String text;

    public EditingState(final int rangeStart, final int rangeEnd, final String text) {
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
        this.text = text;
    }
}
