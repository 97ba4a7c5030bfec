/*
 * Shows a settings row for choosing between virtual navigation keys and full-screen gestures, and
 * writes the choice to the global force_fsg_nav_bar setting. On bind it finds the two option views
 * and the two animation views, sizes the animation views for the current screen configuration,
 * selects the option that matches the stored setting, and starts loading the gesture animation. A
 * click on the gesture option may first open a tutorial dialog or a dialog to make this launcher
 * the default home. The confirming paths then call setForceFSGNavBar(true) and setSelectItem.
 * mCurrentNavBarTypeView holds the shared selection, and mGestureLearnAlertDialog tells the click
 * handler that a dialog is open.
 */
package com.miui.home.recents.settings;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.airbnb.lottie.LottieAnimationView;
import com.miui.home.R;
import com.miui.home.launcher.DeviceConfig;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.common.HapticFeedbackCompat;
import com.miui.home.launcher.common.Utilities;
import com.miui.home.launcher.common.messages.NavBarChangeMessage;
import com.miui.home.library.utils.AsyncTaskExecutorHelper;
import com.miui.home.settings.BaseSettingsSearchProvider;
import com.miui.home.settings.FixedAspectRatioLottieAnimView;
import com.miui.launcher.utils.MiuiSettingsUtils;

import java.util.ArrayList;

import miui.home.lib.dialog.AlertDialog;

