package sink;

import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioDeviceInfo;
import android.media.AudioFormat;
import android.media.AudioManager;

/**
 * The audio encodings an output supports.
 */
public final class OutputCapabilities {
    /** Encodings every output supports. */
    public static final int[] defaultFormats = {AudioFormat.ENCODING_PCM_16BIT};

    public final int[] formats;

    public OutputCapabilities(int[] formats) {
        this.formats = formats;
    }

    /**
     * Capabilities of device when it reports encodings, else of a plugged HDMI output, else the
     * current formats (the default ones when there are none).
     */
    public static OutputCapabilities from(Context context, Intent plugIntent, AudioAttributes attributes,
            AudioDeviceInfo device, int[] currentFormats) {
        int[] encodings = device.getEncodings();
        if (encodings.length > 0) {
            return new OutputCapabilities(encodings);
        }
        if (plugIntent != null && plugIntent.getIntExtra(AudioManager.EXTRA_AUDIO_PLUG_STATE, 0) == 1) {
            return new OutputCapabilities(plugIntent.getIntArrayExtra(AudioManager.EXTRA_ENCODINGS));
        }
        return new OutputCapabilities(currentFormats != null ? currentFormats : defaultFormats);
    }
}
