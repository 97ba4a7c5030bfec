/*
 * Handles the "com.android.systemui.taskmanager.Clear" broadcast, which clears recent tasks for
 * senders on an allow list. If the launcher is resumed and showing overview, the clear is
 * forwarded as a CleanInRecentsEvents on the event bus. Otherwise removeAllTask fetches the recent
 * tasks and doClear removes them on a background thread, optionally followed by a free-memory
 * toast. On Android S and later, task ids are sorted into all and protected lists and killed in
 * one telecomKillRecentTasks call; older releases remove tasks one at a time. mContext is stored
 * by handleReceive and read later by addKillConfigDataOnT and showCleanEndMsg, so those depend on
 * a broadcast having been handled first.
 */
package com.miui.home.recents;

import android.app.ActivityManager;
import android.app.ActivityManager.RecentTaskInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.ArraySet;
import android.util.Log;
import android.widget.Toast;

import com.android.systemui.shared.recents.model.GroupedRecentTaskInfoCompat;
import com.android.systemui.shared.recents.system.ActivityManagerWrapper;
import com.miui.home.R;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.LauncherState;
import com.miui.home.launcher.common.BackgroundThread;
import com.miui.home.launcher.common.StaticCommon;
import com.miui.home.launcher.util.UiThreadHelper;
import com.miui.home.library.utils.AsyncTaskExecutorHelper;
import com.miui.home.recents.messages.CleanInRecentsEvents;
import com.miui.launcher.utils.LauncherUtils;
import com.miui.launcher.utils.ReflectUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import miui.util.HardwareInfo;

public class RecentsReceiver extends BroadcastReceiver {
    /**
     * Sender packages that may trigger a clear; handleReceive checks the package returned by
     * LauncherUtils.getSender against this list by exact string match.
     */
    private final List<String> pkgsAllowCallClear = Arrays.asList("com.miui.home",
            "com.miui.securitycenter", "com.miui.touchassistant", "com.android.snapshot", "com.android.keyguard",
            "com.android.systemui", "com.mi.android.globallauncher", "com.xiaomi.mihomemanager",
            "com.miui.voiceassist", "com.xiaomi.gameboosterglobal", "com.mi.android.globalminusscreen",
            "com.mi.globalminusscreen", "com.miui.personalassistant");

    /**
     * Replaced on each handled broadcast and read later from the background, UI and main-thread
     * runnables; it stays null until a broadcast arrives outside lock task mode.
     */
    private Context mContext;

    /**
     * Android S variant: each group adds only its main task id to allTasks, and adds it to
     * whiteTasks when the main package is protected, so the split partners of a pair are not
     * listed separately.
     */
    private void addKillConfigDataOnS(List<GroupedRecentTaskInfoCompat> list, ArrayList<Integer> allTasks, ArrayList<Integer> whiteTasks, List<String> whiteList){
        for (GroupedRecentTaskInfoCompat groupedRecentTaskInfoCompat : list) {
            allTasks.add(groupedRecentTaskInfoCompat.getMainTaskId());
            if (whiteList.contains(groupedRecentTaskInfoCompat.getMainPackageName())) {
                whiteTasks.add(groupedRecentTaskInfoCompat.getMainTaskId());
            }
        }
    }

