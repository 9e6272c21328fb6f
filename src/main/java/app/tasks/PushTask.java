/*
 * Wraps a service and a kind so that one of two static calls on the service runs later: kind 0
 * calls c, and any other kind calls d.
 */
package app.tasks;

import com.hihonor.push.sdk.c_2;

/**
 * Runs one of two service callbacks, chosen by {@code kind}.
 */
public final class PushTask implements Runnable {
    public final c_2 service;
    public final int kind;

    public PushTask(final c_2 service, final int kind) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                c_2.c(service);
                return;
            default:
                c_2.d(service);
        }
    }
}
