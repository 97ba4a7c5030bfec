/*
 * Installs test apps, builds the Launcher from an explicit HOME intent and runs the main looper
 * until the workspace has children. It then lays the decor view out at a fixed pixel size, prints
 * the content view's tree through print, and draws the decor view into a bitmap written as PNG.
 * The controller is closed by try-with-resources after the picture is written, and also when any
 * step throws.
 */
package com.miui.home;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miui.home.launcher.Launcher;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as the system would for the home key, with a few of the default layout's apps
 * installed: builds the Launcher with the HOME intent, prints the views that the home screen shows and saves a picture of it to target/home-screen.png.
 * Run it with the README's start command; it is not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class HomeScreenRunner {

    @Test
    public void start() throws Exception {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setClassName("com.miui.home", Launcher.class.getName());
        // The apps are installed before the activity is built, so they are in the package manager
        // and LauncherApps when the Launcher starts.
        TestApps.installDefaultLayoutApps();
        try (ActivityController<Launcher> c = Robolectric.buildActivity(Launcher.class, home).setup()) {
            ViewGroup workspace = c.get().findViewById(com.miui.home.R.id.workspace);
            // The workspace fills in from work posted to the main looper, so setup alone can leave
            // it empty. waitFor's result is not checked here, so after its fifteen seconds the run
            // goes on with whatever is shown.
            TestApps.waitFor(() -> workspace.getChildCount() > 0);
            View root = c.get().getWindow().getDecorView();
            // 1080 by 2340 pixels is the configured 360dp by 780dp at xxhdpi's factor of three, so
            // the measured size matches the resource qualifiers.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2340, View.MeasureSpec.EXACTLY));
            // Measuring sets sizes only; layout sets each view's left and top, which both print
            // and draw depend on.
            root.layout(0, 0, 1080, 2340);
            System.out.println("Home screen of " + c.get().getComponentName().flattenToShortString() + ":");
            // The dump starts at the content view, so the window decor is left out of it, while
            // the picture drawn from the decor view includes it.
            print(c.get().findViewById(android.R.id.content), "  ");
            Bitmap bitmap = Bitmap.createBitmap(1080, 2340, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The path is relative to the working directory, and FileOutputStream throws if the
            // target directory does not exist.
            File png = new File("target/home-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality argument of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture: " + png.getAbsolutePath());
        }
    }

    /**
     * Prints one line per view, depth first in child order, with two more spaces of indent per
     * level. Each line has the class name, the id's entry name when there is one, quoted text for
     * a TextView, and then "[left,top widthxheight]", where left and top are relative to the
     * parent.
     */
    private static void print(View view, String indent) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                // An id with no resource entry throws NotFoundException, and the line is then
                // printed without a name.
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException ignored) {
            }
        }
        if (view instanceof TextView) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        line.append(" [").append(view.getLeft()).append(',').append(view.getTop()).append(' ')
                .append(view.getWidth()).append('x').append(view.getHeight()).append(']');
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
