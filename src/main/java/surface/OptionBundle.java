package surface;

/**
 * Options a camera configuration carries.
 */
public final class OptionBundle {
}
