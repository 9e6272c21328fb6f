package provider;

import android.content.Context;

import async.ListenableResult;
import core.CameraRuntime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A camera provider's runtime, cameras and futures; the futures and maps are guarded by lock.
 */
public class CameraProviderState {
    public final Object lock = new Object();
    public final Map<Object, Object> cameraMap = new HashMap<>();
    public final Map<Object, Object> cameraInfoMap = new HashMap<>();
    /** Cameras bound to lifecycles; unbound on the main thread. */
    public final List<Object> boundCameras = new ArrayList<>();
    public ListenableResult initFuture;
    public ListenableResult shutdownFuture;
    public CameraRuntime cameraRuntime;
    public Context context;

    public void configure(final CameraRuntime runtime, final Context context) {
        this.cameraRuntime = runtime;
        this.context = context;
    }
}
