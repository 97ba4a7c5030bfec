/*
 * Swaps the background of a BorderLayout at run time. It writes the base class's private
 * background drawable and drawable target through reflection. It then lets the base class apply
 * the given checked state.
 */
package com.miui.home.launcher.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.miui.launcher.utils.ReflectUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;

import miuix.visual.check.BorderLayout;

public class BorderLayoutModeChangable extends BorderLayout {
    public BorderLayoutModeChangable(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void resetBackGroundForDarkModeChange(int i, boolean z) {
        Field field = ReflectUtils.getField(BorderLayout.class, "mBackGround", Drawable.class);
        Field field2 = ReflectUtils.getField(BorderLayout.class, "mDrawableTarget", BorderLayout.DrawableTarget.class);
        Drawable drawable = getContext().getResources().getDrawable(i);
        try {
            field.set(this, drawable);
            // The target is built through its non-public constructor around the same drawable, so
            // the field and the target share one instance.
            Constructor declaredConstructor = BorderLayout.DrawableTarget.class.getDeclaredConstructor(new Class[]{Drawable.class});
            declaredConstructor.setAccessible(true);
            field2.set(this, declaredConstructor.newInstance(new Object[]{drawable}));
        } catch (IllegalAccessException | InvocationTargetException | InstantiationException | NoSuchMethodException e) {
            e.printStackTrace();
        }
        // Reflection failures are only printed. The view background is still cleared and onChecked
        // still receives z.
        setBackground(null);
        onChecked(z);
    }
}
