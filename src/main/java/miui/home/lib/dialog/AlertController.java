/*
 * Keeps the dialog's title, message, view, list and buttons in fields that can be set before or
 * after installContent. Before that call a setter only stores the value; after it, the setter also
 * reapplies its part of the layout through setupTitle, setupContent or setupButtons. AlertParams
 * gathers the same values in a Builder and passes them on through the setters in apply. Clicks on
 * buttons and list rows share onButtonClick, which tells the listener and then dismisses the
 * dialog.
 */
package miui.home.lib.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.miui.home.R;

/**
 * Lays out an AlertDialog (R.layout.alert_dialog): the title, the message, a custom view or a
 * list, and the positive and negative buttons; a part that is not set stays hidden. A button
 * tells its listener, then dismisses the dialog. The panel keeps clear of the system bars and the
 * keyboard (AlertController$PanelInsetsListener).
 */
public class AlertController {
    /**
     * Used to build the ListView when an adapter stands in for a custom view.
     */
    private final Context mContext;
    private final AlertDialog mDialog;
    private final Window mWindow;
    /**
     * Values kept so that the setup methods can apply them again whenever one of them changes.
     */
    private CharSequence mTitle;
    private CharSequence mMessage;
    private View mView;
    private ListAdapter mAdapter;
    private DialogInterface.OnClickListener mListClickListener;
    private CharSequence mButtonPositiveText;
    private DialogInterface.OnClickListener mButtonPositiveListener;
    private CharSequence mButtonNegativeText;
    private DialogInterface.OnClickListener mButtonNegativeListener;
    /**
     * Found in installContent and null until then; mPanel also serves as the installed flag.
     */
    private View mPanel;
    private TextView mTitleView;
    private TextView mMessageView;
    private Button mButtonPositive;
    private Button mButtonNegative;

    public AlertController(Context context, AlertDialog dialog, Window window) {
        mContext = context;
        mDialog = dialog;
        mWindow = window;
    }

