/*
 * Checks in one run that the launcher reports the privacy agreement once and that crash reporting
 * follows a setting. A local HttpServer on a free loopback port records each request to
 * /privacy/agree/v1 and answers with code 0, and the privacy_server_url global setting points the
 * launcher at it. The launcher is started twice to show that only one request is sent. After the
 * server stops, Crashlytics collection is expected to be off until upload_log_pref is set to 1.
 * After that, an exception logged through FirebaseCrashUtils shows up among Crashlytics' recorded
 * exceptions.
 */
package com.miui.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.provider.Settings;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.miui.home.TestApps;
import com.miui.privacy.firebase.FirebaseCrashUtils;
import com.miui.privacy.utils.PrivacyPreferenceUtils;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The running launcher reports the user's privacy agreement once to the privacy server (a
 * loopback server the setting points at) under the Firebase app instance id; crash reports follow
 * the upload_log_pref setting.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyReportTest {
    private final ContentResolver mResolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void theAgreementIsReportedOnceAndCrashReportsFollowTheSetting() throws Exception {
        // The server's handler thread adds to this list while the test thread reads it, so a
        // copy-on-write list is used.
        List<String> requests = new CopyOnWriteArrayList<>();
        // Port 0 lets the system pick a free port, and a backlog of 0 means the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/privacy/agree/v1", exchange -> {
            // Method, query and body are joined with spaces into one string, so the assertions can
            // use startsWith and contains.
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getQuery() + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] answer = "{\"code\":0,\"message\":\"ok\"}".getBytes(StandardCharsets.UTF_8);
            // The response length is given up front, and closing the body stream completes the
            // exchange.
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        try {
            // The URL ends in '/', and the context path is resolved against it.
            Settings.Global.putString(mResolver, "privacy_server_url", "http://localhost:" + server.getAddress().getPort() + "/");
            TestApps.startLauncher();
            // The report is sent in the background, and the flag is only checked once it is set.
            assertTrue(TestApps.waitFor(() -> PrivacyPreferenceUtils.getInstance().isPrivacyDataReported()));
            assertEquals(1, requests.size());
            String request = requests.get(0);
            // The package name travels in the query string, and the JSON body follows the second
            // space.
            assertTrue(request, request.startsWith("POST packageName=" + RuntimeEnvironment.getApplication().getPackageName() + " "));
            assertTrue(request, request.contains("\"privacyVersion\":\"5_2\"") && request.contains("\"appInstanceId\":\""));

            // Reported once: a later start asks nothing.
            TestApps.startLauncher();
            assertEquals(1, requests.size());
        } finally {
            // Stopping with zero delay in finally frees the port even when an assertion fails.
            server.stop(0);
        }

        // Collection starts off, before the user opts in.
        assertFalse(FirebaseCrashlytics.getInstance().isCrashlyticsCollectionEnabled());
        Settings.Secure.putInt(mResolver, "upload_log_pref", 1);
        // The setting change reaches Crashlytics asynchronously, so it is polled.
        assertTrue(TestApps.waitFor(() -> FirebaseCrashlytics.getInstance().isCrashlyticsCollectionEnabled()));
        RuntimeException crash = new RuntimeException("crash");
        FirebaseCrashUtils.getInstance().logException(crash);
        assertEquals(crash, FirebaseCrashlytics.getInstance().getRecordedExceptions().get(0));
    }
}
