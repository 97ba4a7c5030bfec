package com.miui.home.launcher.compat;

import android.content.Context;
import android.icu.text.AlphabeticIndex;

import java.util.Locale;

/**
 * The section a label falls into in the drawer's alphabetical list, as the letter index of the
 * user's language gives it (Latin letters always, pinyin initials for Chinese...). A label that
 * starts with no letter of the index (a digit, a symbol) goes to the last section, "…".
 */
public class AlphabeticIndexCompat {
    private static final String OTHER_SECTION = "…";
    private final AlphabeticIndex.ImmutableIndex mIndex;

    public AlphabeticIndexCompat(Context context) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        mIndex = new AlphabeticIndex<>(locale).addLabels(Locale.ENGLISH).buildImmutableIndex();
    }

    public String computeSectionName(CharSequence label) {
        String s = label == null ? "" : label.toString().trim();
        if (s.isEmpty()) {
            return OTHER_SECTION;
        }
        AlphabeticIndex.Bucket<?> bucket = mIndex.getBucket(mIndex.getBucketIndex(s));
        if (bucket.getLabelType() != AlphabeticIndex.Bucket.LabelType.NORMAL) {
            return OTHER_SECTION;
        }
        return bucket.getLabel();
    }
}
