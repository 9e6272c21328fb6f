package source;

/**
 * A period whose media loads in steps.
 */
public interface LoadingPeriod {
}
