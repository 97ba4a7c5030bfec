package com.miui.home.launcher.allapps.recommend;

import com.miui.home.launcher.AppInfo;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.common.BackgroundThread;
import com.miui.launcher.appprediction.AppPredictionInfo;
import com.miui.launcher.appprediction.GoogleRecommendApp;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The source of the apps recommended at the top of the app drawer: the system's app prediction
 * for the home surface, listened to only while the drawer mode is on.
 */
public class RecommendAppProviderManager {
    /** As many apps as the drawer's recommended row asks for. */
    private static final int PREDICTED_APP_COUNT = 5;

    private static RecommendAppProviderManager sInstance;
    private final GoogleRecommendApp mGoogleRecommendApp;

    private RecommendAppProviderManager() {
        // Predictions arrive on the shared background thread, not on the UI thread.
        mGoogleRecommendApp = new GoogleRecommendApp(Application.getInstance(), BackgroundThread::post);
        mGoogleRecommendApp.createAppPredictionSession(PREDICTED_APP_COUNT);
    }

    public static synchronized RecommendAppProviderManager getInstance() {
        if (sInstance == null) {
            sInstance = new RecommendAppProviderManager();
        }
        return sInstance;
    }

    public void registerPredictionUpdates() {
        mGoogleRecommendApp.registerPredictionUpdates();
    }

    public void unRegisterPredictionUpdates() {
        mGoogleRecommendApp.unRegisterPredictionUpdates();
    }

    /** Told of the apps recommended now, best first. */
    public interface OnRecommendAppsChangedListener {
        void onDataChanged(List<AppInfo> apps);
    }

    /** The predicted apps that are among the given ones, best first. */
    public List<AppInfo> getRecommendApps(Collection<AppInfo> apps) {
        List<AppInfo> recommended = new ArrayList<>();
        for (AppPredictionInfo prediction : mGoogleRecommendApp.getPredictList()) {
            for (AppInfo app : apps) {
                if (app.componentName.getPackageName().equals(prediction.getPackageName())
                        && (prediction.getClassName() == null || app.componentName.getClassName().equals(prediction.getClassName()))
                        && app.getUser().equals(prediction.getUser()) && !recommended.contains(app)) {
                    recommended.add(app);
                    break;
                }
            }
        }
        return recommended;
    }

    /**
     * The listener gets the recommended apps among the running launcher's drawer apps whenever
     * a new prediction arrives, on the main thread.
     */
    public void setPredictAppListener(OnRecommendAppsChangedListener listener) {
        mGoogleRecommendApp.setPredictAppListener(() -> {
            Launcher launcher = Application.getLauncher();
            if (launcher != null) {
                listener.onDataChanged(getRecommendApps(launcher.getAllAppsStore().getApps()));
            }
        });
    }

    /** An app of the drawer was started: the prediction learns it (launch location all-apps). */
    public void notifyAppLaunched(AppInfo app) {
        mGoogleRecommendApp.notifyAppTargetEvent(app.getUser(), app.componentName);
    }
}
