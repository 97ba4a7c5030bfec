package com.miui.home.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.Lifecycle;

import com.miui.home.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LauncherStartTest {

    static Intent homeIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setClassName("com.miui.home", Launcher.class.getName());
    }

    @Test
    public void homeIntentStartsTheLauncherAndShowsItsHomeScreen() {
        try (ActivityController<Launcher> c = Robolectric.buildActivity(Launcher.class, homeIntent()).setup()) {
            Launcher launcher = c.get();
            assertSame(launcher, Application.getLauncher());
            View dragLayer = launcher.findViewById(R.id.drag_layer);
            assertNotNull(dragLayer);
            assertEquals(View.VISIBLE, dragLayer.getVisibility());
            assertNotNull(launcher.findViewById(R.id.workspace));
        }
    }
}
