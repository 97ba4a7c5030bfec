package com.miui.home.launcher.widget.device;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Makes the views of a widget layout whose tags name their full class: the class is loaded by the
 * class loader of the context the layout is inflated with (the widget's own package), through its
 * (Context, AttributeSet) constructor. Framework views (short names) are left to the inflater.
 */
public class LauncherWidgetLayoutFactory implements LayoutInflater.Factory2 {
    private static final String TAG = "LauncherWidgetLayoutFactory";

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return onCreateView(name, context, attrs);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        if (name.indexOf('.') < 0) {
            return null;
        }
        try {
            return context.getClassLoader().loadClass(name).asSubclass(View.class)
                    .getConstructor(Context.class, AttributeSet.class).newInstance(context, attrs);
        } catch (ReflectiveOperationException | ClassCastException e) {
            Log.w(TAG, "can't make " + name + ", the inflater tries", e);
            return null;
        }
    }
}
