package miui.app;

import android.content.Context;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.SparseArray;

import com.miui.home.R;
import com.miui.home.launcher.Application;

import java.util.ArrayList;

/**
 * Stand-in for system UI's quick toggles (miui.app.ToggleManager): mobile data (1), flight mode
 * (9), lock (10), torch (11) and Wi-Fi (15). The states of data, flight mode and Wi-Fi are read
 * from Android's global settings, and a manager tells its listener when one of those changes; the
 * lock and the torch count as off.
 */
public class ToggleManager {
    private static final int[] IDS = {1, 9, 10, 11, 15};
    private static final String[] NAMES = {"data", "flight_mode", "lock", "torch", "wifi"};
    private static final String[] SETTINGS = {"mobile_data", Settings.Global.AIRPLANE_MODE_ON, null, null, Settings.Global.WIFI_ON};
    private static final int[] LABELS = {R.string.toggle_data, R.string.toggle_flight_mode, R.string.toggle_lock, R.string.toggle_torch, R.string.toggle_wifi};
    private static final SparseArray<Drawable> sImages = new SparseArray<>();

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
                            if (mListener != null) {
                                mListener.OnToggleChanged(id);
                            }
                        }
                    });
        }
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

    public static ArrayList<Integer> getAllToggles(Context context) {
        ArrayList<Integer> toggles = new ArrayList<>();
        for (int id : IDS) {
            toggles.add(id);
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
        int index = indexOf(id);
        return index >= 0 && SETTINGS[index] != null
                && Settings.Global.getInt(Application.getInstance().getContentResolver(), SETTINGS[index], 0) != 0;
    }

    /**
     * Turns the toggle over: one kept in a global setting flips it (the listeners hear of it);
     * false for a toggle with no setting here.
     */
    public boolean performToggle(int id) {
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
