package remoteapi;

/**
 * Owns the remote API calls it makes.
 */
public interface ApiHost {
}
