/*
 * Builds a full-window dialog from settings a Builder gathers into a CommonDialogParam. create
 * hands those settings to createDialog, which either inflates a caller-given layout or fills the
 * common_dialog layout's title, content and up to two buttons, then sets the content view, dim
 * amount and show listener. setContentView wraps the view in a match-parent FrameLayout and
 * records its unconstrained measured size. onCreate, run on first show, stretches the window to
 * full size at the chosen gravity and enables dimming. A button click runs the caller's listener,
 * if any, and then dismisses.
 */
package com.mi.globallauncher.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mi.globallauncher.R;

public class GeneralFullScreenDialog extends Dialog {

    /**
     * The view last passed to setContentView, before wrapping; getContentView returns it.
     */
    private View mView;
    /**
     * Width and height of that view measured without constraints; both stay 0 until setContentView
     * runs.
     */
    private int mWidth;
    private int mHeight;
    /**
     * Window gravity applied in onCreate; the Builder defaults it to Gravity.BOTTOM.
     */
    private int mGravity;

    /**
     * Uses either the custom layout or the common layout, never both: with a custom view, the
     * title, content and button settings are ignored.
     */
    private static GeneralFullScreenDialog createDialog(final GeneralFullScreenDialog.CommonDialogParam builder) {
        final GeneralFullScreenDialog dialog = new GeneralFullScreenDialog(builder.activity, builder.gravity);
        View view;
        final LayoutInflater inflater = LayoutInflater.from(builder.activity);
        if (builder.hasAnimation()) {
            dialog.setAnimation(builder.animation);
        }
        if (builder.isCustomView()) {
            view = inflater.inflate(builder.customView, null);
        } else {
            view = inflater.inflate(R.layout.common_dialog, null);
            // A button is filled in and made visible only when its text resource is non-zero.
            if (builder.hasPositiveButton()) {
                final TextView positiveBtn = view.findViewById(R.id.btn_ok);
                positiveBtn.setOnClickListener(v -> onPositiveButtonClicked(builder, dialog, v));
                // -1 means no colour was given, so the layout's own text colour stays; any other
                // value is read as a colour resource id.
                if (builder.positiveButtonTextColor != -1) {
                    positiveBtn.setTextColor(builder.activity.getResources().getColor(builder.positiveButtonTextColor));
                }
                positiveBtn.setText(builder.positiveButtonText);
                positiveBtn.setVisibility(View.VISIBLE);
            }
            if (builder.hasNegativeButton()) {
                final TextView negativeBtn = view.findViewById(R.id.btn_cancel);
                negativeBtn.setOnClickListener(v -> onNegativeButtonClicked(builder, dialog, v));
                if (builder.negativeButtonTextColor != -1)
                    negativeBtn.setTextColor(builder.activity.getResources().getColor(builder.negativeButtonTextColor));
                negativeBtn.setText(builder.negativeButtonText);
                negativeBtn.setVisibility(View.VISIBLE);
            }
            final TextView titleView = view.findViewById(R.id.txt_title);
            // With the default -1 the title view is set to GONE, so it takes no space.
            if (builder.title != -1) {
                titleView.setText(builder.title);
            } else {
                titleView.setVisibility(View.GONE);
            }
            final TextView contentView = view.findViewById(R.id.txt_content);
            // Both content sources may be set: the resource is applied first and a non-empty
            // string then replaces it, so setContentText(someRes) plus setContent("Hi") shows
            // "Hi".
            if (builder.contentRes != 0) {
                contentView.setText(builder.contentRes);
            }
            if (!TextUtils.isEmpty(builder.content)) {
                contentView.setText(builder.content);
            }
        }
        // Goes through the overridden setContentView(View), which wraps and measures the view.
        dialog.setContentView(view);
        // The dim amount (default 0.5) only takes effect because onCreate adds FLAG_DIM_BEHIND.
        dialog.setDisAmount(builder.disAmount);
        dialog.setOnShowListener(builder.onShowListener);
        return dialog;
    }

    /**
     * The caller's listener runs first and the dialog is dismissed afterwards either way, so a
     * listener cannot keep it open; with no listener the click just dismisses.
     */
    private static void onPositiveButtonClicked(GeneralFullScreenDialog.CommonDialogParam builder, GeneralFullScreenDialog dialog, View v) {
        if (builder.positiveButtonListener != null) {
            builder.positiveButtonListener.onClick(v);
        }
        dialog.dismiss();
    }

    private static void onNegativeButtonClicked(GeneralFullScreenDialog.CommonDialogParam builder, GeneralFullScreenDialog dialog, View v) {
        if (builder.negativeButtonListener != null) {
            builder.negativeButtonListener.onClick(v);
        }
        dialog.dismiss();
    }

    /**
     * Delegates with Gravity.BOTTOM, matching the Builder's default.
     */
    private GeneralFullScreenDialog(Context context) {
        this(context, Gravity.BOTTOM);
    }

    private GeneralFullScreenDialog(Context context, int gravity) {
        // The window takes its look from the GeneralDialogStyle theme.
        super(context, R.style.GeneralDialogStyle);
        this.mGravity = gravity;
    }