    /**
     * Android T variant: a split pair adds its second and primary ids to allTasks. If RecentsModel
     * reports the main task visible, every id of the group is protected and the packages of its
     * tasks are appended to whiteList. Because whiteList is mutated, groups later in the list also
     * see those packages as protected. For example, in a pair A/B that is not visible, with only B
     * protected, both ids still go into whiteTasks.
     */
    private void addKillConfigDataOnT(List<GroupedRecentTaskInfoCompat> list, ArrayList<Integer> allTasks, ArrayList<Integer> whiteTasks, List<String> whiteList) {
        RecentsModel recentsModel = RecentsModel.getInstance(mContext);
        for (GroupedRecentTaskInfoCompat groupedRecentTaskInfoCompat : list) {
            // Holds the result of isTaskInfoVisible on the main task; it decides whether the whole
            // group is protected no matter which packages it contains.
            boolean translucent = recentsModel.isTaskInfoVisible(groupedRecentTaskInfoCompat.getMainTaskInfo());
            if (groupedRecentTaskInfoCompat.hasMultipleTasks()) {
                allTasks.add(groupedRecentTaskInfoCompat.getSecondTaskId());
                allTasks.add(groupedRecentTaskInfoCompat.getPrimaryTaskId());

                if (translucent) {
                    whiteTasks.add(groupedRecentTaskInfoCompat.getSecondTaskId());
                    whiteTasks.add(groupedRecentTaskInfoCompat.getPrimaryTaskId());
                    // For a pair, the main id is added to whiteTasks even though only the primary
                    // and second ids were added to allTasks.
                    whiteTasks.add(groupedRecentTaskInfoCompat.getMainTaskId());
                    whiteList.addAll(getWhiteList(groupedRecentTaskInfoCompat.getSecondTaskInfo()));
                    whiteList.addAll(getWhiteList(groupedRecentTaskInfoCompat.getPrimaryTaskInfo()));
                } else if (whiteList.contains(groupedRecentTaskInfoCompat.getPrimaryPackageName()) || whiteList.contains(groupedRecentTaskInfoCompat.getSecondPackageName())) {
                    whiteTasks.add(groupedRecentTaskInfoCompat.getPrimaryTaskId());
                    whiteTasks.add(groupedRecentTaskInfoCompat.getSecondTaskId());
                }
            } else {
                allTasks.add(groupedRecentTaskInfoCompat.getMainTaskId());
                if (translucent) {
                    whiteTasks.add(groupedRecentTaskInfoCompat.getMainTaskId());
                    whiteList.addAll(getWhiteList(groupedRecentTaskInfoCompat.getMainTaskInfo()));
                } else if (whiteList.contains(groupedRecentTaskInfoCompat.getMainPackageName())) {
                    whiteTasks.add(groupedRecentTaskInfoCompat.getMainTaskId());
                }
            }

        }
    }

    /**
     * Routes through the helper so that handleReceive runs inside a trace section.
     */
    public void onReceive(Context context, Intent intent) {
        RecentsReceiver$_lancet.com_miui_home_launcher_aop_BroadcastReceiverHooker_onReceive(this, context, intent);
    }

