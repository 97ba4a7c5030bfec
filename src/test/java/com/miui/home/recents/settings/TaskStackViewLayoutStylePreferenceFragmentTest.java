/*
 * Opens the recents layout screen by its intent action and drives the preference fragment that the
 * activity places in android.R.id.content. It first checks that the manifest maps the action to
 * TaskStackViewLayoutStyleActivity. A click on the horizontal card stores style 1 and moves the
 * selection to that card. A click on the memory status row stores true for the current user. The
 * thumbnail blur row must then disappear.
 */
package com.miui.home.recents.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceFragmentCompat;

import com.miui.home.R;
import com.miui.home.TestApps;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.RecentsAndFSGestureUtils;
import com.miui.launcher.utils.MiuiSettingsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The recents settings: the layout card picked is stored, the memory status switch is stored for
 * the current user, and the thumbnail blur row goes where no app offers that setting.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskStackViewLayoutStylePreferenceFragmentTest {

    @Test
    public void layoutAndMemoryStatusAreStoredAndTheBlurRowGoesWithoutItsScreen() {
        Intent intent = new Intent("com.miui.home.recents.task_stack_view_layout_style");
        // Robolectric's package manager answers from the merged manifest, so this proves the
        // action is declared on this activity, not only that the class can be built.
        ResolveInfo info = Application.getInstance().getPackageManager().resolveActivity(intent, 0);
        assertEquals(TaskStackViewLayoutStyleActivity.class.getName(), info.activityInfo.name);
        // setup() takes the activity through create, start and resume, so the fragment and its
        // list exist before the lookups below.
        FragmentActivity activity = Robolectric.buildActivity(TaskStackViewLayoutStyleActivity.class, intent).setup().get();
        PreferenceFragmentCompat recents = (PreferenceFragmentCompat) activity.getSupportFragmentManager()
                .findFragmentById(android.R.id.content);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

        // Both cards are found by id inside the fragment's RecyclerView, so they exist only once
        // the list has bound the row that holds them.
        View list = recents.getListView().findViewById(R.id.task_stack_view_layout_style_vertical);
        View grid = recents.getListView().findViewById(R.id.task_stack_view_layout_style_horizontal);
        // The selection is awaited through TestApps.waitFor rather than read once, because the
        // vertical card may show as selected only after the row is bound.
        assertTrue(TestApps.waitFor(list::isSelected));
        grid.performClick();
        // The click has already written the style when it returns: reading it back gives 1, the
        // horizontal value, with no wait.
        assertEquals(1, RecentsAndFSGestureUtils.getTaskStackViewLayoutStyle(activity));
        assertTrue(grid.isSelected());
        assertFalse(list.isSelected());

        recents.findPreference("show_mem_info_pref").performClick();
        assertTrue(MiuiSettingsUtils.getBooleanFromCurrentUser(resolver, "miui_recents_show_mem_info"));

        // Awaited, not asserted at once, because the row can still be in the screen right after
        // setup.
        assertTrue(TestApps.waitFor(() -> recents.findPreference("privacy_thumbnail_blur_pref") == null));
    }
}
