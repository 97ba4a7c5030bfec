package com.miui.home.launcher.maml;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.miui.home.launcher.WidgetPermissionAction;

import java.util.ArrayList;

/**
 * The view of a MaML widget on the home screen (its tag is the MaMlWidgetInfo): the frame around
 * the host view its scene plays in, made from the product's path (MaMlWidgetInfo.getResPath); the
 * widget takes what the scene's manifest says of it. The scene plays, and the widget shows, while
 * the view is on the window, the Launcher (its context) is resumed and no global pause
 * (MamlUtils.setGlobalThreadPause) holds the scenes; as it shows and hides, the app its manifest
 * binds is told, for each action the manifest declares. When the widget's content changes, a new
 * host view takes the old one's place and the old one fades out and is destroyed.
 */
public class MaMlWidgetView extends FrameLayout {
    private static final long FADE_DURATION = 300L;
    /** The MaML widget views on a window. */
    private static final ArrayList<MaMlWidgetView> sAttached = new ArrayList<>();
    private static boolean sGlobalPaused;
    private MaMlHostView mHostView;
    private boolean mLauncherPaused;
    private boolean mPlaying;

    public MaMlWidgetView(Context context, MaMlWidgetInfo info) {
        super(context);
        setTag(info);
        mHostView = new MaMlHostView(context, info.getResPath());
        info.applyManifest(mHostView.getRoot().getManifest());
        addView(mHostView);
        mLauncherPaused = !((Activity) context).isResumed();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        sAttached.add(this);
        updatePlaying();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        sAttached.remove(this);
        updatePlaying();
    }

    /** The Launcher paused: the scene pauses. */
    public void onPause() {
        mLauncherPaused = true;
        updatePlaying();
    }

    /** The Launcher resumed: the scene plays again where nothing else holds it. */
    public void onResume() {
        mLauncherPaused = false;
        updatePlaying();
    }

    /** The scenes of all MaML widget views on a window pause (true) or may play again (false). */
    public static void setGlobalPause(boolean pause) {
        sGlobalPaused = pause;
        for (MaMlWidgetView view : new ArrayList<>(sAttached)) {
            view.updatePlaying();
        }
    }

    private void updatePlaying() {
        boolean playing = sAttached.contains(this) && !mLauncherPaused && !sGlobalPaused;
        if (playing == mPlaying) {
            return;
        }
        mPlaying = playing;
        if (playing) {
            mHostView.onResume();
        } else {
            mHostView.onPause();
        }
        MaMlWidgetInfo info = (MaMlWidgetInfo) getTag();
        if (info.permissionInfo != null) {
            for (String action : info.permissionInfo.getActions()) {
                MaMlWidgetUtilities.tryUpdateMaMlWidgetVisibility(info, new WidgetPermissionAction(action, action, playing));
            }
        }
    }

    public MaMlHostView getHostView() {
        return mHostView;
    }

    /** The widget's content changed: it plays anew on the view's next turn. */
    public void requestUpdate() {
        post(new MaMlWidgetViewRequestUpdateRunnable(this));
    }

    public void replaceHostView() {
        MaMlHostView old = mHostView;
        mHostView = new MaMlHostView(getContext(), ((MaMlWidgetInfo) getTag()).getResPath());
        addView(mHostView, 0);
        if (mPlaying) {
            mHostView.onResume();
        }
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(old, View.ALPHA, 1.0f, 0.0f).setDuration(FADE_DURATION);
        fadeOut.addListener(new MaMlWidgetViewAnimatorListener(this, old, null));
        fadeOut.start();
    }
}