public class NavBarTypeContainerPreference extends Preference {
    private ArrayList<NavigationBarTypeView> mAllNavBarTypeViewList = new ArrayList<>();
    private NavBarTypeContainerPreference.OnNavBarTypeChanged mListener;
    private NavigationBarTypeView mFullScreenGestureView;
    private NavigationBarTypeView mVirtualKeyView;
    private NavigationBarTypeView mCurrentNavBarTypeView;
    private LottieAnimationView mFullScreenLottieView;
    private LottieAnimationView mNavigationLottieView;
    private GestureLearnAlertDialog mGestureLearnAlertDialog;
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Tapping the option that is already selected, or tapping while the tutorial dialog is
            // showing, does nothing, so repeat taps neither rewrite the setting nor open a second
            // dialog.
            if (mCurrentNavBarTypeView == view
                    || (mGestureLearnAlertDialog != null && mGestureLearnAlertDialog.isShowing())) {
                return;
            }
            if (view == mFullScreenGestureView) {
                // Gestures can be turned on directly before Android R, or when this launcher or
                // the home checked by the second helper is the default home.
                if (!Utilities.ATLEAST_R || Utilities.isUseMiuiHomeAsDefaultHome(getContext())
                        || Utilities.isUsePocoHomeAsCurrentDefaultHome()) {
                    // While the stored flag asks for the guide, nothing is written here;
                    // onGestureLearnDialogDismissed applies the change when the dialog closes.
                    if (NavigationBarTypeSP.getInstance().isNeedShowNavGuide()) {
                        showDialogToGestureTutorial();
                        AnalyticsUtils.trackShowLearnGesturesDialogEvent();
                    } else {
                        setForceFSGNavBar(true);
                        setSelectItem(mFullScreenGestureView);
                    }
                } else {
                    // Launcher is not the default home, we need to set it as default home before use fsg mode
                    showDialogToSetMiuiHomeAsDefault();
                }
            } else {
                // Any clicked view other than the gesture option is treated as the virtual-key
                // option.
                setForceFSGNavBar(false);
                setSelectItem(mVirtualKeyView);
            }
            // Haptic feedback runs for every click that gets past the early return, including
            // clicks that only opened a dialog.
            HapticFeedbackCompat.getInstance().performClickNavBarTypePreference(view);
        }
    };

    public NavBarTypeContainerPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setLayoutResource(2131558714);
    }

    static void trackClickLearnButton() {
        AnalyticsUtils.trackClickLearnBtnEvent();
    }

    /**
     * The global setting is written before the change message is posted, so receivers read the new
     * value; the system Settings' search is told, as its navigation entries depend on it.
     */
    private void setForceFSGNavBar(boolean forceFSG) {
        Log.d("NavBarTypeContainerPreference", "setForceFSGNavBar, force_fsg_nav_bar=" + forceFSG);
        MiuiSettingsUtils.putBooleanToGlobal(getContext().getContentResolver(), "force_fsg_nav_bar", forceFSG);
        AsyncTaskExecutorHelper.getEventBus().post(new NavBarChangeMessage(forceFSG));
        BaseSettingsSearchProvider.sendBroadcastForUpdateSearchResult(getContext());
    }

    /**
     * The early return makes the listener fire only on a real change; selecting the virtual-key
     * view twice notifies once.
     */
    private void setSelectItem(NavigationBarTypeView view) {
        if (mCurrentNavBarTypeView == view) {
            return;
        }
        mCurrentNavBarTypeView = view;
        // Each view in the list gets setSelected, so exactly one of the views added in
        // onBindViewHolder ends up selected.
        for (NavigationBarTypeView navBarTypeView : mAllNavBarTypeViewList) {
            navBarTypeView.setSelected(navBarTypeView == mCurrentNavBarTypeView);
        }
        if (mListener != null) {
            mListener.onNavBarTypeChanged();
        }
    }

    private void showDialogToGestureTutorial() {
        // The dialog is kept in a field so the click guard can see that it is showing;
        // onGestureLearnDialogDismissed clears the field.
        mGestureLearnAlertDialog = new GestureLearnAlertDialog(getContext());
        mGestureLearnAlertDialog.setTitle(2131821417);
        mGestureLearnAlertDialog.setMessage(2131821416);
        mGestureLearnAlertDialog.setClickPosButtonRunnable(NavBarTypeContainerPreference::trackClickLearnButton);
        mGestureLearnAlertDialog.setPositiveButtonIntentAction("com.miui.systemui.fsgesture.introduce");
        // Whatever button closes the dialog, this callback receives the dismissal status,
        // including the checkbox state.
        mGestureLearnAlertDialog.setClickDialogButtonConsume(this::onGestureLearnDialogDismissed);
        mGestureLearnAlertDialog.show();
    }

    private void showDialogToSetMiuiHomeAsDefault() {
        // The positive button runs onSetMiuiHomeAsDefaultConfirmed; the null negative listener and
        // the cancelable flag both close the dialog without changing any setting.
        AlertDialog alertDialog = new AlertDialog.Builder(getContext())
                .setPositiveButton(2131821451, this::onSetMiuiHomeAsDefaultConfirmed)
                .setNegativeButton(2131821449, null)
                .setCancelable(true)
                .create();
        alertDialog.setTitle(2131821452);
        alertDialog.setMessage(getContext().getString(2131821450));
        alertDialog.show();
    }

    private void updateFullScreenViewAnim() {
        // Pairs queryHideGestureLine, which returns a Boolean, with applyGestureAnimation, which
        // takes that Boolean to choose the animation.
        AsyncTaskExecutorHelper.execParallel(this::queryHideGestureLine, this::applyGestureAnimation, null);
    }

    private void updateLottieView(Context context) {
        // The navigation view's drawable is set first, then both animation views get their width
        // and ratio for the same screen configuration.
        updateNavigationViewDrawable(context);
        updateLottieViewLayout(context, mFullScreenLottieView);
        updateLottieViewLayout(context, mNavigationLottieView);
    }

    private void updateLottieViewLayout(Context context, LottieAnimationView animationView) {
        ViewGroup.LayoutParams layoutParams = animationView.getLayoutParams();
        Resources resources = context.getResources();
        int width;
        float aspectRatio;
        // There are three cases: a large foldable screen in landscape, a large foldable screen in
        // portrait, and every other screen. Each case reads its own width and aspect-ratio
        // resources.
        if (DeviceConfig.isInFoldLargeScreen(context)) {
            if (DeviceConfig.isScreenOrientationLandscape()) {
                width = resources.getDimensionPixelOffset(2131166755);
                aspectRatio = ResourcesCompat.getFloat(resources, 2131166752);
            } else {
                width = resources.getDimensionPixelOffset(2131166754);
                aspectRatio = ResourcesCompat.getFloat(resources, 2131166751);
            }
        } else {
            width = resources.getDimensionPixelOffset(2131166753);
            aspectRatio = ResourcesCompat.getFloat(resources, 2131166750);
        }
        // Only the fixed-aspect-ratio subclass takes the ratio; any other animation view gets only
        // the width.
        if (animationView instanceof FixedAspectRatioLottieAnimView) {
            ((FixedAspectRatioLottieAnimView) animationView).setAspectRatio(aspectRatio);
        }
        layoutParams.width = width;
        animationView.setLayoutParams(layoutParams);
    }

    private void updateNavigationViewDrawable(Context context) {
        // This guard returns early if the view has not been found yet, before the first bind.
        if (mNavigationLottieView == null) {
            return;
        }
        if (!DeviceConfig.isInFoldLargeScreen(context)) {
            mNavigationLottieView.setImageDrawable(
                    ContextCompat.getDrawable(getContext(), 2131232358));
        } else {
            if (DeviceConfig.isScreenOrientationLandscape()) {
                mNavigationLottieView.setImageDrawable(
                        ContextCompat.getDrawable(getContext(), 2131232360));
            } else {
                mNavigationLottieView.setImageDrawable(
                        ContextCompat.getDrawable(getContext(), 2131232359));
            }
        }
    }

    /**
     * The selection is read from the stored setting on each bind, so it matches even when the mode
     * was changed somewhere else.
     */
    private void updateSelectedView() {
        setSelectItem(
                (com.miui.home.recents.util.Utilities.isForceFSGNavBar(getContext()))
                        ? mFullScreenGestureView : mVirtualKeyView);
    }

    /**
     * Gesture mode is turned on whichever way the dialog was dismissed. A checked checkbox stores
     * false, so the guide is not shown again. Nulling the field lets the click guard accept taps
     * again.
     */
    public void onGestureLearnDialogDismissed(GestureLearnAlertDialog.DismissStatus dismissStatus) {
        setForceFSGNavBar(true);
        setSelectItem(mFullScreenGestureView);
        NavigationBarTypeSP.getInstance().setNeedShowNavGuide(!dismissStatus.isCheckboxChecked);
        mGestureLearnAlertDialog = null;
    }

    public void onSetMiuiHomeAsDefaultConfirmed(DialogInterface dialog, int id) {
        // Moves the default home role from the current home package to this launcher's Launcher
        // component. After that, gesture mode is turned on and Launcher is started.
        Utilities.changeDefaultHomeByRoleManager(getContext(),
                Utilities.getCurrentDefaultHomePackageName(),
                new ComponentName("com.miui.home", Launcher.class.getName()));
        setForceFSGNavBar(true);
        setSelectItem(mFullScreenGestureView);
        getContext().startActivity(new Intent(getContext(), Launcher.class));
    }

    /**
     * The unused Void parameter gives this method the function shape that execParallel expects.
     */
    public Boolean queryHideGestureLine(Void param) {
        return com.miui.home.recents.util.Utilities.isHideGestureLine(getContext());
    }

    public void applyGestureAnimation(Boolean hideGestureLine) {
        // The animation resource depends on whether the gesture line is hidden; playback starts as
        // soon as it is set.
        mFullScreenLottieView.setAnimation(com.miui.home.recents.util.Utilities.getAnimResource(hideGestureLine));
        mFullScreenLottieView.playAnimation();
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder preferenceViewHolder) {
        super.onBindViewHolder(preferenceViewHolder);
        View view = preferenceViewHolder.itemView;
        // Listeners and views are looked up again on each bind because the item view can be
        // recreated; the list is cleared so old views are dropped and no view appears twice.
        mVirtualKeyView = view.findViewById(R.id.virtual_key);
        mVirtualKeyView.setOnClickListener(mOnClickListener);
        mAllNavBarTypeViewList.clear();
        mAllNavBarTypeViewList.add(mVirtualKeyView);
        mFullScreenGestureView = view.findViewById(R.id.full_screen_gesture);
        mFullScreenLottieView = view.findViewById(R.id.full_screen_lottie_view);
        mNavigationLottieView = view.findViewById(R.id.nav_lottie_view);
        mFullScreenGestureView.setOnClickListener(mOnClickListener);
        mAllNavBarTypeViewList.add(mFullScreenGestureView);
        // The order matters: views are sized, then the selection is synced to the setting, then
        // the animation is loaded.
        updateLottieView(getContext());
        updateSelectedView();
        updateFullScreenViewAnim();
    }

    /**
     * The listener is called only from setSelectItem, and only when the selection actually
     * changes.
     */
    public void setOnNavBarTypeChangedListener(OnNavBarTypeChanged listener) {
        mListener = listener;
    }

    public interface OnNavBarTypeChanged {
        void onNavBarTypeChanged();
    }
}
