/*
 * Shows an integer setting as a slider with a live value summary. User values from min to max in
 * steps of step map to seek-bar positions 0..(max-min)/step, and mProgress always holds the
 * seek-bar position. The constructor reads the range from XML attributes. onBindViewHolder finds
 * or builds the SeekBar, rearranges title, summary and bar, then updateProperties wires the
 * listener and applies range, progress and margins. Dragging refreshes only the summary; releasing
 * the bar, or calling setValue, stores the user value through mMyXPreference, sends its intent and
 * calls notifyChanged. A long press can reset the value to the captured default.
 */
package androidx.preference;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.miui.internal.R;

/**
 * Registers itself both as the bar's change listener and as the item view's long-click listener,
 * so both paths share mProgress and the summary.
 */
public class MyXSeekBarPreference extends Preference implements SeekBar.OnSeekBarChangeListener, View.OnLongClickListener {
    /**
     * Values of mCorrectCreate: -1 means only the plain SeekBar is used, 0 means the first
     * alternative class is still tried on each bind, and 1 means the second alternative class is
     * used.
     */
    private static final int NOT_CORRECT_CREATE = -1;
    private static final int NOT_SET_CORRECT_CREATE = 0;
    private static final int SUCCESSFUL_CREATE_FUTURE = 1;
    /**
     * Set only in onGetDefaultValue; onLongClick resets to it, so it stays 0 when the XML gives no
     * default.
     */
    protected int mDefaultValue;
    /**
     * Helper that does the storage reads and writes, sends the change intent, and holds the
     * long-click listener, the disable flag and the left margin.
     */
    protected MyXPreference mMyXPreference;
    private int mMax;
    private int mMin;
    /**
     * Seek-bar position, not the user value; translateProgressToUser converts it back.
     */
    private int mProgress;
    private SeekBar mSeekBar;
    private TextView mSummary;
    private int mStep;
    private int mCorrectCreate = 0;
    /**
     * 0 puts title and summary on one row above the bar; any other value stacks title, summary and
     * bar.
     */
    private int style = 0;
    private int primaryColor;
    private int disableColor;

    public MyXSeekBarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMyXPreference = new MyXPreference(context, attrs);
        mCorrectCreate = NOT_SET_CORRECT_CREATE;
        // Attributes are read with a null namespace, so they must be unprefixed attributes on the
        // preference tag.
        style = attrs.getAttributeIntValue(null, "style", 0);
        mMin = attrs.getAttributeIntValue(null, "min", 0);
        mStep = attrs.getAttributeIntValue(null, "step", 1);
        // A zero or negative step would break the divisions in the translate methods, so it is
        // forced to 1.
        if (mStep <= 0) {
            mStep = 1;
        }
        // Guarantees at least one step of range: min=10, step=5, max=8 gives mMax=15, so the bar
        // gets max (15-10)/5=1.
        mMax = Math.max(mMin + mStep, attrs.getAttributeIntValue(null, "max", 100));

