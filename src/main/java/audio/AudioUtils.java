package audio;

import android.content.Context;
import android.media.AudioManager;

public final class AudioUtils {
    /** Returns the audio manager of the context. */
    public static AudioManager getAudioManager(Context context) {
        return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }
}
