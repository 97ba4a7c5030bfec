package miui.app;

import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.graphics.drawable.Drawable;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.util.SparseArray;

import com.miui.home.R;
import com.miui.home.launcher.Application;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for system UI's quick toggles (miui.app.ToggleManager): mobile data (1), Bluetooth (2),
 * flight mode (9), lock (10), torch (11) and Wi-Fi (15), those the device has (its system
 * features). Data, Bluetooth, flight mode and Wi-Fi are on as Android's global settings say, the
 * torch while the camera service reports a torch lit; the lock is an action and has no state. A
 * manager tells its listener when one of those changes.
 */
public class ToggleManager {
    private static final int TOGGLE_LOCK = 10;
    private static final int TOGGLE_TORCH = 11;
    private static final int[] IDS = {1, 2, 9, 10, TOGGLE_TORCH, 15};
    private static final String[] NAMES = {"data", "bluetooth", "flight_mode", "lock", "torch", "wifi"};
    private static final String[] SETTINGS = {"mobile_data", Settings.Global.BLUETOOTH_ON, Settings.Global.AIRPLANE_MODE_ON, null, null, Settings.Global.WIFI_ON};
    private static final String[] FEATURES = {PackageManager.FEATURE_TELEPHONY, PackageManager.FEATURE_BLUETOOTH, null, null,
            PackageManager.FEATURE_CAMERA_FLASH, PackageManager.FEATURE_WIFI};
    private static final int[] LABELS = {R.string.toggle_data, R.string.toggle_bluetooth, R.string.toggle_flight_mode, R.string.toggle_lock,
            R.string.toggle_torch, R.string.toggle_wifi};
    private static final SparseArray<Drawable> sImages = new SparseArray<>();
    private static Torches sTorches;

    private final Context mContext;
    private ToggleManager$OnToggleChangedListener mListener;

    private ToggleManager(Context context) {
        mContext = context.getApplicationContext();
        for (int i = 0; i < IDS.length; i++) {
            if (SETTINGS[i] == null) {
                continue;
            }
            int id = IDS[i];
            mContext.getContentResolver().registerContentObserver(Settings.Global.getUriFor(SETTINGS[i]), false,
                    new ContentObserver(new Handler(Looper.getMainLooper())) {
                        @Override
                        public void onChange(boolean selfChange, Uri uri) {
                            notifyChanged(id);
                        }
                    });
        }
        torches(mContext).mManagers.add(this);
    }

    private void notifyChanged(int id) {
        if (mListener != null) {
            mListener.OnToggleChanged(id);
        }
    }

    /**
     * The torches lit, as the camera service tells the callback registered once per application:
     * it answers each torch's mode at once and then each change, which the managers are told.
     */
    private static final class Torches extends CameraManager.TorchCallback {
        final Context mContext;
        final Set<String> mLit = new HashSet<>();
        final ArrayList<ToggleManager> mManagers = new ArrayList<>();

        Torches(Context context) {
            mContext = context;
        }

        @Override
        public void onTorchModeChanged(String cameraId, boolean enabled) {
            if (enabled) {
                mLit.add(cameraId);
            } else {
                mLit.remove(cameraId);
            }
            for (ToggleManager manager : mManagers) {
                manager.notifyChanged(TOGGLE_TORCH);
            }
        }
    }

    private static synchronized Torches torches(Context context) {
        Context application = context.getApplicationContext();
        if (sTorches == null || sTorches.mContext != application) {
            sTorches = new Torches(application);
            application.getSystemService(CameraManager.class).registerTorchCallback(sTorches, new Handler(Looper.getMainLooper()));
        }
        return sTorches;
    }

    public static ToggleManager createInstance(Context context) {
        return new ToggleManager(context);
    }

    public void setOnToggleChangedListener(ToggleManager$OnToggleChangedListener listener) {
        mListener = listener;
    }

    private static int indexOf(int id) {
        for (int i = 0; i < IDS.length; i++) {
            if (IDS[i] == id) {
                return i;
            }
        }
        return -1;
    }

    /** The toggles whose hardware the device has. */
    public static ArrayList<Integer> getAllToggles(Context context) {
        ArrayList<Integer> toggles = new ArrayList<>();
        PackageManager packageManager = context.getPackageManager();
        for (int i = 0; i < IDS.length; i++) {
            if (FEATURES[i] == null || packageManager.hasSystemFeature(FEATURES[i])) {
                toggles.add(IDS[i]);
            }
        }
        return toggles;
    }

    /** The toggles share one plain image. */
    public static int getGeneralImage(int id) {
        return R.drawable.toggle_general;
    }

    /** The image getImageDrawable gives for the toggle from now on. */
    public static void initDrawable(int id, Drawable image) {
        sImages.put(id, image);
    }

    public static Drawable getImageDrawable(int id, Context context) {
        Drawable image = sImages.get(id);
        return image != null ? image : context.getDrawable(getGeneralImage(id));
    }

    /** The toggle's label (a string resource); 0 for an unknown toggle. */
    public static int getName(int id) {
        int index = indexOf(id);
        return index < 0 ? 0 : LABELS[index];
    }

    public static boolean getStatus(int id) {
        if (id == TOGGLE_TORCH) {
            return !torches(Application.getInstance()).mLit.isEmpty();
        }
        int index = indexOf(id);
        return index >= 0 && SETTINGS[index] != null
                && Settings.Global.getInt(Application.getInstance().getContentResolver(), SETTINGS[index], 0) != 0;
    }

    /**
     * Turns the toggle over: one kept in a global setting flips it (the listeners hear of it), the
     * torch turns on the camera with a flash, the lock locks the device (which the system allows a
     * device admin only; else it is logged); false for another toggle.
     */
    public boolean performToggle(int id) {
        if (id == TOGGLE_TORCH) {
            CameraManager cameras = mContext.getSystemService(CameraManager.class);
            try {
                for (String cameraId : cameras.getCameraIdList()) {
                    if (Boolean.TRUE.equals(cameras.getCameraCharacteristics(cameraId).get(CameraCharacteristics.FLASH_INFO_AVAILABLE))) {
                        cameras.setTorchMode(cameraId, !getStatus(id));
                        return true;
                    }
                }
            } catch (CameraAccessException e) {
                Log.w("ToggleManager", "the camera refused the torch", e);
            }
            return false;
        }
        if (id == TOGGLE_LOCK) {
            try {
                mContext.getSystemService(DevicePolicyManager.class).lockNow();
                return true;
            } catch (SecurityException e) {
                Log.w("ToggleManager", "the device refused to lock", e);
                return false;
            }
        }
        int index = indexOf(id);
        if (index < 0 || SETTINGS[index] == null) {
            return false;
        }
        return Settings.Global.putInt(mContext.getContentResolver(), SETTINGS[index], getStatus(id) ? 0 : 1);
    }

    /** The id of the toggle of that name ("wifi", "data" ...); -1 for none. */
    public static int getToggleIdFromString(String name) {
        for (int i = 0; i < NAMES.length; i++) {
            if (NAMES[i].equals(name)) {
                return IDS[i];
            }
        }
        return -1;
    }

    public static String getToggleStringFromId(int id) {
        int index = indexOf(id);
        return index < 0 ? null : NAMES[index];
    }

    /** The label with the toggle's state, e.g. "Flight mode: on". */
    public static String getStatusName(int id, Resources res) {
        return res.getString(getStatus(id) ? R.string.toggle_status_on : R.string.toggle_status_off, res.getString(getName(id)));
    }
}
