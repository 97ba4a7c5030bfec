package com.miui.home.launcher;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.miui.home.R;

/**
 * The home screen activity. onCreate shows the home screen layout, registers this launcher with
 * the application and leaves the rest of its setup to run from the main looper.
 */
public class Launcher extends Activity {
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Application.getLauncherApplication(this).setLauncher(this);
        setContentView(R.layout.launcher);
        mHandler.post(new LauncherCreateRunnable(this));
    }

    public void _lambda$onCreate$1$Launcher() {
        initLauncher();
    }

    private void initLauncher() {
        mHandler.post(new LauncherInitRunnable(this));
    }

    public void _lambda$initLauncher$8$Launcher() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Application app = Application.getLauncherApplication(this);
        if (Application.getLauncher() == this) {
            app.setLauncher(null);
        }
    }
}
