package com.miui.blur.sdk.backdrop;

import android.content.res.Configuration;
import android.view.View;

/**
 * What BlurManager needs to draw a view's backdrop blur: the view (its bounds) and the style it
 * asks for, the night one while the UI is in night mode.
 */
class BlurDrawInfo {
    private final View mView;

    BlurDrawInfo(View view) {
        mView = view;
    }

    View getView() {
        return mView;
    }

    BlurStyle getBlurStyle() {
        boolean night = (mView.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        if (mView instanceof BackdropBlurRelativeLayout) {
            BackdropBlurRelativeLayout layout = (BackdropBlurRelativeLayout) mView;
            return night ? layout.getBlurStyleNightMode() : layout.getBlurStyleDayMode();
        }
        return night ? BlurStyle.THIN_DARK : BlurStyle.THIN_LIGHT;
    }
}