    /**
     * All work runs later on BackgroundThread's handler, so the caller returns at once. whiteList
     * is the copy made in removeAllTask, so the appends made by addKillConfigDataOnT stay local to
     * this clear.
     */
    private void doClear(List<String> whiteList, int cleanType, List<GroupedRecentTaskInfoCompat> list) {
        BackgroundThread.getHandler().post(new Runnable() {
            @Override
            public void run() {
                removeTask(list);
            }

            private void removeTask(List<GroupedRecentTaskInfoCompat> list) {
                Log.d("RecentsReceiver", "doClear: removeTasks:"+list.size());

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    ArrayList<Integer> allTaskIds = new ArrayList<>();
                    ArrayList<Integer> killTaskIds = new ArrayList<>();
                    // TIRAMISU and later uses the visibility-aware sorting; S and S_V2 fall back
                    // to matching the main package only.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        addKillConfigDataOnT(list, allTaskIds, killTaskIds, whiteList);
                    } else {
                        addKillConfigDataOnS(list, allTaskIds, killTaskIds, whiteList);
                    }
                    // The kill is handed off again to AsyncTaskExecutorHelper, with the two
                    // finished id lists captured. The return below keeps the per-task path from
                    // also running on S and later.
                    AsyncTaskExecutorHelper.execute(new Runnable() {
                        @Override
                        public final void run() {
                            ActivityManagerWrapper.getInstance().telecomKillRecentTasks(allTaskIds, killTaskIds, null, cleanType);
                        }
                    });
                    return;
                }
                // Before S: null entries are skipped. A split pair is removed task by task through
                // killTask, while a single task is removed by package name unless that package is
                // protected.
                for (GroupedRecentTaskInfoCompat groupedRecentTaskInfoCompat : list) {
                    if (groupedRecentTaskInfoCompat != null) {
                        if (groupedRecentTaskInfoCompat.hasMultipleTasks()) {
                            killTask(groupedRecentTaskInfoCompat.getSecondTaskInfo(), whiteList);
                            killTask(groupedRecentTaskInfoCompat.getPrimaryTaskInfo(), whiteList);
                        } else if (whiteList == null || !whiteList.contains(groupedRecentTaskInfoCompat.getMainPackageName())) {
                            ActivityManagerWrapper.getInstance().removeTask(groupedRecentTaskInfoCompat.getMainPackageName(), whiteList, cleanType);
                        }
                    }
                }
            }

            // Removes one task by persistentId. The protection check uses only the top activity's
            // package, so a task whose base package is protected but whose top package is not is
            // still removed. whitePkgList only feeds the log line.
            private void killTask(RecentTaskInfo recentTaskInfo, List<String> whiteList) {
                if (recentTaskInfo != null) {
                    ArrayList<String> whitePkgList = new ArrayList<>();
                    ComponentName componentName = recentTaskInfo.baseActivity;
                    String packageName = componentName != null ? componentName.getPackageName() : null;
                    if (packageName != null) {
                        whitePkgList.add(packageName);
                    }
                    ComponentName componentName2 = recentTaskInfo.topActivity;
                    String packageNameTop = componentName2 != null ? componentName2.getPackageName() : null;
                    if (packageNameTop != null && (packageName == null || !TextUtils.equals(packageName, packageNameTop))) {
                        whitePkgList.add(packageNameTop);
                    }
                    if (whiteList != null) {
                        whitePkgList.addAll(whiteList);
                    }
                    Log.d("RecentsReceiver", "killTask: pkgName=" + packageName + ", pkgNameTop=" + packageNameTop + ", whiteList=" + whitePkgList);
                    // With a non-null whiteList and no top activity, the lookup is for null, which
                    // does not match string entries, so the task is removed.
                    if (whiteList == null || !whiteList.contains(packageNameTop)) {
                        ActivityManagerWrapper.getInstance().removeTask(recentTaskInfo.persistentId);
                    }
                }
            }
        });
    }

    /**
     * Lists a task's base-activity package and then its top-activity package, skipping nulls and a
     * top package equal to the base one. For example, base P and top P give [P], and base P with
     * top Q give [P, Q]. recentTaskInfo must be non-null.
     */
    private ArrayList<String> getWhiteList(RecentTaskInfo recentTaskInfo) {
        ArrayList<String> whitePkgList = new ArrayList<>();
        ComponentName componentName = recentTaskInfo.baseActivity;
        String pkgName = componentName != null ? componentName.getPackageName() : null;
        if (pkgName != null) {
            whitePkgList.add(pkgName);
        }
        ComponentName componentName2 = recentTaskInfo.topActivity;
        String pskgNameTop = componentName2 != null ? componentName2.getPackageName() : null;
        if (pskgNameTop != null && (pkgName == null || !TextUtils.equals(pkgName, pskgNameTop))) {
            whitePkgList.add(pskgNameTop);
        }
        return whitePkgList;
    }

    /**
     * Broadcasts are dropped in lock task mode before mContext is updated. After that, only the
     * Clear action from an allowed sender does anything.
     */
    final void handleReceive(Context context, Intent intent){
        if (ActivityManagerWrapper.getInstance().isInLockTaskMode()) {
            return;
        }
        mContext = context;
        if ("com.android.systemui.taskmanager.Clear".equals(intent.getAction())) {
            String senderPkg = LauncherUtils.getSender(intent);
            Log.d("RecentsReceiver", "onReceive: senderName=" + senderPkg);
            if (this.pkgsAllowCallClear.contains(senderPkg)) {
                Launcher launcher = Application.getLauncher();
                // When recents is on screen, the clear is left to the recents UI through the event
                // bus instead of killing tasks here, and no toast is shown from this path.
                if (launcher != null && launcher.hasBeenResumed()
                        && launcher.isInState(LauncherState.OVERVIEW)) {
                    AsyncTaskExecutorHelper.getEventBus().post(new CleanInRecentsEvents());
                } else {
                    boolean isShowToast = intent.getBooleanExtra("show_toast", false);
                    ArrayList<String> list = new ArrayList<>();
                    // "protected_pkgnames" from the intent seeds the protected list; a missing
                    // extra gives an empty list.
                    ArrayList<String> protectPkgs = intent.getStringArrayListExtra("protected_pkgnames");
                    if (protectPkgs != null) {
                        list.addAll(protectPkgs);
                    }
                    // A clear sent by com.miui.personalassistant always protects that package,
                    // without adding it twice.
                    if (TextUtils.equals(senderPkg, "com.miui.personalassistant") && !list.contains("com.miui.personalassistant")) {
                        list.add("com.miui.personalassistant");
                    }
                    // A missing "clean_type" extra is passed on as -1.
                    removeAllTask(isShowToast, list, intent.getIntExtra("clean_type", -1));
                }
            } else {
                Log.d("RecentsReceiver", senderPkg + " is not allow to call clear");
            }
        }
    }

    /**
     * j is the free memory captured before the clear, in the same units:
     * HardwareInfo.getFreeMemory() divided by 1024. The message shows the gain and the current
     * value, so a before value of 2000 and a current value of 2600 give "600" and "2600". Free
     * memory is read when this UI-handler runnable runs, and the toast (duration 0,
     * Toast.LENGTH_SHORT) appears 500 ms after that.
     */
    private void showCleanEndMsg(final long j) {
        UiThreadHelper.getHandler(mContext).post(new Runnable() {
            @Override
            public void run() {
                long freeMemory = HardwareInfo.getFreeMemory() / 1024;
                String clearEndMsg = RecentsReceiver.this.mContext.getResources().getString(R.string.clear_end_msg, String.format("%d", Long.valueOf(freeMemory - j)), String.format("%d", Long.valueOf(freeMemory)));
                Log.d("RecentsReceiver", "showCleanEndMsg: clearEndMsg:" + clearEndMsg);
                Application.getInstance().getMainThreadHandler().postDelayed(() -> Toast.makeText(mContext, clearEndMsg, 0).show(), 500L);
            }
        });
    }

    /**
     * Captures free memory only when a toast is wanted, then lists recent tasks for the current
     * user and starts the asynchronous clear.
     */
    public void removeAllTask(boolean isShowToast, List<String> whiteList, int cleanType) {

        long freeMemory = 0;
        if (isShowToast) {
            freeMemory = HardwareInfo.getFreeMemory() / 1024;
            Log.d("RecentsReceiver", "freeMemoryAtFirst:" + HardwareInfo.getFreeMemory());
        }
        // The task limit comes from calling ActivityManager's static getMaxRecentTasksStatic
        // through reflection, and intValue() is taken from the returned value.
        List<GroupedRecentTaskInfoCompat> list = ActivityManagerWrapper.getInstance()
                .getRecentTasks(ReflectUtils.callStaticMethod(ActivityManager.class, Integer.TYPE, "getMaxRecentTasksStatic", null).intValue(),
                StaticCommon.sUserHandleCurrentUserId, new ArraySet<>(), false);
        // A fresh copy turns a null whiteList into an empty one and keeps doClear's appends away
        // from the caller's list.
        ArrayList<String> white = new ArrayList<>();
        if (whiteList != null) {
            white.addAll(whiteList);
        }

        doClear(white, cleanType, list);
        if (isShowToast) {
            showCleanEndMsg(freeMemory);
        }
    }
}
