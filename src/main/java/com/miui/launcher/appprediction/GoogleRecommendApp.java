/*
 * Wraps the platform AppPredictor for the home surface. createAppPredictionSession builds the
 * session, and registerPredictionUpdates attaches a single callback that runs on the supplied
 * executor. Each delivery rebuilds a rank-ordered list of AppPredictionInfo and notifies the
 * listener on the main thread. notifyAppTargetEvent forwards launches to the predictor and
 * requests fresh predictions a second later. A session must exist before registering, and
 * unRegisterPredictionUpdates also drops the listener.
 */
package com.miui.launcher.appprediction;

import android.app.prediction.AppPredictionContext;
import android.app.prediction.AppPredictionManager;
import android.app.prediction.AppPredictor;
import android.app.prediction.AppTarget;
import android.app.prediction.AppTargetEvent;
import android.app.prediction.AppTargetId;
import android.content.ComponentName;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.UserHandle;
import android.util.Log;

import com.android.internal.os.BackgroundThread;
import com.miui.launcher.utils.ReflectUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

public class GoogleRecommendApp {
    private static final String TAG = "AppPredictionTag";
    private final AppPredictionManager mAppPredictionManager;
    /**
     * One shared callback instance, so the same reference reaches both register and unregister; a
     * new lambda each time would not match the registered one.
     */
    private final AppPredictor.Callback mCallBack = (list) -> onTargetsAvailable(list);
    private Context mContext;
    private Executor mExecutor;
    private boolean isRegister;
    private GoogleRecommendApp$OnDateChangedListener mListener;
    /**
     * Copy-on-write so getPredictList callers can iterate while the executor thread rebuilds it; a
     * reader may still see it empty between clear and refill.
     */
    private final List<AppPredictionInfo> mPredictionInfos = new CopyOnWriteArrayList<>();
    private AppPredictor mPredictor;
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    public GoogleRecommendApp(Context context, Executor executor) {
        mContext = context;
        mExecutor = executor;
        mAppPredictionManager = context.getSystemService(AppPredictionManager.class);
    }

    /**
     * Runs on mExecutor. Targets are sorted in place by ascending rank, so ranks 3, 1, 2 become 1,
     * 2, 3 and list order equals prediction order. A target without a package name or user makes
     * AppPredictionInfo throw.
     */
    private void onTargetsAvailable(List<AppTarget> list) {
        mPredictionInfos.clear();
        StringBuilder sb = new StringBuilder();
        sb.append("dataChanged：");
        list.sort((appTarget, appTarget2) -> appTarget.getRank() - appTarget2.getRank());
        for (AppTarget target : list) {
            mPredictionInfos.add(new AppPredictionInfo(target.getPackageName(), target.getClassName(), target.getUser()));
            StringBuilder sb2 = new StringBuilder();
            sb2.append("[");
            sb2.append(target.getPackageName());
            sb2.append(",");
            sb2.append(target.getUser());
            sb2.append(",");
            sb2.append(target.getRank());
            sb2.append("];");
            sb.append(sb2.toString());
        }
        Log.d(TAG, sb.toString());
        if (mListener != null) {
            uiHandler.post(() -> {
                // the listener may have been cleared before this runs on the main thread
                GoogleRecommendApp$OnDateChangedListener listener = mListener;
                if (listener != null) {
                    listener.onDataChanged();
                }
            });
        }
    }

    /**
     * Does nothing without an AppPredictionManager. The old session is unregistered and destroyed
     * first. If it was registered, the new session is registered again, which also requests an
     * immediate update. num becomes the predicted target count.
     */
    public void createAppPredictionSession(int num) {
        if (mAppPredictionManager != null) {
            AppPredictor oldPredictor = mPredictor;
            boolean wasRegister = isRegister;
            if (oldPredictor != null) {
                if (isRegister) {
                    oldPredictor.unregisterPredictionUpdates(mCallBack);
                    isRegister = false;
                }
                oldPredictor.destroy();
            }
            mPredictor = mAppPredictionManager.createAppPredictionSession(new AppPredictionContext.Builder(mContext).setUiSurface("home").setPredictedTargetCount(num).build());
            Log.d(TAG, "createAppPredictionSession : " + mPredictor);
            if (wasRegister) {
                registerPredictionUpdates();
            }
        }
    }

    public List<AppPredictionInfo> getPredictList() {
        return mPredictionInfos;
    }

    public boolean isSupportPredict() {
        return mAppPredictionManager != null && mPredictionInfos.size() > 0;
    }

    public void notifyAppTargetEvent(UserHandle userHandle, ComponentName componentName) {
        // Calls with a null user or component, or made before any session exists, are dropped.
        if (mPredictor != null && userHandle != null && componentName != null) {
            mExecutor.execute(() -> {
                StringBuilder sb = new StringBuilder();
                sb.append("app:");
                sb.append(componentName.toString());
                // The target id is "app:" followed by the component string, and the event uses
                // action code 1 with launch location all-apps.
                mPredictor.notifyAppTargetEvent(new AppTargetEvent.Builder(new AppTarget.Builder(new AppTargetId(sb.toString()), componentName.getPackageName(), userHandle).setClassName(componentName.getClassName()).build(), 1).setLaunchLocation("all-apps").build());
                // The background thread's handler is fetched by reflection and re-requests
                // predictions 1000 ms after the event is sent.
                ReflectUtils.callStaticMethod(BackgroundThread.class, Handler.class, "getHandler", null).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestPredictionUpdate();
                    }
                }, 1000);
            });
        }
    }

    public void registerPredictionUpdates() {
        if (mPredictor != null && !isRegister) {
            Log.d(TAG, "registerPredictionUpdates");
            mPredictor.registerPredictionUpdates(mExecutor, mCallBack);
            // Asks for a first result right away instead of waiting for the service to push one.
            mPredictor.requestPredictionUpdate();
            isRegister = true;
        }
    }

    public void requestPredictionUpdate() {
        AppPredictor appPredictor = mPredictor;
        if (appPredictor != null) {
            appPredictor.requestPredictionUpdate();
        }
    }

    public void setPredictAppListener(GoogleRecommendApp$OnDateChangedListener listener) {
        mListener = listener;
    }

    public void unRegisterPredictionUpdates() {
        // The predictor itself stays alive, since only createAppPredictionSession destroys it; the
        // listener is cleared even when nothing was registered.
        if (mPredictor != null && isRegister) {
            Log.d(TAG, "unRegisterPredictionUpdates");
            mPredictor.unregisterPredictionUpdates(mCallBack);
            isRegister = false;
        }
        mListener = null;
    }
}
