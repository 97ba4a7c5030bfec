package com.miui.home.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.miui.home.R;
import com.miui.home.launcher.common.Utilities;
import com.miui.launcher.utils.MiuiSettingsUtils;

import java.util.ArrayList;

import miuix.appcompat.internal.adapter.SpinnerCheckableArrayAdapter;
import miuix.appcompat.widget.Spinner;

/**
 * The home screen's menu (R.layout.launcher_menu, shown by LauncherMenuDialog): the screens'
 * transition effect, the layout lock, and the grid size. While the layout is locked the grid size
 * can't be changed; touching it says why.
 */
public class LauncherMenu extends LinearLayout {
    private final Context mContext;
    private Launcher mLauncher;
    private CompoundButton mLockCellsSwitch;
    private Spinner mCellSpinner;
    private ArrayList<String> mCellOptions;

    public LauncherMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mLauncher = (Launcher) getContext();
        findViewById(R.id.menu_transition_effect).setOnClickListener(v -> new TransitionEffectMenuDialog()
                .show(mLauncher.getFragmentManager(), "TransitionEffectMenuDialog"));
        mLockCellsSwitch = findViewById(R.id.menu_lock_cells_switch);
        findViewById(R.id.menu_lock_cells).setOnClickListener(new LauncherMenu$LockCellsClickListener(this));
        initCellSetting();
    }

    /** The grid sizes offered, the current one checked; picking one saves it for the launcher to take on. */
    private void initCellSetting() {
        mCellSpinner = findViewById(R.id.menu_cell_spinner);
        mCellOptions = ScreenUtils.getScreenCellsSizeOptions(mContext);
        ArrayAdapter<String> options = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, mCellOptions);
        options.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        mCellSpinner.setAdapter(new SpinnerCheckableArrayAdapter(mContext, options, new SpinnerCheckedProvider(mCellSpinner)));
        mCellSpinner.setOnTouchListener(new LauncherMenuTouchListener(this));
        mCellSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String size = mCellOptions.get(position);
                if (!size.equals(currentCellsSize())) {
                    MiuiSettingsUtils.putStringToSystem(mContext.getContentResolver(), MiuiSettingsUtils.MIUI_HOME_SCREEN_CELLS_SIZE, size);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private static String currentCellsSize() {
        return DeviceConfig.getCellCountX() + "x" + DeviceConfig.getCellCountY();
    }

    /** A touch on the grid size while the layout is locked is taken here: it says why, and nothing opens. */
    public boolean onCellSettingTouch(View view, MotionEvent motionEvent) {
        if (!Utilities.isScreenCellsLocked()) {
            return false;
        }
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_UP) {
            Toast.makeText(mContext, R.string.menu_screen_cells_locked_tips, Toast.LENGTH_SHORT).show();
        }
        return true;
    }

    /** The menu shows: its switches and choices show the settings as they are now. */
    public void onShow() {
        mLockCellsSwitch.setOnCheckedChangeListener(null);
        mLockCellsSwitch.setChecked(Utilities.isScreenCellsLocked());
        mLockCellsSwitch.setOnCheckedChangeListener(new LauncherMenu$LockCellsCheckedListener(this));
        int current = mCellOptions.indexOf(currentCellsSize());
        if (current >= 0) {
            mCellSpinner.setSelection(current, false);
        }
    }

    static Launcher launcherOf(LauncherMenu menu) {
        return menu.mLauncher;
    }

    static CompoundButton lockCellsSwitchOf(LauncherMenu menu) {
        return menu.mLockCellsSwitch;
    }

    static Context contextOf(LauncherMenu menu) {
        return menu.mContext;
    }
}
