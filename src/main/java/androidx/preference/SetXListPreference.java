/*
 * A list preference that also writes its value through a SetXPreference helper and can hide or
 * show the preferences that depend on it. Dependents register themselves in checkDependency when
 * they are bound. After that, every setValue runs checkDependents, which removes the dependents
 * from this preference's parent group when the value is not one of the enabling values, and adds
 * them back when it is. The change cascades into any dependent that hides its own dependents. An
 * arrow drawn as the row view's foreground shows the same disabled or enabled state. A long click
 * resets the value to the XML default unless a custom listener handles it first.
 */
package androidx.preference;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnLongClickListener;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SetXListPreference
        extends ListPreference
        implements View.OnLongClickListener {
    /**
     * When true, setValueInternal never writes the value to the helper store and never sends its
     * intent.
     */
    private boolean disableKeyIntent;
    /**
     * Enabling values wrapped in semicolons, so the attribute "a;b" becomes ";a;b;" and a lookup
     * of ";a;" matches only whole entries; null when the attribute is missing or blank.
     */
    private String mEnableDependentsValues;
    /**
     * The default captured in onGetDefaultValue; a long click resets to it, and setValueInternal
     * uses it as the fallback when reading the stored value.
     */
    private String mHereDefaultValue;
    /**
     * The last bound row view, whose foreground carries the arrow; null before the first bind or
     * when dependentsHide is false.
     */
    private View mParentView;

    protected SetXPreference mMyPreference;
    /**
     * Created on the first registerDependent call; add is never filtered, so a preference
     * registered twice appears twice.
     */
    private List<Preference> myDependents;

    /**
     * Only when true are the arrow attributes read and dependents accepted.
     */
    private boolean dependentsHide;
    /**
     * Chooses the arrow corner: 1, 2 and 3 are bottom-right, top-right and top-left, and any other
     * value is bottom-left, as the gravity switch shows.
     */
    private int position;
    private int arrowX;
    private int arrowY;
    private int arrowWidth;
    private int arrowHeight;
    /**
     * Zero means no arrowColor attribute was given; then both the enabled and the disabled arrow
     * use the title's disabled color.
     */
    private int mArrowColor;

    public SetXListPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        mMyPreference = new SetXPreference(context, attributeSet);
        // Attributes are read with a null namespace, so only unprefixed attributes count.
        String disableKeyIntentValue = attributeSet.getAttributeValue(null, "disableKeyIntent");
        boolean disableIntent = false;
        if (disableKeyIntentValue != null) {
            // Only "true", in any letter case, turns the flag on; any other text leaves it false.
            disableIntent = disableKeyIntentValue.toLowerCase().equals("true");
        }
        disableKeyIntent = disableIntent;
        String string = null;
        String attributeValue = attributeSet.getAttributeValue(null, "enableDependentsValues");
        if (attributeValue != null) {
            attributeValue = attributeValue.trim();
            if (!attributeValue.isEmpty()) {
                string = ";" + attributeValue + ";";
            }
        }
        mEnableDependentsValues = string;
        boolean hideDependents = false;
        String attributeValue2 = attributeSet.getAttributeValue(null, "dependentsHide");
        if (attributeValue2 != null) {
            hideDependents = attributeValue2.toLowerCase().equals("true");
        }
        dependentsHide = hideDependents;
        if (dependentsHide) {
            // When dependentsHide is off, the arrow fields keep their Java defaults of zero.
            position = attributeSet.getAttributeIntValue(null, "arrowPos", 0);
            arrowX = attributeSet.getAttributeIntValue(null, "arrowX", 0);
            arrowY = attributeSet.getAttributeIntValue(null, "arrowY", 0);
            arrowWidth = attributeSet.getAttributeIntValue(null, "arrowWidth", 22);
            arrowHeight = attributeSet.getAttributeIntValue(null, "arrowHeight", 18);
            String attributeValue3 = attributeSet.getAttributeValue(null, "arrowColor");
            // Color.parseColor throws IllegalArgumentException for text it cannot parse, so a bad
            // arrowColor fails construction.
            mArrowColor = attributeValue3 != null ? Color.parseColor(attributeValue3) : 0;
        }
    }

    /**
     * Registers this preference with the one named by its dependency key. A SetXCheckBoxPreference
     * target returns early and gets no call here. The method runs on every bind.
     */
    private void checkDependency() {
        String dependency = getDependency();
        if (!TextUtils.isEmpty(dependency)) {
            Preference findPreferenceInHierarchy = findPreferenceInHierarchy(dependency);
            if (findPreferenceInHierarchy instanceof SetXCheckBoxPreference) {
                return;
            }
            if (findPreferenceInHierarchy instanceof SetXListPreference) {
                ((SetXListPreference) findPreferenceInHierarchy).registerDependent(this);
            } else if (findPreferenceInHierarchy instanceof SetXDropDownPreference) {
                ((SetXDropDownPreference) findPreferenceInHierarchy).registerDependent(this);
            }
        }
    }

    /**
     * The first entry matches the enabled state; the negated id in the second entry matches "not
     * enabled", as the ColorStateList convention defines.
     */
    private ColorStateList createColorStateList(int color1, int color2) {
        return new ColorStateList(new int[][]{new int[]{com.android.internal.R.attr.state_enabled}, new int[]{com.android.internal.R.attr.state_enabled * -1}}, new int[]{color1, color2});
    }

    /**
     * Searches depth first and returns the group that directly contains the preference, or null
     * when no group in the tree holds it.
     */
    private PreferenceGroup getParent(PreferenceGroup group, Preference preference) {
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference preference2 = group.getPreference(i);
            if (preference2 == preference) {
                return group;
            }
            if (PreferenceGroup.class.isInstance(preference2)) {
                PreferenceGroup parent = getParent((PreferenceGroup) preference2, preference);
                if (parent != null) {
                    return parent;
                }
            }
        }
        return null;
    }

    /**
     * Does nothing before the first bind or when dependentsHide is off, since mParentView is then
     * null.
     */
    private void updateExpandButton(boolean disable) {
        if (mParentView != null) {
            mParentView.setForeground(getStateDrawable(disable));
        }
    }

    private Drawable getStateDrawable(boolean disable) {
        Resources resources = getContext().getResources();
        String name = disable ? "arrow_dependency" : "arrow_dependency_2";
        // A disabled state loads "arrow_dependency" and an enabled one loads "arrow_dependency_2";
        // a missing resource gives null, which clears the foreground.
        int identifier = resources.getIdentifier(name, "drawable", "com.miui.home");
        if (identifier != 0) {
            return updateDrawableBounds(getContext().getDrawable(identifier));
        }
        return null;
    }

    /**
     * Only updateExpandButton calls this, after it has checked mParentView. Example: position 0,
     * paddingLeft 16, margin 8, arrowX 2 and arrowY 3 give insetLeft 26 and insetBottom 4.
     */
    private Drawable updateDrawableBounds(Drawable drawable) {
        if (drawable != null) {
            int insetLeft;
            int insetTop;
            int insetRight;
            int insetBottom;
            // the arrow keeps a fixed vertical offset of 7 from the chosen edge
            switch (position) {
                case 1:
                    insetLeft = 0;
                    insetTop = 0;
                    insetRight = mParentView.getPaddingRight() - arrowX;
                    insetBottom = 7 - arrowY;
                    break;
                case 2:
                    insetLeft = 0;
                    insetTop = arrowY + 7;
                    insetRight = mParentView.getPaddingRight() - arrowX;
                    insetBottom = 0;
                    break;
                case 3:
                    insetLeft = mParentView.getPaddingLeft() + mMyPreference.getMargin() + arrowX;
                    insetTop = arrowY + 7;
                    insetRight = 0;
                    insetBottom = 0;
                    break;
                default:
                    insetLeft = mParentView.getPaddingLeft() + mMyPreference.getMargin() + arrowX;
                    insetTop = 0;
                    insetRight = 0;
                    insetBottom = 7 - arrowY;
                    break;
            }
            return new InsetDrawable(drawable, insetLeft, insetTop, insetRight, insetBottom);
        }
        return null;
    }

    /**
     * Sets the tint only once, while the view has no tint list yet, and only on API 23 or later;
     * the return value decides whether the gravity is set. The base colors come from the
     * android:id/title TextView.
     */
    private boolean initArrowColor(View view) {
        if (view.getForegroundTintList() == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ColorStateList textColors = ((TextView) view.findViewById(getContext().getResources().getIdentifier("title", "id", "android"))).getTextColors();
            ColorStateList createColorStateList;
            if (mArrowColor != 0) {
                createColorStateList = createColorStateList(mArrowColor, textColors.getColorForState(new int[]{com.android.internal.R.attr.state_enabled * -1}, -4144960));
            } else {
                int colorForState = textColors.getColorForState(new int[]{com.android.internal.R.attr.state_enabled * -1}, -4144960);
                createColorStateList = createColorStateList(colorForState, colorForState);
            }
            view.setForegroundTintList(createColorStateList);
            return true;
        }
        return false;
    }

    private void initExpandButton(View view) {
        if (dependentsHide) {
            // Binding to the same view again skips setup, while a different or recycled view is
            // set up afresh.
            if (mParentView == null || mParentView != view) {
                if (initArrowColor(view)) {
                    // Gravity combinations: bottom|left, bottom|right, top|right, top|left
                    int gravity = 83;
                    switch (position) {
                        case 1:
                            gravity = 85;
                            break;
                        case 2:
                            gravity = 53;
                            break;
                        case 3:
                            gravity = 51;
                            break;
                    }
                    view.setForegroundGravity(gravity);
                }
                // Must be assigned before updateExpandButton runs, because that method ignores a
                // null mParentView.
                mParentView = view;
                updateExpandButton(shouldDisableDependents(getValue()));
            }
        } else {
            view.setForeground(null);
            mParentView = null;
        }
    }

    /**
     * Returns true, meaning hide, when no enabling values are set or the value is null or empty.
     * Example: with ";a;b;", "b" finds ";b;", so the result is false and dependents show; "ab" is
     * not found, so they hide.
     */
    private boolean shouldDisableDependents(String str) {
        if (mEnableDependentsValues == null || str == null || str.isEmpty()) {
            return true;
        }
        return mEnableDependentsValues.contains(";" + str + ";") ^ true;
    }

    /**
     * Applies the current state to one newly registered dependent. A dependent that hides its own
     * dependents is either collapsed by force or rechecked against its own value, and only then is
     * it added or removed itself.
     */
    private void addRemoveThisDependent(Preference preference, boolean disable) {
        if (preference != null) {
            Preference preference2;
            updateExpandButton(disable);
            if (preference instanceof SetXListPreference) {
                SetXListPreference setXListPreference = (SetXListPreference) preference;
                preference2 = setXListPreference;
                if (setXListPreference.hasDependentsHide()) {
                    if (disable) {
                        setXListPreference.forceAddRemoveAllDependents(true);
                        preference2 = setXListPreference;
                    } else {
                        setXListPreference.checkDependents(setXListPreference.getValue());
                        preference2 = setXListPreference;
                    }
                }
            } else if (preference instanceof SetXCheckBoxPreference) {
                SetXCheckBoxPreference setXCheckBoxPreference = (SetXCheckBoxPreference) preference;
                preference2 = setXCheckBoxPreference;
                if (setXCheckBoxPreference.hasDependentsHide()) {
                    if (disable) {
                        setXCheckBoxPreference.forceAddRemoveAllDependents(true);
                        preference2 = setXCheckBoxPreference;
                    } else {
                        setXCheckBoxPreference.checkDependents();
                        preference2 = setXCheckBoxPreference;
                    }
                }
            } else if (preference instanceof SetXDropDownPreference) {
                SetXDropDownPreference setXDropDownPreference = (SetXDropDownPreference) preference;
                preference2 = setXDropDownPreference;
                if (setXDropDownPreference.hasDependentsHide()) {
                    if (disable) {
                        setXDropDownPreference.forceAddRemoveAllDependents(true);
                        preference2 = setXDropDownPreference;
                    } else {
                        setXDropDownPreference.checkDependents(setXDropDownPreference.getValue());
                        preference2 = setXDropDownPreference;
                    }
                }
            } else {
                preference2 = preference;
            }
            addRemoveDependent(preference2, disable);
        }
    }

    /**
     * The same cascade as addRemoveThisDependent, run for every registered dependent in order of
     * registration; with no dependents it returns before touching the arrow.
     */
    private void addRemoveAllDependents(boolean disable) {
        if (myDependents == null) {
            return;
        }
        int size = myDependents.size();
        updateExpandButton(disable);
        for (int i = 0; i < size; i++) {
            Preference preference = myDependents.get(i);
            Preference preference2;
            if (preference instanceof SetXListPreference) {
                SetXListPreference setXListPreference = (SetXListPreference) preference;
                preference2 = setXListPreference;
                if (setXListPreference.hasDependentsHide()) {
                    if (disable) {
                        setXListPreference.forceAddRemoveAllDependents(true);
                        preference2 = setXListPreference;
                    } else {
                        setXListPreference.checkDependents(setXListPreference.getValue());
                        preference2 = setXListPreference;
                    }
                }
            } else if (preference instanceof SetXCheckBoxPreference) {
                SetXCheckBoxPreference setXCheckBoxPreference = (SetXCheckBoxPreference) preference;
                preference2 = setXCheckBoxPreference;
                if (setXCheckBoxPreference.hasDependentsHide()) {
                    if (disable) {
                        setXCheckBoxPreference.forceAddRemoveAllDependents(true);
                        preference2 = setXCheckBoxPreference;
                    } else {
                        setXCheckBoxPreference.checkDependents();
                        preference2 = setXCheckBoxPreference;
                    }
                }
            } else if (preference instanceof SetXDropDownPreference) {
                SetXDropDownPreference setXDropDownPreference = (SetXDropDownPreference) preference;
                preference2 = setXDropDownPreference;
                if (setXDropDownPreference.hasDependentsHide()) {
                    if (disable) {
                        setXDropDownPreference.forceAddRemoveAllDependents(true);
                        preference2 = setXDropDownPreference;
                    } else {
                        setXDropDownPreference.checkDependents(setXDropDownPreference.getValue());
                        preference2 = setXDropDownPreference;
                    }
                }
            } else {
                preference2 = preference;
            }
            addRemoveDependent(preference2, disable);
        }
    }

    /**
     * Returns null when this preference is not attached to a manager or its screen.
     */
    private PreferenceGroup getParent(Preference preference) {
        if (preference == null) {
            return null;
        }
        PreferenceManager preferenceManager = getPreferenceManager();
        if (preferenceManager == null) {
            return null;
        }
        PreferenceScreen preferenceScreen = preferenceManager.getPreferenceScreen();
        if (preferenceScreen == null) {
            return null;
        }
        return getParent(preferenceScreen, preference);
    }

    private void setValueInternal(String str, boolean broadcast) {
        // The summary shows the entry of the value that super.setValue has just stored.
        setSummary(getEntry());
        Context context = getContext();
        String key = getKey();
        String string = mMyPreference.getString(context, key, mHereDefaultValue);
        // Writes only a non-null value that differs from the stored one, and sends the intent only
        // after such a write and only when broadcast is set.
        if (str != null && !str.equals(string) && !disableKeyIntent) {
            mMyPreference.setString(context, key, str);
            if (broadcast) {
                mMyPreference.sendIntent(context);
            }
        }
    }

    /**
     * Adds to or removes from this preference's own parent group, not the dependent's; a dependent
     * without a key is ignored. findPreference searches nested groups, which keeps an add from
     * running twice.
     */
    private void addRemoveDependent(Preference preference, boolean disable) {
        if (preference != null) {
            PreferenceGroup parent = getParent(this);
            PreferenceGroup preferenceGroup = parent;
            if (parent != null) {
                String key = preference.getKey();
                if (key != null) {
                    Preference findPreference = preferenceGroup.findPreference(key);
                    if (disable) {
                        if (findPreference != null) {
                            preferenceGroup.removePreference(preference);
                            return;
                        }
                        return;
                    } else if (findPreference == null) {
                        preferenceGroup.addPreference(preference);
                        return;
                    } else {
                        return;
                    }
                }
                return;
            }
        }
    }

    public void applyDefaultValue() {
        // Goes through setValue, so dependents are rechecked and the store write and intent
        // follow.
        setValue(mHereDefaultValue);
    }

    public void checkDependents(String str) {
        // Has no effect when dependentsHide is false, even if dependents were listed earlier.
        if (dependentsHide) {
            addRemoveAllDependents(shouldDisableDependents(str));
        }
    }

    /**
     * Skips the value check; parents call it with true to collapse this preference's whole
     * subtree.
     */
    public void forceAddRemoveAllDependents(boolean disable) {
        addRemoveAllDependents(disable);
    }

    public OnLongClickListener getOnLongClickListener() {
        return mMyPreference.mOnLongClickListener;
    }

    public boolean hasDependentsHide() {
        return dependentsHide;
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder preferenceViewHolder) {
        super.onBindViewHolder(preferenceViewHolder);
        View view = preferenceViewHolder.itemView;
        Context context = getContext();
        // Order matters: the margin is set before initExpandButton, whose insets read it, and
        // registration comes last, once the arrow view exists.
        mMyPreference.setMargin(view, context);
        initExpandButton(view);
        preferenceViewHolder.itemView.setOnLongClickListener(this);
        checkDependency();
    }

    @Override
    protected Object onGetDefaultValue(TypedArray typedArray, int index) {
        String str = (String) super.onGetDefaultValue(typedArray, index);
        // Kept for long-click resets and as the store fallback.
        mHereDefaultValue = str;
        return str;
    }

    @Override
    public boolean onLongClick(View view) {
        OnLongClickListener onLongClickListener = getOnLongClickListener();
        if (onLongClickListener != null) {
            // A custom listener that returns true stops the reset; one that returns false lets the
            // default reset go ahead.
            boolean onLongClick = onLongClickListener.onLongClick(view);
            if (onLongClick) {
                return onLongClick;
            }
        }
        if (mMyPreference.mDisableLongClick) {
            return false;
        }
        applyDefaultValue();
        // Returning true consumes the long click.
        return true;
    }

    @Override
    protected void onSetInitialValue(Object obj) {
        Context context = getContext();
        String key = getKey();
        // A value that is not a String, such as null when no default exists, falls back to the
        // persisted or current value.
        if (!(obj instanceof String)) {
            obj = getPersistedString(getValue());
        }
        // A value already in the helper store overrides the given one, and setValue then runs the
        // whole dependency and store path.
        setValue(mMyPreference.getString(context, key, (String) obj));
    }

    public boolean registerDependent(Preference preference) {
        // Returns false and records nothing when dependentsHide is off; otherwise the current
        // state applies to the new dependent at once.
        if (!dependentsHide) {
            return false;
        }
        List list = myDependents;
        if (list == null) {
            ArrayList arrayList = new ArrayList();
            myDependents = arrayList;
            list = arrayList;
        }
        list.add(preference);
        addRemoveThisDependent(preference, shouldDisableDependents(getValue()));
        return true;
    }

    public void setOnLongClickListener(OnLongClickListener onLongClickListener) {
        mMyPreference.mOnLongClickListener = onLongClickListener;
    }

    @Override
    public void setValue(String str) {
        // super.setValue must run first, so that getEntry and getValue in later steps see the new
        // value.
        super.setValue(str);
        checkDependents(str);
        setValueInternal(str, true);
    }
}
