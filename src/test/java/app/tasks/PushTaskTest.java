/*
 * Checks that PushTask kind 0 sets the c_2 object's connected flag and kind 1 clears it, reading
 * the flag after each synchronous run.
 */
package app.tasks;

import static org.junit.Assert.*;

import com.hihonor.push.sdk.c_2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushTaskTest {
    @Test
    public void kindsConnectAndDisconnect() {
        c_2 service = new c_2();
        new PushTask(service, 0).run();
        assertTrue(service.connected);
        new PushTask(service, 1).run();
        assertFalse(service.connected);
    }
}
