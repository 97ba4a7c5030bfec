/*
 * Wraps a platform Dialog whose content is built and held by an AlertController. Builder collects
 * title, message, view, buttons, cursor list and listeners in an AlertParams; create() makes the
 * dialog, applies those params to its controller and copies the cancel and listener settings onto
 * the dialog. onCreate installs the controller's content, and onStart runs the show animation on
 * the controller's panel. dismiss() does not close the window at once: it starts the dismiss
 * animation with mOnDismiss as its end callback, and onDismissAnimEnd calls the platform dismiss.
 */
package miui.home.lib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.miui.home.R;

import miui.home.lib.dialog.dialoganim.DialogAnimHelper;
import miui.home.lib.dialog.dialoganim.DialogAnimHelper$OnDismiss;

/**
 * The launcher's alert dialog: a title, a message or a view of the caller's, and a positive and
 * a negative button, laid out by its AlertController. It comes in with a short animation, and
 * goes with one: dismiss starts the dismiss animation and the dialog really goes when it ends
 * (AlertDialogOnDismiss). Made through its Builder; theme 0 is the default alert theme.
 */
public class AlertDialog extends Dialog {
    /**
     * Package-visible so that Builder.create can apply its params to the controller of the dialog
     * it has just made.
     */
    final AlertController mAlert;
    /**
     * Made once per dialog and handed to each dismiss animation as the callback for its end.
     */
    private final DialogAnimHelper$OnDismiss mOnDismiss;
    /**
     * True from the start of a dismiss animation until onDismissAnimEnd or the next onStart, so a
     * second dismiss() while the panel is fading out does not restart the animation.
     */
    private boolean mDismissing;

    protected AlertDialog(Context context) {
        this(context, 0);
    }

    protected AlertDialog(Context context, int theme) {
        // A theme of 0 selects R.style.AlertDialog_Theme. The theme must reach the platform
        // constructor, because getContext and getWindow on the next line return the themed context
        // and window it sets up.
        super(context, theme == 0 ? R.style.AlertDialog_Theme : theme);
        // The controller needs the dialog's window, so it can only be built after the super
        // constructor has run.
        mAlert = new AlertController(getContext(), this, getWindow());
        mOnDismiss = new AlertDialogOnDismiss(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Builds the controller's views once, from whatever the Builder or the setters gave it
        // before the first show.
        mAlert.installContent();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Cleared on each start, so a dialog shown again after an earlier dismiss has no dismiss
        // left pending.
        mDismissing = false;
        DialogAnimHelper.executeShowAnim(mAlert.getPanel());
    }

    @Override
    public void setTitle(CharSequence title) {
        // The platform dialog keeps the title for its window, and the controller shows it in the
        // dialog's own layout.
        super.setTitle(title);
        mAlert.setTitle(title);
    }

    public void setMessage(CharSequence message) {
        mAlert.setMessage(message);
    }

    public void setView(View view) {
        mAlert.setView(view);
    }

    public void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener) {
        mAlert.setButton(whichButton, text, listener);
    }

    /** The button whichButton (DialogInterface.BUTTON_POSITIVE, _NEGATIVE) once created; else null. */
    public Button getButton(int whichButton) {
        return mAlert.getButton(whichButton);
    }

    /** Starts the dismiss animation; the dialog goes when it ends (at once when it isn't shown). */
    @Override
    public void dismiss() {
        View panel = mAlert.getPanel();
        // When the dialog is not showing, or its panel is missing or not attached to a window,
        // there is nothing to animate, so it goes at once.
        if (!isShowing() || panel == null || !panel.isAttachedToWindow()) {
            super.dismiss();
            return;
        }
        // Later calls made while the animation runs do nothing, and the one end callback closes
        // the dialog.
        if (!mDismissing) {
            mDismissing = true;
            DialogAnimHelper.executeDismissAnim(panel, mOnDismiss);
        }
    }

    /** The dismiss animation ended: the dialog goes. */
    public void onDismissAnimEnd() {
        // Cleared before the platform dismiss, so the dialog can be dismissed with animation again
        // after it is shown again.
        mDismissing = false;
        super.dismiss();
    }

    /** Collects a dialog's parts, then creates it. */
    public static class Builder {
        /**
         * Every Builder setter writes here. create() applies the same object each time it is
         * called.
         */
        private final AlertController.AlertParams P;
        /**
         * A theme of 0 is passed on to the AlertDialog constructor, which maps it to the default
         * alert theme.
         */
        private final int mTheme;

        public Builder(Context context) {
            this(context, 0);
        }

        public Builder(Context context, int theme) {
            P = new AlertController.AlertParams(context);
            mTheme = theme;
        }

        public Context getContext() {
            return P.mContext;
        }

        public Builder setTitle(int titleId) {
            P.mTitle = P.mContext.getText(titleId);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            P.mTitle = title;
            return this;
        }

        public Builder setMessage(int messageId) {
            P.mMessage = P.mContext.getText(messageId);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            P.mMessage = message;
            return this;
        }

        public Builder setView(View view) {
            P.mView = view;
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            // The resource id is resolved to text at once, through the builder's context.
            return setPositiveButton(P.mContext.getText(textId), listener);
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            P.mPositiveButtonText = text;
            P.mPositiveButtonListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            return setNegativeButton(P.mContext.getText(textId), listener);
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            P.mNegativeButtonText = text;
            P.mNegativeButtonListener = listener;
            return this;
        }

        /** A list of choices, one row per cursor row showing labelColumn; a tap tells listener the row. */
        public Builder setCursor(Cursor cursor, DialogInterface.OnClickListener listener, String labelColumn) {
            P.mCursor = cursor;
            P.mOnClickListener = listener;
            P.mLabelColumn = labelColumn;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            P.mCancelable = cancelable;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            P.mOnDismissListener = listener;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            P.mOnCancelListener = listener;
            return this;
        }

        public Builder setOnShowListener(DialogInterface.OnShowListener listener) {
            P.mOnShowListener = listener;
            return this;
        }

        public Builder setOnKeyListener(DialogInterface.OnKeyListener listener) {
            P.mOnKeyListener = listener;
            return this;
        }

        public AlertDialog create() {
            AlertDialog dialog = new AlertDialog(P.mContext, mTheme);
            P.apply(dialog.mAlert);
            // One flag controls both the back key and a touch outside the window, so a dialog that
            // cannot be cancelled also stays open on an outside touch.
            dialog.setCancelable(P.mCancelable);
            dialog.setCanceledOnTouchOutside(P.mCancelable);
            // Each listener is set even when it was never given; in that case the dialog gets
            // null.
            dialog.setOnDismissListener(P.mOnDismissListener);
            dialog.setOnCancelListener(P.mOnCancelListener);
            dialog.setOnShowListener(P.mOnShowListener);
            dialog.setOnKeyListener(P.mOnKeyListener);
            return dialog;
        }

        public AlertDialog show() {
            // Each call makes a new dialog from the current params.
            AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