    /**
     * Both the wrapper and the view inside it match the parent, so the content stretches over the
     * whole dialog window.
     */
    private FrameLayout addContentView(View view) {
        FrameLayout frameLayout = new FrameLayout(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        frameLayout.setLayoutParams(layoutParams);
        frameLayout.addView(view, getContentLayoutParams());
        return frameLayout;
    }

    private FrameLayout.LayoutParams getContentLayoutParams() {
        return new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
    }

    private void setAnimation(int animationId) {
        getWindow().setWindowAnimations(animationId);
    }

    private void setDisAmount(float disAmount) {
        getWindow().setDimAmount(disAmount);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These window settings are made after super.onCreate, on first show, and make the dialog
        // fill the screen whatever size the theme would give it.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setGravity(mGravity);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    public void show() {
        super.show();
    }

    public View getContentView() {
        return mView;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflating with no parent drops the root's XML layout params; routing through the View
        // overload keeps mView and the measured size up to date.
        setContentView(LayoutInflater.from(getContext()).inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        mView = view;
        FrameLayout dialogContentLayout = addContentView(view);
        // UNSPECIFIED specs let the view report its natural size, taken before it is attached to
        // the window; with match-parent children this can differ from the size on screen.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        mWidth = view.getMeasuredWidth();
        mHeight = view.getMeasuredHeight();
        super.setContentView(dialogContentLayout);
    }

    /**
     * Each setter writes into one shared CommonDialogParam and returns this for chaining; calling
     * create again builds a new dialog from the same settings.
     */
    public static class Builder {
        GeneralFullScreenDialog.CommonDialogParam params;

        public Builder(Activity activity) {
            params = new GeneralFullScreenDialog.CommonDialogParam();
            params.activity = activity;
        }

        public GeneralFullScreenDialog.Builder setTitle(int title) {
            params.title = title;
            return this;
        }

        public GeneralFullScreenDialog.Builder setNegativeButton(int negativeButtonText,
                                                        View.OnClickListener negativeButtonListener) {
            // Passing -1 as colour keeps the layout's text colour.
            setNegativeButton(negativeButtonText, -1, negativeButtonListener);
            return this;
        }

        public GeneralFullScreenDialog.Builder setNegativeButton(int negativeButtonText,
                                                        int negativeButtonTextColor,
                                                        View.OnClickListener negativeButtonListener) {
            params.negativeButtonText = negativeButtonText;
            params.negativeButtonListener = negativeButtonListener;
            params.negativeButtonTextColor = negativeButtonTextColor;
            return this;
        }

        public GeneralFullScreenDialog.Builder setPositiveButton(int positiveButtonText,
                                                        View.OnClickListener positiveButtonListener) {
            setPositiveButton(positiveButtonText, -1, positiveButtonListener);
            return this;
        }

        public GeneralFullScreenDialog.Builder setPositiveButton(int positiveButtonText,
                                                        int positiveButtonTextColor,
                                                        View.OnClickListener positiveButtonListener) {
            params.positiveButtonTextColor = positiveButtonTextColor;
            params.positiveButtonText = positiveButtonText;
            params.positiveButtonListener = positiveButtonListener;
            return this;
        }

        public GeneralFullScreenDialog.Builder setWindowAnimation(int animation) {
            params.animation = animation;
            return this;
        }

        public GeneralFullScreenDialog.Builder setGravity(int gravity) {
            params.gravity = gravity;
            return this;
        }

        public GeneralFullScreenDialog.Builder setContent(String content) {
            params.content = content;
            return this;
        }

        public GeneralFullScreenDialog.Builder setContentText(int contentTextRes) {
            params.contentRes = contentTextRes;
            return this;
        }

        /**
         * A non-zero layout resource switches createDialog to custom mode.
         */
        public GeneralFullScreenDialog.Builder setCustomView(int customViewRes) {
            params.customView = customViewRes;
            return this;
        }

        public GeneralFullScreenDialog.Builder setDisAmount(float disAmount) {
            params.disAmount = disAmount;
            return this;
        }

        public GeneralFullScreenDialog.Builder setOnShowListener(DialogInterface.OnShowListener onShowListener) {
            this.params.onShowListener = onShowListener;
            return this;
        }

        public GeneralFullScreenDialog.Builder enableMask(boolean enableMask) {
            params.enableMask = enableMask;
            return this;
        }

        /**
         * The returned dialog is not shown yet; the caller must call show, which triggers onCreate
         * and the window setup.
         */
        public GeneralFullScreenDialog create() {
            return GeneralFullScreenDialog.createDialog(params);
        }
    }

    /**
     * What a Builder collected: unset texts and colours are -1 (title, button colours) or 0
     * (button texts, content, custom view, animation); the dialog sits at the bottom unless a
     * gravity is given.
     */
    static class CommonDialogParam {
        Activity activity;
        int gravity = Gravity.BOTTOM;
        int title = -1;
        int contentRes;
        String content;
        int customView;
        int animation;
        /**
         * Passed to Window.setDimAmount, where 0 means no dimming and 1 fully dark.
         */
        float disAmount = 0.5f;
        boolean enableMask;
        DialogInterface.OnShowListener onShowListener;
        int positiveButtonText;
        int positiveButtonTextColor = -1;
        View.OnClickListener positiveButtonListener;
        int negativeButtonText;
        int negativeButtonTextColor = -1;
        View.OnClickListener negativeButtonListener;

        /**
         * Resource ids are never 0, so 0 is used here to mean that nothing was set.
         */
        boolean hasAnimation() {
            return animation != 0;
        }

        boolean isCustomView() {
            return customView != 0;
        }

        boolean hasPositiveButton() {
            return positiveButtonText != 0;
        }

        boolean hasNegativeButton() {
            return negativeButtonText != 0;
        }
    }
}
