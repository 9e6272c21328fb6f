/*
 * Stand-in for flutter's text input client kind (io.flutter.plugin.editing, not served).
 */
package io.flutter.plugin.editing;

public enum j_2 {
    NO_TARGET, FRAMEWORK_CLIENT, VIRTUAL_DISPLAY_PLATFORM_VIEW, PHYSICAL_DISPLAY_PLATFORM_VIEW
}
