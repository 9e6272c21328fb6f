package textinput;

/**
 * How a text input session is set up; initialState may be null.
 */
public final class InputConfiguration {
    public final Holder initialState;

    public InputConfiguration(final Holder initialState) {
        this.initialState = initialState;
    }

    /** Holds a value that may be null. */
    public static final class Holder {
        public final Object value;

        public Holder(final Object value) {
            this.value = value;
        }
    }
}
