/*
 * Tracks the widget view whose touch started a launch and mirrors its rendering into a full-window
 * preview layer while that launch is pending. startActivity and startIntentSender check the
 * touched view against the intent's widget id or source bounds. Only a match reaches
 * enterEditModeIndeed, which stores mTouchedView, adds screen-bound extras to the intent and
 * registers a draw listener so each redraw refreshes the preview. exitEditMode undoes this and
 * runs from onResume, onDestroy and regained window focus. onStop clears edit mode and sets
 * mStopped, which onStart reads.
 */
package com.miui.home.launcher.widget.device;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.miui.home.launcher.DragController;
import com.miui.home.launcher.HostViewContainer;
import com.miui.home.launcher.WallpaperUtils;
import com.miui.home.launcher.wallpaper.DesktopWallpaperManager;
import com.miui.miuiwidget.LargeScreenTouchTarget;

public abstract class LargeScreenMIUIWidgetDeviceAdapter implements ViewTreeObserver.OnDrawListener, ViewTreeObserver.OnWindowFocusChangeListener, WallpaperUtils.WallpaperColorChangedListener, MIUIWidgetDeviceAdapter {
    private static final String TAG = "MIUIWidgetDeviceAdapter.LargeScreenMIUIWidgetDeviceAdapter";
    protected Activity mContext;
    protected MIUIWidgetPreviewLayer mPreviewLayer;
    /**
     * True from onStop until the next onStart; while set, shouldDisableRecent returns false.
     */
    protected boolean mStopped;
    /**
     * Non-null while a launch from this view is pending; it also makes startIntentSender reject
     * further launches.
     */
    protected View mTouchedView;

    /**
     * Must run before anything that uses mContext, such as attachPreviewLayer, which adds the
     * preview layer to this activity's decor view.
     */
    public void init(Activity context, DesktopWallpaperManager desktopWallpaperManager) {
        mContext = context;
        this.mContext.getWindow().getDecorView().getViewTreeObserver().addOnWindowFocusChangeListener(this);
        desktopWallpaperManager.addOnWallpaperColorChangedListener(this);
    }

    public void onStart() {
        Log.i(TAG, "onStart");
        mStopped = false;
        // mStopped was just cleared, so this re-enters edit mode only if a touched view survived
        // the stop.
        if (shouldDisableRecent()) {
            Log.i(TAG, "onStart disableRecent");
            changeMIUIWidgetEditMode(true);
        }
    }

    public void onResume() {
        Log.i(TAG, "onResume");
        exitEditMode();
    }

    public void onStop() {
        Log.i(TAG, "onStop reset");
        // Edit mode is switched off before mStopped is set, so a later onStart sees a consistent
        // state.
        changeMIUIWidgetEditMode(false);
        mStopped = true;
    }

    protected boolean shouldDisableRecent() {
        return !mStopped && this.mTouchedView != null;
    }

    private void clearTouchView(View view) {
        if (view instanceof HostViewContainer) {
            ((HostViewContainer) view).clear();
        }
    }

    public void startActivity(View touchedView, Intent intent, int pageIndex) {
        // With no data URI there is no widget id to compare; clearTouchView does nothing for a
        // null view because the instanceof test fails.
        if (intent.getData() == null || touchedView == null) {
            clearTouchView(touchedView);
            return;
        }
        String strWidgetId = intent.getData().getQueryParameter("miuiWidgetId");
        // Accepts only positive decimals without a leading zero: "42" passes, while "0", "042" and
        // "-3" are cleared.
        if (TextUtils.isEmpty(strWidgetId) || !strWidgetId.matches("[1-9][0-9]*")) {
            clearTouchView(touchedView);
        } else if (touchedView instanceof HostViewContainer) {
            // The query id must equal the container's own id; for example, miuiWidgetId=42
            // proceeds only for a container reporting 42.
            if (((HostViewContainer) touchedView).getWidgetId() != Integer.parseInt(strWidgetId)) {
                clearTouchView(touchedView);
            } else if (touchedView instanceof LargeScreenTouchTarget) {
                enterEditModeIndeed(touchedView, intent, pageIndex);
            } else {
                clearTouchView(touchedView);
            }
        } else {
            clearTouchView(touchedView);
        }
    }

    public void startIntentSender(View touchedView, IntentSender intentSender, Intent intent, int pageIndex) {
        // A held mTouchedView means a launch is already in progress, so a second touch is dropped.
        if (intent == null || touchedView == null || this.mTouchedView != null) {
            Log.e(TAG, "startIntentSender return : " + touchedView + " , " + this.mTouchedView);
            clearTouchView(touchedView);
        } else if (touchedView instanceof LargeScreenTouchTarget) {
            // The intent's source bounds must fall on this target; otherwise the touch belonged to
            // another view.
            if (!((LargeScreenTouchTarget) touchedView).touchIn(intent.getSourceBounds())) {
                Log.i(TAG, "touch target mismatch");
                clearTouchView(touchedView);
                return;
            }
            enterEditMode(touchedView, intent, pageIndex);
        } else {
            Log.e(TAG, "widgetView is not a instanceof LargeScreenTouchTarget");
            clearTouchView(touchedView);
        }
    }

