package com.mi.globallauncher.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.mi.globallauncher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The global launcher's dialog with a layout of its own on a plate at the bottom (or where the
 * gravity says), over a dimmed screen. Built by Builder. The back key goes to its navigation
 * listeners when it has any (they decide how it closes), else it closes the dialog.
 */
public class GeneralDialog extends Dialog {
    /** Told when the user navigates back out of the dialog. */
    public interface NaviCallbackListener {
        void onNaviBack();
    }

    private final int mGravity;
    private View mView;
    private final List<NaviCallbackListener> mNaviListeners = new ArrayList<>();

    private GeneralDialog(Activity activity, int gravity) {
        super(activity, R.style.GeneralDialogStyle);
        mGravity = gravity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(mGravity);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    public void setContentView(View view) {
        mView = view;
        super.setContentView(view);
    }

    /** The custom layout's root; null before create. */
    public View getContentView() {
        return mView;
    }

    public void addNaviCallbackListener(NaviCallbackListener listener) {
        mNaviListeners.add(listener);
    }

    @Override
    public void onBackPressed() {
        if (mNaviListeners.isEmpty()) {
            super.onBackPressed();
            return;
        }
        for (NaviCallbackListener listener : new ArrayList<>(mNaviListeners)) {
            listener.onNaviBack();
        }
    }

    /** Collects the dialog's layout, dim, gravity and dismiss listener. */
    public static class Builder {
        private final Activity mActivity;
        private int mCustomView;
        private float mDimAmount = 0.5f;
        private int mGravity = Gravity.BOTTOM;
        private DialogInterface.OnDismissListener mOnDismissListener;

        public Builder(Activity activity) {
            mActivity = activity;
        }

        public Builder setCustomView(int layoutRes) {
            mCustomView = layoutRes;
            return this;
        }

        public Builder setDisAmount(float dimAmount) {
            mDimAmount = dimAmount;
            return this;
        }

        public Builder setGravity(int gravity) {
            mGravity = gravity;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            mOnDismissListener = listener;
            return this;
        }

        /** Inflates the layout into a new dialog. */
        public GeneralDialog create() {
            GeneralDialog dialog = new GeneralDialog(mActivity, mGravity);
            dialog.setContentView(LayoutInflater.from(mActivity).inflate(mCustomView, null));
            dialog.getWindow().setDimAmount(mDimAmount);
            dialog.setOnDismissListener(mOnDismissListener);
            return dialog;
        }
    }
}
