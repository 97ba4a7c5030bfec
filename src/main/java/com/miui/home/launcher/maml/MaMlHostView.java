package com.miui.home.launcher.maml;

import android.content.Context;

import com.miui.maml.component.MamlView;

/**
 * The view a MaML widget's scene plays in on the home screen, inside its MaMlWidgetView.
 */
public class MaMlHostView extends MamlView {
    public MaMlHostView(Context context) {
        super(context);
    }
}