    protected void enterEditMode(View touchedView, Intent intent, int pageIndex) {
        Bundle touchViewOptions = ((LargeScreenTouchTarget) touchedView).getTouchViewOptions(intent.getSourceBounds());
        Log.i(TAG, "findTouchTarget " + touchViewOptions);
        // The default of -1 makes a missing id and any non-positive id take the same rejection
        // path.
        if (touchViewOptions == null || touchViewOptions.getInt("miuiWidgetId", -1) <= 0) {
            clearTouchView(touchedView);
        } else {
            enterEditModeIndeed(touchedView, intent, pageIndex);
        }
    }

    protected void enterEditModeIndeed(View touchedView, Intent intent, int pageIndex) {
        // The view is stored before the draw listener is added, because onDraw only draws while
        // mTouchedView is set. A view still held from an earlier launch is released first.
        if (this.mTouchedView != null) {
            // Only one view may feed the preview, so the old view's draw listener is removed; the
            // same view touched again is kept rather than cleared.
            this.mTouchedView.getViewTreeObserver().removeOnDrawListener(this);
            if (this.mTouchedView != touchedView) {
                clearTouchView(this.mTouchedView);
            }
        }
        mTouchedView = touchedView;
        // The launched component receives the widget's screen rectangle and the page index as
        // extras.
        intent.putExtra("miuiWidgetScreenBound", getOffsetWidgetScreenBound(touchedView, pageIndex));
        intent.putExtra("miuiWidgetScreenSide", pageIndex);
        this.mTouchedView.getViewTreeObserver().addOnDrawListener(this);
    }

    protected void exitEditMode() {
        if (this.mTouchedView != null) {
            // The listener is removed first so no draw pass pushes a new bitmap while the layer is
            // being torn down.
            this.mTouchedView.getViewTreeObserver().removeOnDrawListener(this);
            detachPreviewLayer();
            clearTouchView(this.mTouchedView);
            this.mTouchedView = null;
        }
    }

    protected Rect getOffsetWidgetScreenBound(View touchedView, int pageIndex) {
        // The base version ignores pageIndex and returns the raw on-screen bounds.
        return ((LargeScreenTouchTarget) touchedView).getBoundsOnScreen();
    }

    public void onWallpaperColorChanged() {
        if (mPreviewLayer != null) {
            mPreviewLayer.onWallpaperColorChanged();
        }
    }

    public void onDestroy() {
        exitEditMode();
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        Log.i(TAG, "onWindowFocusChanged " + hasFocus);
        // Losing focus is ignored; only regaining it, for example after returning from the
        // launched UI, ends edit mode.
        if (hasFocus) {
            exitEditMode();
        }
    }

    protected Bitmap createPreviewBitmap(View view) {
        // For a container, the inner host view is captured at scale 1.0; any other argument falls
        // back to capturing mTouchedView.
        if (view instanceof HostViewContainer) {
            return DragController.createViewBitmap(((HostViewContainer) view).getHostView(), 1.0f);
        }
        return DragController.createViewBitmap(this.mTouchedView, 1.0f);
    }

    public void onDraw() {
        // Runs on every draw pass of the touched view's tree, so a new bitmap is created for each
        // frame.
        if (this.mTouchedView != null && mPreviewLayer != null) {
            mPreviewLayer.drawPreview(createPreviewBitmap(this.mTouchedView));
        }
    }

    protected void attachPreviewLayer() {
        if (mPreviewLayer == null) {
            mPreviewLayer = new MIUIWidgetPreviewLayer(mContext);
        }
        // Any failure below, including a cast failure, rolls back all state through exitEditMode.
        try {
            if (this.mTouchedView instanceof HostViewContainer) {
                mPreviewLayer.setPreviewCorner(((HostViewContainer) this.mTouchedView).getCornerRadius());
            }
            mPreviewLayer.drawPreview(createPreviewBitmap(this.mTouchedView));
            mPreviewLayer.updatePreviewPosition(((LargeScreenTouchTarget) this.mTouchedView).getBoundsOnScreen());
            // The layer is added to the decor view once and reused across later attach cycles.
            if (mPreviewLayer.getParent() == null) {
                ((ViewGroup) mContext.getWindow().getDecorView()).addView(mPreviewLayer);
            }
            mPreviewLayer.attach();
            changeMIUIWidgetEditMode(true);
        } catch (Exception e) {
            exitEditMode();
            Log.e(TAG, "attachPreviewLayer error", e);
        }
    }

    protected void detachPreviewLayer() {
        // Edit mode is cleared even when no layer was ever created.
        changeMIUIWidgetEditMode(false);
        if (mPreviewLayer == null) {
            return;
        }
        // Only the fade is started here; the layer removes itself from its parent afterwards.
        if (mPreviewLayer.getParent() != null) {
            mPreviewLayer.detach();
        }
    }

    public void getSystemService(Object service) {
        if (service instanceof LayoutInflater) {
            LayoutInflater inflater = (LayoutInflater) service;
            // A LayoutInflater accepts its factory only once, so one is installed only when none
            // is set.
            if (inflater.getFactory2() == null) {
                inflater.setFactory2(new LauncherWidgetLayoutFactory());
            }
        }
    }
}
