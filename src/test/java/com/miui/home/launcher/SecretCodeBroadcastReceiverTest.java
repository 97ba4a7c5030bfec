/*
 * Checks the toast from SecretCodeBroadcastReceiver. A SECRET_CODE broadcast is expected to end
 * with a message that the heap capture is complete. An unrelated action handed straight to
 * onReceive is expected to give no toast. ShadowToast supplies the text of the latest toast, or
 * null when none was shown.
 */
package com.miui.home.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.miui.home.TestApps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SecretCodeBroadcastReceiverTest {

    /**
     * Sends through the application so the manifest receiver is matched. waitFor's result is
     * ignored, so a missing toast yields null and the assertion reports it.
     */
    private static String toastAfterBroadcast(String action) {
        Context context = RuntimeEnvironment.getApplication();
        // Robolectric matches manifest receivers on their actions only, so no secret-code data.
        context.sendBroadcast(new Intent(action));
        TestApps.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void secretCodeDumpsTheHeapAndSaysSo() {
        assertEquals("capture home heap complete",
                toastAfterBroadcast("android.telephony.action.SECRET_CODE"));
    }

    @Test
    public void otherActionsAreIgnored() throws InterruptedException {
        Intent other = new Intent("android.intent.action.SOMETHING_ELSE");
        // onReceive is called directly, with no action matching, so only the receiver's own check
        // of the action can keep the toast away.
        new SecretCodeBroadcastReceiver().onReceive(RuntimeEnvironment.getApplication(), other);
        // Gives background work real time to post, then runs what was posted to the main looper,
        // so a late toast would be seen.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
