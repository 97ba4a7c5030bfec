package com.miui.home.launcher.maml;

import android.content.Context;
import android.widget.FrameLayout;

import com.miui.maml.ScreenElementRoot;
import com.miui.maml.component.MamlView;
import com.miui.maml.widget.edit.MamlViewBuilder;

/**
 * The view a MaML widget's scene plays in on the home screen, inside its MaMlWidgetView: the
 * engine's view of the product at its path, made by MamlViewBuilder; it resumes, pauses and ends
 * with the widget.
 */
public class MaMlHostView extends FrameLayout {
    private final MamlView mMamlView;

    public MaMlHostView(Context context, String path) {
        super(context);
        mMamlView = new MamlViewBuilder(context, path, null).create();
        addView(mMamlView);
    }

    /** The loaded scene. */
    public ScreenElementRoot getRoot() {
        return mMamlView.getRoot();
    }

    public void onResume() {
        mMamlView.onResume();
    }

    public void onPause() {
        mMamlView.onPause();
    }

    public void onDestroy() {
        mMamlView.onDestroy();
    }
}
