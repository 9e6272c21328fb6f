package activity;

/**
 * Handles a press of the system back button.
 */
public interface BackCallback {
    void handleOnBackPressed();
}
