package core;

/**
 * Life stages of a camera runtime, in order.
 */
public enum RuntimeState {
    UNINITIALIZED, INITIALIZING, INITIALIZING_ERROR, INITIALIZED, SHUTDOWN
}
