package com.miui.home.launcher;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.widget.TextView;

import com.miui.home.R;
import com.miui.home.launcher.gadget.Gadget;
import com.miui.home.launcher.gadget.GadgetInfo;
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
    private Workspace mWorkspace;
    /** The items last bound, and the gadget views made for them; replaced whole on each bind. */
    private volatile ArrayList<ItemInfo> mBoundItems = new ArrayList<>();
    private volatile ArrayList<Gadget> mGadgets = new ArrayList<>();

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

    public Workspace getWorkspace() {
        return mWorkspace;
    }

    /** The folders of the home screen, in bind order. */
    public ArrayList<FolderInfo> getAllFolders() {
        ArrayList<FolderInfo> folders = new ArrayList<>();
        for (ItemInfo item : mBoundItems) {
            if (item instanceof FolderInfo) {
                folders.add((FolderInfo) item);
            }
        }
        return folders;
    }

    public ArrayList<Gadget> getAllGadgets() {
        return new ArrayList<>(mGadgets);
    }

    /** Every loaded shortcut: those on the home screen and, after each folder, those in it. */
    public ArrayList<ShortcutInfo> getAllLoadedShortcut() {
        ArrayList<ShortcutInfo> shortcuts = new ArrayList<>();
        for (ItemInfo item : mBoundItems) {
            if (item instanceof ShortcutInfo) {
                shortcuts.add((ShortcutInfo) item);
            } else if (item instanceof FolderInfo) {
                shortcuts.addAll(((FolderInfo) item).getContents());
            }
        }
        return shortcuts;
    }

    @Override
    public void bindItems(ArrayList<ItemInfo> items) {
        mWorkspace.removeAllViews();
        ArrayList<Long> screenIds = new ArrayList<>();
        ArrayList<Gadget> gadgets = new ArrayList<>();
        for (ItemInfo item : items) {
            if (item.container == -100 && !screenIds.contains(item.screenId)) {
                screenIds.add(item.screenId);
            }
            if (item instanceof GadgetInfo) {
                Gadget gadget = new Gadget(this, (GadgetInfo) item);
                gadgets.add(gadget);
                mWorkspace.addView(gadget);
                continue;
            }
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
        mWorkspace.bindScreens(screenIds);
        mGadgets = gadgets;
        mBoundItems = new ArrayList<>(items);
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
