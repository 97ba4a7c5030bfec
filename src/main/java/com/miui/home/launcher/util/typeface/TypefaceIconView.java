/*
 * Shows one glyph from an icon font as the text of a TextView. The pattern is a character code
 * drawn as a single character, its colour is the text colour and its size is the text size. The
 * constructor reads the pattern and colour from styled attributes and loads the font through
 * FontUtils.
 */
package com.miui.home.launcher.util.typeface;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.miui.home.R;

public class TypefaceIconView extends TextView {
    String mFontName;
    int mPattern;

    public TypefaceIconView(Context context) {
        this(context, null);
    }

    public TypefaceIconView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public TypefaceIconView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.TypefaceIconView, i, 0);
        this.mFontName = "mihome_icons.ttf";
        try {
            // Attribute index 0 gives the character code and index 1 the colour. An exception in
            // these steps is printed, and the view keeps whatever was already applied. The finally
            // block recycles the TypedArray in every case.
            setPattern(obtainStyledAttributes.getInteger(0, 0));
            setPatternColor(obtainStyledAttributes.getColor(1, -16777216));
            setTypeface(FontUtils.getFont(context, this.mFontName));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            obtainStyledAttributes.recycle();
        }
    }

    /**
     * Applies a style to the loaded font. Nothing changes when the font name is empty or FontUtils
     * returns null.
     */
    private void setTypeface(int i) {
        if (!TextUtils.isEmpty(this.mFontName)) {
            Typeface font = FontUtils.getFont(getContext(), this.mFontName);
            if (font != null) {
                setTypeface(font, i);
            }
        }
    }

    public final int getIcon() {
        return this.mPattern;
    }

    public int getPattern() {
        return this.mPattern;
    }

    public int getPatternColor() {
        return getCurrentTextColor();
    }

    public float getPatternSize() {
        return getTextSize();
    }

    public void setPattern(int i) {
        // The (char) cast keeps only the low 16 bits, so the text is always exactly one UTF-16
        // unit. For example, 0xE900 shows as U+E900.
        char[] cArr = new char[]{(char) i};
        this.mPattern = i;
        setText(cArr, 0, cArr.length);
    }

    public void setPatternColor(int i) {
        super.setTextColor(i);
    }

    public void setPatternSize(float f) {
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so a plain size follows the user's font scale.
        setPatternSize(2, f);
    }

    public void setPatternSize(int i, float f) {
        super.setTextSize(i, f);
    }
}
