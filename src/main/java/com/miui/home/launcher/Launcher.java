package com.miui.home.launcher;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miui.home.R;
import com.miui.home.launcher.maml.MaMlWidgetInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen activity. onCreate shows the home screen layout, registers this launcher with
 * the application and, from the main looper, starts the model loading; the model binds the items
 * of the home screen back to it.
 */
public class Launcher extends Activity implements LauncherModel.Callbacks {
    private static final String TAG = "Launcher";
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private LauncherModel mModel;
    private ViewGroup mWorkspace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Application app = Application.getLauncherApplication(this);
        app.setLauncher(this);
        mModel = app.getModel();
        mModel.initialize(this);
        setContentView(R.layout.launcher);
        mWorkspace = findViewById(R.id.workspace);
        mHandler.post(new LauncherCreateRunnable(this));
    }

    static LauncherModel _access$3200(Launcher launcher) {
        return launcher.mModel;
    }

    public void _lambda$onCreate$1$Launcher() {
        initLauncher();
    }

    private void initLauncher() {
        mHandler.post(new LauncherInitRunnable(this));
    }

    public void _lambda$initLauncher$8$Launcher() {
        mModel.startLoader();
    }

    @Override
    public void bindItems(ArrayList<ItemInfo> items) {
        mWorkspace.removeAllViews();
        for (ItemInfo item : items) {
            TextView icon = new TextView(this);
            CharSequence title = item.getTitle();
            if (item instanceof FolderInfo) {
                title = title + " (" + ((FolderInfo) item).getContents().size() + ")";
            }
            icon.setText(title);
            icon.setTextColor(Color.WHITE);
            icon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            icon.setTag(item);
            mWorkspace.addView(icon);
        }
    }

    @Override
    public void finishBindingSavedItems() {
        Log.d(TAG, "home screen shows " + mWorkspace.getChildCount() + " items");
    }

    /** The launcher mode changed (desktop, drawer, elderly): the home screen loads its items again. */
    public void onLauncherModeChanged() {
        mModel.startLoader();
    }

    /** Whatever the model changed, the home screen shows the items again. */
    private void rebind() {
        mModel.startLoader();
    }

    @Override
    public void bindAppWidgetRemoved(ArrayList<LauncherAppWidgetInfo> removedWidgets) {
        rebind();
    }

    @Override
    public void bindAppWidgetUpdated(ArrayList<LauncherAppWidgetInfo> widgets) {
        rebind();
    }

    @Override
    public void bindCategoryAdded() {
        rebind();
    }

    @Override
    public void bindCategoryNameUpdate() {
        rebind();
    }

    @Override
    public void bindCategoryOrderUpdate() {
        rebind();
    }

    @Override
    public void bindCategoryRemoved() {
        rebind();
    }

    @Override
    public void bindCategoryUpdate(int categoryId) {
        rebind();
    }

    @Override
    public void bindMamlWidgetRemoved(List<MaMlWidgetInfo> mamlWidgetInfoList) {
        rebind();
    }

    @Override
    public void bindMamlWidgetUpdate(String appWidgetProviderPackage, int taskType) {
        rebind();
    }

    @Override
    public void bindScreenAdded(long screenId, int screenType, int position) {
        rebind();
    }

    @Override
    public void bindScreenRemoved(long screenId) {
        rebind();
    }

    @Override
    public void bindScreenTrim() {
        rebind();
    }

    @Override
    public void bindAppsUpdated(ArrayList<AppInfo> updatedApps) {
        rebind();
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
