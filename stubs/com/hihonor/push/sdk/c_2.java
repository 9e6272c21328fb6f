// Stand-in for the Honor push SDK's connection to its push service (not available here).
package com.hihonor.push.sdk;

/**
 * Connection to the push service: holds the bound service and whether it is connected.
 */
public class c_2 {
    public BaseExtensionService service;
    public boolean connected;

    /** Binds the given service to the connection. */
    public static void b(c_2 connection, BaseExtensionService service) {
        connection.service = service;
    }

    /** Marks the connection as connected. */
    public static void c(c_2 connection) {
        connection.connected = true;
    }

    /** Marks the connection as disconnected. */
    public static void d(c_2 connection) {
        connection.connected = false;
    }
}
