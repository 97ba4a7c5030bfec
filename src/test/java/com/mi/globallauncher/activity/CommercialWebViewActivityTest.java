/*
 * Robolectric tests open the activity through an intent that carries a URL extra and a fixed title
 * extra. One test checks the loaded address, the title, and how the WebView's client treats a
 * malformed and a valid mailto link. The other checks that the activity finishes when no URL is
 * given.
 */
package com.mi.globallauncher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.mi.globallauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The global launcher's web page shows the address it is given, hands a valid mailto link to a
 * mail app, and closes when given no address.
 */
@RunWith(RobolectricTestRunner.class)
public class CommercialWebViewActivityTest {
    /**
     * setup() takes the activity through create, start and resume, so the page load and any
     * finish() have already happened when this returns.
     */
    private static ActivityController<CommercialWebViewActivity> open(String url) {
        Intent intent = new Intent().putExtra(CommercialWebViewActivity.EXTRA_URL, url)
                .putExtra(CommercialWebViewActivity.EXTRA_TITLE, "Terms");
        return Robolectric.buildActivity(CommercialWebViewActivity.class, intent).setup();
    }

    @Test
    public void showsThePageAndHandsMailLinksToAMailApp() {
        // This address is only recorded by the WebView shadow and is never fetched.
        try (ActivityController<CommercialWebViewActivity> c = open("https://example.com/terms")) {
            CommercialWebViewActivity activity = c.get();
            WebView web = activity.findViewById(R.id.branch_web);
            assertEquals("https://example.com/terms", shadowOf(web).getLastLoadedUrl());
            assertEquals("Terms", activity.getTitle().toString());

            // The client returns false for a mailto link without a valid address, and no activity
            // is started.
            assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "mailto:not an address"));
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "mailto:help@example.com"));
            // The started intent carries the SENDTO intent in EXTRA_INTENT, so the test unwraps it
            // before checking the action and the recipient.
            Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SENDTO, mail.getAction());
            assertEquals("help@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        }
    }

    @Test
    public void closesWithoutAnAddress() {
        // A null URL makes the activity finish during setup.
        try (ActivityController<CommercialWebViewActivity> c = open(null)) {
            assertTrue(c.get().isFinishing());
        }
    }
}
