package com.miui.home.recents.settings;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.widget.CheckBox;

import com.miui.home.R;

import java.util.function.Consumer;

import miui.home.lib.dialog.AlertDialog;

/**
 * The dialog that offers to learn the gestures: title, message, a "don't show again" box, a
 * button that opens system UI's tutorial (the positive button's intent action) and one that
 * closes it. Whatever closes the dialog, the consumer hears how: by a button or not, and whether
 * the box was checked.
 */
public class GestureLearnAlertDialog {
    private final Context mContext;
    private int mTitleResId;
    private int mMessageResId;
    private String mPositiveButtonIntentAction;
    private boolean mIsAddNewTaskFlag;
    private Runnable mClickPosButtonRunnable;
    private Consumer<DismissStatus> mClickDialogButtonConsume;
    private int mWindowType;
    private AlertDialog mDialog;
    private CheckBox mCheckBox;
    private boolean mClickOnButton;

    /** How the dialog was closed. */
    public static class DismissStatus {
        /** Closed by one of its buttons (not by back or a tap outside). */
        public boolean isClickOnDialog;
        /** The "don't show again" box was checked. */
        public boolean isCheckboxChecked;
    }

    public GestureLearnAlertDialog(Context context) {
        mContext = context;
    }

    public void setTitle(int resId) {
        mTitleResId = resId;
    }

    public void setMessage(int resId) {
        mMessageResId = resId;
    }

    public void setPositiveButtonIntentAction(String action) {
        mPositiveButtonIntentAction = action;
    }

    /** The tutorial starts in a task of its own (the dialog shows over the launcher). */
    public void setIsAddNewTaskFlag(boolean addNewTaskFlag) {
        mIsAddNewTaskFlag = addNewTaskFlag;
    }

    public void setClickPosButtonRunnable(Runnable runnable) {
        mClickPosButtonRunnable = runnable;
    }

    public void setClickDialogButtonConsume(Consumer<DismissStatus> consumer) {
        mClickDialogButtonConsume = consumer;
    }

    /** The window type the dialog shows in (0: the context's own window). */
    public void setType(int windowType) {
        mWindowType = windowType;
    }

    public void show() {
        mCheckBox = new CheckBox(mContext);
        mCheckBox.setText(R.string.gesture_learn_dialog_not_show_again);
        mClickOnButton = false;
        mDialog = new AlertDialog.Builder(mContext)
                .setTitle(mTitleResId)
                .setMessage(mMessageResId)
                .setView(mCheckBox)
                .setPositiveButton(R.string.gesture_learn_dialog_learn, (dialog, which) -> onPositiveClick())
                .setNegativeButton(R.string.gesture_learn_dialog_not_now, (dialog, which) -> mClickOnButton = true)
                .setOnDismissListener(this::onDismiss)
                .create();
        if (mWindowType != 0) {
            mDialog.getWindow().setType(mWindowType);
        }
        mDialog.show();
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    private void onPositiveClick() {
        mClickOnButton = true;
        if (mClickPosButtonRunnable != null) {
            mClickPosButtonRunnable.run();
        }
        if (mPositiveButtonIntentAction == null) {
            return;
        }
        Intent intent = new Intent(mPositiveButtonIntentAction);
        if (mIsAddNewTaskFlag) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("GestureLearnAlertDialog", "no tutorial for " + mPositiveButtonIntentAction);
        }
    }

    private void onDismiss(DialogInterface dialog) {
        if (mClickDialogButtonConsume != null) {
            DismissStatus status = new DismissStatus();
            status.isClickOnDialog = mClickOnButton;
            status.isCheckboxChecked = mCheckBox.isChecked();
            mClickDialogButtonConsume.accept(status);
        }
    }
}
