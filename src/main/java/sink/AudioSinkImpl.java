package sink;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioDeviceInfo;

import java.util.Arrays;
import java.util.function.Consumer;

/**
 * Audio sink that follows the output's capabilities.
 */
public final class AudioSinkImpl {
    public CapabilitiesReceiver capabilitiesReceiver;

    /** Tracks the routed device and the capabilities of the output. */
    public static final class CapabilitiesReceiver {
        public final Context context;
        public final AudioAttributes attributes;
        public final Consumer<OutputCapabilities> listener;
        public AudioDeviceInfo routedDevice;
        public OutputCapabilities capabilities;

        public CapabilitiesReceiver(Context context, AudioAttributes attributes, Consumer<OutputCapabilities> listener) {
            this.context = context;
            this.attributes = attributes;
            this.listener = listener;
        }

        /** Formats of the current capabilities, or null when none are known. */
        public int[] getSupportedFormats() {
            return capabilities == null ? null : capabilities.formats;
        }

        /** Keeps changed capabilities and tells the listener. */
        public void onCapabilitiesChanged(OutputCapabilities newCapabilities) {
            if (capabilities == null || !Arrays.equals(capabilities.formats, newCapabilities.formats)) {
                capabilities = newCapabilities;
                listener.accept(newCapabilities);
            }
        }
    }
}
