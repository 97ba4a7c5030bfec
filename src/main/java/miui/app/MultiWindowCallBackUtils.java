/*
 * Passes framework notifications about whether free-form and split-screen multi-window are
 * supported on to listeners registered in this process. Adding the first listener of either kind
 * registers one shared binder stub with the framework's MiuiFreeFormManager. The framework then
 * calls the stub, which loops over the matching listener list. All state is static, so one
 * registration serves the whole process.
 */
package miui.app;

import android.os.RemoteException;
import android.util.Log;

import com.miui.launcher.utils.ReflectUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MultiWindowCallBackUtils {
    /**
     * Set only after the reflective registration succeeds, so a failed attempt is retried on the
     * next add.
     */
    private static boolean mIsRegistered = false;
    private static IIsSupportMultiWindow mIsSupportMultiWindow = new IIsSupportMultiWindow.Stub() {
        @Override
        public void dispatchiIsSupportFreeFormChanged(boolean isSupport) throws RemoteException {
            for (IsSupportFreeFormChanged isSupportFreeFormChanged : mIsSupportFreeFormChangedList) {
                isSupportFreeFormChanged.isSupportFreeFormChanged(isSupport);
            }
        }

        @Override
        public void dispatchiIsSupportSplitScreenChanged(boolean isSupport) throws RemoteException {
            for (IsSupportSplitScreenChanged isSupportSplitScreenChanged : mIsSupportSplitScreenChangedList) {
                isSupportSplitScreenChanged.isSupportSplitScreenChanged(isSupport);
            }
        }
    };
    /**
     * Copy-on-write lists let the stub iterate a snapshot while listeners are added from another
     * thread. A listener added twice is called twice.
     */
    private static List<IsSupportFreeFormChanged> mIsSupportFreeFormChangedList = new CopyOnWriteArrayList<>();
    private static List<IsSupportSplitScreenChanged> mIsSupportSplitScreenChangedList = new CopyOnWriteArrayList<>();

    public interface IsSupportFreeFormChanged {
        void isSupportFreeFormChanged(boolean isSupport);
    }

    public interface IsSupportSplitScreenChanged {
        void isSupportSplitScreenChanged(boolean isSupport);
    }

    public static void addIsSupportFreeFormChangedImpl(IsSupportFreeFormChanged isSupportFreeFormChanged) {
        mIsSupportFreeFormChangedList.add(isSupportFreeFormChanged);
        registerCallBackIfNeed();
    }

    public static void addIsSupportSplitScreenChangedImpl(IsSupportSplitScreenChanged isSupportSplitScreenChanged) {
        mIsSupportSplitScreenChangedList.add(isSupportSplitScreenChanged);
        registerCallBackIfNeed();
    }

    private static void registerCallBackIfNeed() {
        if (!mIsRegistered) {
            registerIsSupportMultiWindowCallback();
        }
    }

    /**
     * This method is public, so it can be called directly, and it registers again without
     * consulting mIsRegistered.
     */
    public static void registerIsSupportMultiWindowCallback() {
        Log.d("MultiWindowCallBackUtils", "registerIsSupportMultiWindowCallback: ");
        try {
            // The framework's MiuiFreeFormManager is reached through reflection
            ReflectUtils.callStaticMethod("miui.app.MiuiFreeFormManager", Void.TYPE, "registerIsSupportMultiWindowCallback", new Class[]{IIsSupportMultiWindow.class}, mIsSupportMultiWindow);
            mIsRegistered = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