    /** Sets the dialog's content and shows in it what was set so far. */
    public void installContent() {
        // The platform requires window features to be requested before content is set, so this
        // call must stay first.
        mWindow.requestFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.alert_dialog);
        mPanel = mWindow.findViewById(R.id.parentPanel);
        mTitleView = mWindow.findViewById(R.id.alertTitle);
        mMessageView = mWindow.findViewById(R.id.message);
        mButtonPositive = mWindow.findViewById(R.id.button1);
        mButtonNegative = mWindow.findViewById(R.id.button2);
        // The lambdas read the listener fields at click time, so a setButton after install changes
        // which listener runs.
        mButtonPositive.setOnClickListener(v -> onButtonClick(mButtonPositiveListener, DialogInterface.BUTTON_POSITIVE));
        mButtonNegative.setOnClickListener(v -> onButtonClick(mButtonNegativeListener, DialogInterface.BUTTON_NEGATIVE));
        mWindow.getDecorView().setOnApplyWindowInsetsListener(new AlertController$PanelInsetsListener(this));
        // Applies whatever the setters stored before the dialog was created.
        setupTitle();
        setupContent();
        setupButtons();
    }

    private void onButtonClick(DialogInterface.OnClickListener listener, int which) {
        if (listener != null) {
            listener.onClick(mDialog, which);
        }
        // Runs even with no listener, so a button or row without one still closes the dialog.
        mDialog.dismiss();
    }

    private boolean isInstalled() {
        return mPanel != null;
    }

    /** The panel the dialog's parts sit in (what the show and dismiss animations move). */
    View getPanel() {
        return mPanel;
    }

    private void setupTitle() {
        mTitleView.setText(mTitle);
        // TextUtils.isEmpty treats null and "" alike, so either one hides the title.
        mTitleView.setVisibility(TextUtils.isEmpty(mTitle) ? View.GONE : View.VISIBLE);
    }

    private void setupContent() {
        mMessageView.setText(mMessage);
        mMessageView.setVisibility(TextUtils.isEmpty(mMessage) ? View.GONE : View.VISIBLE);
        FrameLayout custom = mWindow.findViewById(R.id.custom);
        // Emptied first so that repeated calls do not stack views.
        custom.removeAllViews();
        View content = mView;
        // A custom view wins over an adapter; each call builds a new ListView.
        if (content == null && mAdapter != null) {
            ListView listView = new ListView(mContext);
            listView.setAdapter(mAdapter);
            // The row position is passed as which: tapping the third row tells the listener 2,
            // then dismisses the dialog.
            listView.setOnItemClickListener((parent, view, position, id) -> onButtonClick(mListClickListener, position));
            content = listView;
        }
        if (content != null) {
            // A view can have only one parent, and addView throws for a view that still has one,
            // so it is detached first.
            if (content.getParent() instanceof ViewGroup) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            custom.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // The custom area is hidden when there is neither a view nor an adapter.
        mWindow.findViewById(R.id.customPanel).setVisibility(content == null ? View.GONE : View.VISIBLE);
    }

    private void setupButtons() {
        setupButton(mButtonPositive, mButtonPositiveText);
        setupButton(mButtonNegative, mButtonNegativeText);
        // The button bar shows when at least one button has text.
        boolean any = !TextUtils.isEmpty(mButtonPositiveText) || !TextUtils.isEmpty(mButtonNegativeText);
        mWindow.findViewById(R.id.buttonPanel).setVisibility(any ? View.VISIBLE : View.GONE);
    }

    private static void setupButton(Button button, CharSequence text) {
        button.setText(text);
        button.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /**
     * Each setter stores its value and, once installed, redraws its part; the message, view and
     * adapter setters all redo setupContent, which rebuilds any list.
     */
    public void setTitle(CharSequence title) {
        mTitle = title;
        if (isInstalled()) {
            setupTitle();
        }
    }

    public void setMessage(CharSequence message) {
        mMessage = message;
        if (isInstalled()) {
            setupContent();
        }
    }

    public void setView(View view) {
        mView = view;
        if (isInstalled()) {
            setupContent();
        }
    }

    void setAdapter(ListAdapter adapter, DialogInterface.OnClickListener listener) {
        mAdapter = adapter;
        mListClickListener = listener;
        if (isInstalled()) {
            setupContent();
        }
    }

    /** Sets the text and listener of the button which (DialogInterface.BUTTON_POSITIVE or _NEGATIVE). */
    public void setButton(int which, CharSequence text, DialogInterface.OnClickListener listener) {
        // Any other value throws, and nothing is stored for it.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            mButtonPositiveText = text;
            mButtonPositiveListener = listener;
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            mButtonNegativeText = text;
            mButtonNegativeListener = listener;
        } else {
            throw new IllegalArgumentException("Button does not exist: " + which);
        }
        if (isInstalled()) {
            setupButtons();
        }
    }

    /** The button which, once the dialog was created; null for one the dialog has no place for. */
    public Button getButton(int which) {
        // Both fields stay null until installContent, so this returns null before then.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            return mButtonPositive;
        }
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            return mButtonNegative;
        }
        return null;
    }

    /**
     * What a Builder collects before the dialog exists; apply hands it to the dialog's controller
     * (the listeners of the dialog itself are set by the Builder).
     */
    public static class AlertParams {
        public final Context mContext;
        public CharSequence mTitle;
        public CharSequence mMessage;
        public View mView;
        public CharSequence mPositiveButtonText;
        public DialogInterface.OnClickListener mPositiveButtonListener;
        public CharSequence mNegativeButtonText;
        public DialogInterface.OnClickListener mNegativeButtonListener;
        public boolean mCancelable = true;
        public DialogInterface.OnDismissListener mOnDismissListener;
        public DialogInterface.OnCancelListener mOnCancelListener;
        public DialogInterface.OnShowListener mOnShowListener;
        public DialogInterface.OnKeyListener mOnKeyListener;
        /** A list of choices read from a cursor, one row per choice showing mLabelColumn. */
        public Cursor mCursor;
        public String mLabelColumn;
        public DialogInterface.OnClickListener mOnClickListener;

        public AlertParams(Context context) {
            mContext = context;
        }

        /**
         * Only non-null values are passed on, so an unset field keeps the controller's value. A
         * button listener with no button text is never passed on.
         */
        public void apply(AlertController dialog) {
            if (mTitle != null) {
                dialog.setTitle(mTitle);
            }
            if (mMessage != null) {
                dialog.setMessage(mMessage);
            }
            if (mView != null) {
                dialog.setView(mView);
            }
            if (mPositiveButtonText != null) {
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, mPositiveButtonText, mPositiveButtonListener);
            }
            if (mNegativeButtonText != null) {
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, mNegativeButtonText, mNegativeButtonListener);
            }
            // Each cursor row shows its mLabelColumn value in text1 of the platform's one-line
            // item. This comes after setView, and setupContent prefers a custom view, so with both
            // set the cursor list is not shown.
            if (mCursor != null) {
                dialog.setAdapter(new AlertParamsCursorAdapter(this, mContext, android.R.layout.simple_list_item_1,
                        mCursor, new String[]{mLabelColumn}, new int[]{android.R.id.text1}), mOnClickListener);
            }
        }
    }
}
