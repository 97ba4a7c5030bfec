package com.miui.home.launcher.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A task posted to the background thread computes there and hands its result to onPostExecute on
 * the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class AsyncTaskRunnableTest {
    @Test
    public void resultReachesMainThread() throws Exception {
        AtomicReference<Thread> backgroundThread = new AtomicReference<>();
        AtomicReference<Thread> postThread = new AtomicReference<>();
        AtomicReference<String> result = new AtomicReference<>();
        CountDownLatch computed = new CountDownLatch(1);
        BackgroundThread.post(new AsyncTaskRunnable<String>() {
            @Override
            protected String doInBackground() {
                backgroundThread.set(Thread.currentThread());
                computed.countDown();
                return "loaded";
            }

            @Override
            protected void onPostExecute(String s) {
                postThread.set(Thread.currentThread());
                result.set(s);
            }
        });
        assertTrue(computed.await(5, TimeUnit.SECONDS));
        assertNotSame(Looper.getMainLooper().getThread(), backgroundThread.get());
        // Once the task has finished on the background thread, the result waits in the main looper.
        CountDownLatch finished = new CountDownLatch(1);
        BackgroundThread.post(finished::countDown);
        assertTrue(finished.await(5, TimeUnit.SECONDS));
        assertNull(result.get());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("loaded", result.get());
        assertSame(Looper.getMainLooper().getThread(), postThread.get());
    }
}
