package com.miui.home.launcher.hotseats;

import android.content.Context;
import android.util.AttributeSet;

import com.miui.home.launcher.CellLayout;
import com.miui.home.launcher.DeviceConfig;

/**
 * The dock: one row of seats under the screens, as many as a screen has columns, that stays
 * while the screens scroll. Its items (container -101) sit in the seat of their cellX.
 */
public class HotSeats extends CellLayout {
    public HotSeats(Context context, AttributeSet attrs) {
        super(context, attrs, DeviceConfig.getCellCountX(), 1);
    }

    @Override
    protected long getContainerId() {
        return -101;
    }

    /** Every seat holds an item. */
    public boolean isSeatsFull() {
        for (int x = 0; x < getCountX(); x++) {
            if (getChildAt(x, 0) == null) {
                return false;
            }
        }
        return true;
    }
}