        getColors(context, attrs);
    }

    /**
     * Registers this preference with a list or drop-down dependency so that preference can notify
     * it; a checkbox dependency or any other type is left to the base class.
     */
    private void checkDependency() {
        final String dependentsKey = getDependency();
        if (!TextUtils.isEmpty(dependentsKey)) {
            Preference kPreference = findPreferenceInHierarchy(dependentsKey);

            if (!(kPreference instanceof MyXCheckBoxPreference)) {
                if (kPreference instanceof MyXListPreference) {
                    MyXListPreference mMyXListPreference = (MyXListPreference) kPreference;
                    mMyXListPreference.registerDependent(this);
                } else if (kPreference instanceof MyXDropDownPreference) {
                    MyXDropDownPreference mMyXDropDownPreference = (MyXDropDownPreference) kPreference;
                    mMyXDropDownPreference.registerDependent(this);
                }
            }
        }
    }

    private View findAndroidViewByID(View view, String name) {
        return view.findViewById(getAndroidID(name));
    }

    /**
     * Resources.getIdentifier returns 0 when the framework has no id of that name, so findViewById
     * then finds nothing.
     */
    private int getAndroidID(String name) {
        return Resources.getSystem().getIdentifier(name, "id", "android");
    }

    private void getColors(Context context, AttributeSet attrs) {
        // This attribute id is passed as the default style attribute in both lookups below.
        int progressColor = Resources.getSystem().getIdentifier("seekBarStyle", "attr", "android");

        int primary;
        int disable;
        // Resource colors come first; if either lookup throws, both start from 0.
        try {
            primary = context.getColor(R.color.progressPrimaryColor);
            disable = context.getColor(R.color.progressDisableColor);
        } catch (Throwable e) {
            primary = 0;
            disable = 0;
        }

        // Theme attributes override the resource colors, then the ProgressBar styleable overrides
        // those. A throw anywhere in this block replaces both with the fixed constants, even if
        // earlier lookups succeeded.
        try {
            TypedArray a = null;
            int[] attrs3 = new int[]{miui.R.attr.seekBarProgressForegroundNormalColor,
                    miui.R.attr.seekBarProgressForegroundDisableColor};
            a = context.getTheme().obtainStyledAttributes(progressColor, attrs3);
            primary = a.getColor(0, primary);
            disable = a.getColor(1, disable);
            a.recycle();
            a = context.obtainStyledAttributes(progressColor, miui.R.styleable.ProgressBar);
            primary = a.getColor(R.styleable.ProgressBar_foregroundPrimaryColor, primary);
            disable = a.getColor(R.styleable.ProgressBar_foregroundPrimaryDisableColor, disable);
            a.recycle();
        } catch (Throwable t) {
            //default
            primary = 0xFF0D84FF;
            disable = 0xFF7FCBFF;
        }
        primaryColor = primary;
        disableColor = disable;
    }

    /**
     * Tints the progress layer, the semicircle layer inside the background and the thumb's
     * background layer with one color in SRC mode, so the color replaces the drawable's own
     * pixels. A state-list drawable is handled by tinting each layered child; any other drawable
     * is tinted whole.
     */
    private void setColors(int color, SeekBar seekBar) {
        final Resources system = Resources.getSystem();
        Drawable drawable = seekBar.getProgressDrawable();
        if (null != drawable) {
            if (drawable instanceof StateListDrawable) {
                DrawableContainer.DrawableContainerState drawableContainerState = (DrawableContainer.DrawableContainerState) ((StateListDrawable) drawable).getConstantState();
                for (Drawable child : drawableContainerState.getChildren()) {
                    if (child instanceof LayerDrawable) {
                        LayerDrawable layers = (LayerDrawable) child;
                        Drawable background = layers.findDrawableByLayerId(system.getIdentifier("background", "id", "android"));
                        if (background instanceof LayerDrawable) {
                            ((LayerDrawable) background).findDrawableByLayerId(R.id.seekbar_background_semicircle).setColorFilter(color, PorterDuff.Mode.SRC);
                        }
                        layers.findDrawableByLayerId(system.getIdentifier("progress", "id", "android")).setColorFilter(color, PorterDuff.Mode.SRC);
                    }
                }
            } else {
                drawable.setColorFilter(color, PorterDuff.Mode.SRC);
            }
        }
        drawable = seekBar.getThumb();
        if (null != drawable) {
            if (drawable instanceof StateListDrawable) {
                DrawableContainer.DrawableContainerState drawableContainerState = (DrawableContainer.DrawableContainerState) ((StateListDrawable) drawable).getConstantState();
                for (Drawable child : drawableContainerState.getChildren()) {
                    if (child instanceof LayerDrawable) {
                        LayerDrawable layers = (LayerDrawable) child;
                        Drawable ico = layers.findDrawableByLayerId(system.getIdentifier("background", "id", "android"));
                        if (null != ico) {
                            ico.setColorFilter(color, PorterDuff.Mode.SRC);
                        }
                    }
                }
            } else {
                drawable.setColorFilter(color, PorterDuff.Mode.SRC);
            }
        }
    }

    private void setSummaryInternal(CharSequence summary) {
        String format = "%s";
        // The preference's own summary serves as a template; without one, "%s" makes the text just
        // the value.
        CharSequence txt = super.getSummary();
        if (txt != null) {
            format = txt.toString();
        }
        // Every "%s" is replaced, so a summary "Level %s" with value 30 shows "Level 30"; a
        // summary without "%s" is shown unchanged.
        final String string = format.replace("%s", summary);
        if (null != mSummary) {
            mSummary.setText(string);
        }
    }

    /**
     * Rebuilds the item layout around a newly created SeekBar. The summary is detached first so it
     * can be re-added next to the title. The title must exist and the summary's parent must be a
     * RelativeLayout or a LinearLayout, or the casts below fail.
     */
    private void setUpStyle(View view) {
        mSummary = (TextView) findAndroidViewByID(view, "summary");
        ViewParent parentView = mSummary.getParent();
        ViewGroup parentGroup = (ViewGroup) parentView;

        parentGroup.removeView(mSummary);
        View title = null;
        title = findAndroidViewByID(view, "title");
        View seekBar = mSeekBar;

        if (style == 0) {
            RelativeLayout relative = null;
            // A LinearLayout parent gets a new RelativeLayout appended, so the RelativeLayout
            // rules for the bar can apply.
            if (parentGroup instanceof RelativeLayout) {
                relative = (RelativeLayout) parentGroup;
            } else {
                LinearLayout linear = (LinearLayout) parentGroup;
                relative = new RelativeLayout(getContext());
                linear.addView(relative);
            }

            LinearLayout linear = new LinearLayout(getContext());
            // The id 19 lets the bar's ALIGN_LEFT and BELOW rules refer to this row.
            linear.setId(19);
            relative.addView(linear);

            ViewGroup.LayoutParams params = linear.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            linear.setLayoutParams(params);

            ViewGroup titleParentGroup = (ViewGroup) (title.getParent());
            titleParentGroup.removeView(title);
            linear.addView(title);

            linear.addView(mSummary);

            relative.addView(seekBar);

            LinearLayout.LayoutParams paramsT = null;
            RelativeLayout.LayoutParams paramsS = null;
            paramsT = (LinearLayout.LayoutParams) title.getLayoutParams();
            // Weight 1 lets the title take the spare width, pushing the right-gravity summary to
            // the row's end.
            paramsT.weight = 1;
            paramsT.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            paramsT.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            title.setLayoutParams(paramsT);

            params = mSummary.getLayoutParams();
            params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            mSummary.setLayoutParams(params);
            mSummary.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

            paramsS = (RelativeLayout.LayoutParams) seekBar.getLayoutParams();
            paramsS.addRule(RelativeLayout.ALIGN_LEFT, 19);
            paramsS.addRule(RelativeLayout.BELOW, 19);
            paramsS.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            paramsS.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            seekBar.setLayoutParams(paramsS);
        } else {
            RelativeLayout relative = null;
            if (parentGroup instanceof RelativeLayout) {
                relative = (RelativeLayout) parentGroup;
            } else {
                LinearLayout linear = (LinearLayout) parentGroup;
                relative = new RelativeLayout(getContext());
                linear.addView(relative);
            }

            ViewGroup titleParentGroup = (ViewGroup) (title.getParent());
            titleParentGroup.removeView(title);
            relative.addView(title);

            relative.addView(mSummary);

            relative.addView(seekBar);

            RelativeLayout.LayoutParams paramsT = null;
            RelativeLayout.LayoutParams paramsS = null;
            RelativeLayout.LayoutParams paramsSS = null;
            paramsT = (RelativeLayout.LayoutParams) title.getLayoutParams();
            paramsT.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            paramsT.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            title.setLayoutParams(paramsT);
            // These rules rely on the framework ids of title and summary; both are added to the
            // same RelativeLayout so the rules can resolve.
            int titleID = title.getId();

            paramsS = (RelativeLayout.LayoutParams) mSummary.getLayoutParams();
            paramsS.addRule(RelativeLayout.ALIGN_LEFT, titleID);
            paramsS.addRule(RelativeLayout.BELOW, titleID);
            paramsS.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            paramsS.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            mSummary.setLayoutParams(paramsS);
            int summaryID = mSummary.getId();

            paramsSS = (RelativeLayout.LayoutParams) seekBar.getLayoutParams();
            paramsSS.addRule(RelativeLayout.ALIGN_LEFT, summaryID);
            paramsSS.addRule(RelativeLayout.BELOW, summaryID);
            paramsSS.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            paramsSS.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            seekBar.setLayoutParams(paramsSS);
        }
    }

    /**
     * Integer division truncates: min=10, step=5 maps 27 to (27-10)/5=3, which
     * translateProgressToUser turns into 25.
     */
    private int translateProgressToSeekBar(int p) {
        return (p - mMin) / mStep;
    }

    /**
     * Inverse mapping: position 3 with step=5 and min=10 gives 25.
     */
    private int translateProgressToUser(int p) {
        return p * mStep + mMin;
    }

    /**
     * Applies state to the bound bar on each bind. It needs mSummary and mSeekBar set and
     * attached, since it reads both of their parents.
     */
    private void updateProperties(View view) {
        final Resources system = Resources.getSystem();
        View parentGroup = (View) (((View) mSummary).getParent());
        ViewGroup.MarginLayoutParams paramsSP = (ViewGroup.MarginLayoutParams) parentGroup.getLayoutParams();
        paramsSP.topMargin = 0;
        paramsSP.bottomMargin = 0;
        // Removes the icon view; the second lookup removes another view with the same id if one
        // remains.
        int id = system.getIdentifier("icon", "id", "android");
        View ico = view.findViewById(id);
        if (ico != null) {
            final ViewGroup viewGroup = (ViewGroup) (ico.getParent());
            viewGroup.removeView(ico);
        }
        ico = view.findViewById(id);
        if (ico != null) {
            final ViewGroup viewGroup = (ViewGroup) (ico.getParent());
            viewGroup.removeView(ico);
        }

        SeekBar seekBar = mSeekBar;

        seekBar.setOnSeekBarChangeListener(this);
        seekBar.setFocusable(false);
        // setMax runs before setProgress because SeekBar clamps progress to the current max.
        seekBar.setMax(((mMax - mMin) / mStep));
        seekBar.setEnabled(view.isEnabled());
        // The summary shows the user value derived from mProgress, not the raw position.
        seekBar.setProgress(mProgress);
        setSummaryInternal(String.valueOf(translateProgressToUser(mProgress)));
        {
            ViewGroup.MarginLayoutParams paramsS = (ViewGroup.MarginLayoutParams) seekBar.getLayoutParams();
            paramsS.leftMargin = 5;
            paramsS.rightMargin = 5;
            paramsS.topMargin = 20;
            paramsS.bottomMargin = 10;
            seekBar.setLayoutParams(paramsS);
            // The left padding is reused on the right so the bar sits symmetric, and the top
            // padding is dropped.
            int seekWith = seekBar.getPaddingLeft();
            seekBar.setPadding(seekWith, 0, seekWith, 16);

            // The container's left padding comes from the helper's margin; its top padding is
            // reused as bottom padding.
            int leftMargin = mMyXPreference.getMargin();
            View viewSeekBar = (View) ((View) seekBar).getParent();
            int rightPadding = viewSeekBar.getPaddingRight();
            int topPadding = viewSeekBar.getPaddingTop();
            viewSeekBar.setPadding(leftMargin, topPadding, rightPadding, topPadding);
        }
    }

    public OnLongClickListener getOnLongClickListener() {
        return mMyXPreference.mOnLongClickListener;
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // A layout that already holds a bar with the framework "seekbar" id is used as is;
        // otherwise one is created and the layout rebuilt.
        final int androidID = getAndroidID("seekbar");
        View parentView = holder.itemView;
        View seekbar = parentView.findViewById(androidID);
        if (null != seekbar) {
            mSeekBar = (SeekBar) seekbar;
            mSummary = (TextView) findAndroidViewByID(parentView, "summary");
        } else {
            final Context context = getContext();
            SeekBar seektmp = null;
            // In the untried state the first alternative class is tried; if it fails, the second
            // is tried and its result is remembered in mCorrectCreate for later binds.
            if (mCorrectCreate == NOT_SET_CORRECT_CREATE) {
                try {
                    seektmp = new miuix.androidbasewidget.widget.SeekBar(context);
                } catch (Throwable e) {
                    try {
                        seektmp = new miui.widget.SeekBar(context);
                        mCorrectCreate = SUCCESSFUL_CREATE_FUTURE;
                    } catch (Throwable t) {
                        seektmp = new SeekBar(context);//for original Android
                        mCorrectCreate = NOT_CORRECT_CREATE;
                    }
                }
            } else if (mCorrectCreate > 0) {
                try {
                    seektmp = new miui.widget.SeekBar(context);
                    mCorrectCreate = SUCCESSFUL_CREATE_FUTURE;
                } catch (Throwable t) {
                    seektmp = new SeekBar(context);//for original Android
                    mCorrectCreate = NOT_CORRECT_CREATE;
                }
            } else {
                seektmp = new SeekBar(context);//for original Android
                mCorrectCreate = NOT_CORRECT_CREATE;
            }
            // Giving the new bar the framework id lets a later bind of the same view find it and
            // skip the layout rebuild.
            seektmp.setId(androidID);
            mSeekBar = seektmp;
            setUpStyle(parentView);
        }
        // The item view, not the bar, gets the long press.
        holder.itemView.setOnLongClickListener(this);
        checkDependency();
        // Runs last, after mSeekBar and mSummary point at the views of this holder.
        updateProperties(holder.itemView);
    }

    @Override
    public void onDependencyChanged(Preference dependency, boolean disableDependent) {
        super.onDependencyChanged(dependency, disableDependent);
        if (null != mSeekBar) {
            mSeekBar.setEnabled(!disableDependent);
        }
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        // A missing default reads as 0.
        final int dv = a.getInt(index, 0);
        mDefaultValue = dv;
        return dv;
    }

    @Override
    public boolean onLongClick(View v) {
        boolean enabled = false;
        OnLongClickListener l = getOnLongClickListener();
        if (null != l) {
            enabled = l.onLongClick(v);
        }
        if (!enabled) {
            if (!mMyXPreference.mDisableLongClick) {
                setValue(mDefaultValue);
                enabled = true;
            }
        }
        return enabled;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            setSummaryInternal(String.valueOf(translateProgressToUser(progress)));
        }
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        final Context context = getContext();
        final String key = getKey();

        final int dv = (defaultValue instanceof Integer) ? ((Integer) defaultValue).intValue() : mProgress;
        final int count = mMyXPreference.getInteger(context, key, dv);
        // Stores the position, not the user value, since updateProperties passes mProgress
        // straight to the bar.
        mProgress = translateProgressToSeekBar(count);
        setSummaryInternal(String.valueOf(count));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        final int progress = seekBar.getProgress();
        if (progress != mProgress) {
            mProgress = progress;

            final Context context = getContext();
            final String key = getKey();

            // The marker string stands for no stored string. A stored string that is not an
            // integer makes parseInt throw NumberFormatException.
            final String ITEM_STRING = "<>";
            final String value = mMyXPreference.getString(context, key, ITEM_STRING);
            if (!value.equals(ITEM_STRING)) {
                final int item = Integer.parseInt(value);
                // If storage already holds this user value, nothing is written or sent, though
                // mProgress has already moved.
                if (translateProgressToUser(mProgress) == item) {
                    return;
                }
            }

            // Order matters: the value is stored before the intent is sent and listeners are
            // notified.
            mMyXPreference.setInteger(context, key, translateProgressToUser(mProgress));
            mMyXPreference.sendIntent(context);
            notifyChanged();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (null != mSeekBar) {
            mSeekBar.setEnabled(enabled);
        }
    }

    public void setOnLongClickListener(OnLongClickListener listener) {
        mMyXPreference.mOnLongClickListener = listener;
    }

    /**
     * Stores the value and also sends the intent and notifies listeners.
     */
    public void setValue(int value) {
        setValue(value, true);
    }

    /**
     * Does nothing until a bar is bound. The summary updates even when the position is unchanged;
     * send=false stores the value without sending the intent or calling notifyChanged.
     */
    public void setValue(int value, boolean send) {
        final SeekBar seekBar = mSeekBar;
        if (null != seekBar) {
            // Off-step values are truncated: with min=0 and step=10, setValue(25) moves the bar to
            // position 2, yet 25 is what gets stored.
            final int mValue = translateProgressToSeekBar(value);
            onProgressChanged(seekBar, mValue, true);//update the summary text
            if (mValue != mProgress) {
                mProgress = mValue;
                seekBar.setProgress(mValue, true);
                final Context context = getContext();
                mMyXPreference.setInteger(context, getKey(), value);
                if (send) {
                    mMyXPreference.sendIntent(context);
                    notifyChanged();
                }
            }
        }
    }
}
