package session;

/**
 * Wraps a session object.
 */
public final class SessionWrapper {
    public final Object session;

    public SessionWrapper(Object session) {
        this.session = session;
    }
}
