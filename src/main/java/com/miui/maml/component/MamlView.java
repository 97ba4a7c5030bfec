package com.miui.maml.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.miui.home.launcher.progress.ApplicationProgressProcessor;
import com.miui.maml.ScreenElementRoot;

import java.io.File;
import java.util.HashMap;

/**
 * The view a MAML scene (the app's widget engine) plays in. The scene at its path is loaded
 * through the engine (ScreenElementRoot: its manifest, elements and commands); the view resuming
 * and pausing is the scene's "resume" and "pause" action. Its host passes the scene variables
 * (numbers and objects) and hears the commands the scene sends back (OnExternCommandListener,
 * e.g. "tick" once a frame). The engine's renderer is not part of this build, so the scene is not
 * drawn and no frame command comes back; what the view draws instead is the plain drawing its
 * variables allow: given an "iconBitmap" and an "icon_percent" (the share still to go, as the
 * download animation of a progress icon is told), it draws the plain download progress over the
 * icon, as ApplicationProgressProcessor draws it; with neither it draws nothing.
 */
public class MamlView extends FrameLayout {
    /** A command the scene sends to its host: its name and a number and a text that go with it. */
    public interface OnExternCommandListener {
        void onCommand(String command, Double numberArg, String stringArg);
    }

    private final HashMap<String, Object> mVariables = new HashMap<>();
    private OnExternCommandListener mExternCommandListener;
    private boolean mPaused = true;
    private boolean mDestroyed;
    private final ScreenElementRoot mRoot;

    public MamlView(Context context) {
        this(context, null);
    }

    public MamlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        mRoot = new ScreenElementRoot(context);
    }

    /** The scene's root; an empty one while no scene was loaded. */
    public ScreenElementRoot getRoot() {
        return mRoot;
    }

    /**
     * A view for the scene at path: innerPath the scene inside a packed theme (null: the path's
     * own), mode how it is played, autoRemoveCache whether its cache goes when the view ends, type
     * the scene's kind. The scene is loaded through the engine; it is not drawn (no renderer).
     */
    public MamlView(Context context, String path, String innerPath, int mode, boolean autoRemoveCache, String type) {
        this(context, (AttributeSet) null);
        mRoot.load(innerPath == null ? path : new File(path, innerPath).getPath());
    }

    public void putVariableNumber(String name, double value) {
        mVariables.put(name, value);
        mRoot.putVariable(name, value);
        invalidate();
    }

    public void putVariableObject(String name, Object value) {
        mVariables.put(name, value);
        invalidate();
    }

    public void setOnExternCommandListener(OnExternCommandListener listener) {
        mExternCommandListener = listener;
    }

    public OnExternCommandListener getOnExternCommandListener() {
        return mExternCommandListener;
    }

    public void onResume() {
        mPaused = false;
        mRoot.onResume();
        mRoot.performAction("resume");
    }

    public void onPause() {
        mPaused = true;
        mRoot.onPause();
        mRoot.performAction("pause");
    }

    public boolean isPaused() {
        return mPaused;
    }

    /** The scene is over: its variables are dropped and the view draws nothing more. */
    public void onDestroy() {
        mDestroyed = true;
        mPaused = true;
        mVariables.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Object icon = mVariables.get("iconBitmap");
        Object remaining = mVariables.get("icon_percent");
        if (mDestroyed || !(icon instanceof Bitmap) || !(remaining instanceof Double)) {
            return;
        }
        Bitmap bitmap = (Bitmap) icon;
        int percent = (int) Math.round((1.0d - (Double) remaining) * 100.0d);
        canvas.save();
        canvas.scale((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        ApplicationProgressProcessor.drawProgressIcon(getContext(), canvas, bitmap, percent);
        canvas.restore();
    }
}
