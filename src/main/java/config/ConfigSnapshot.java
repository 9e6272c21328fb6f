package config;

/**
 * A configuration as it was read at one time.
 */
public final class ConfigSnapshot {
}
