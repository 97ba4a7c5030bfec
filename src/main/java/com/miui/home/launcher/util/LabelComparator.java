/*
 * Orders labels so that those starting with a letter come before all others, with locale collation
 * inside each group.
 */
package com.miui.home.launcher.util;

import java.text.Collator;
import java.util.Comparator;

public class LabelComparator implements Comparator<String> {
    private final Collator mCollator = Collator.getInstance();

    @Override
    public int compare(String a, String b) {
        boolean aa = a.length() > 0 && Character.isLetter(a.codePointAt(0));
        boolean ba = b.length() > 0 && Character.isLetter(b.codePointAt(0));
        // Example: "b" against "3x" gives -1. An empty string counts as not starting with a
        // letter.
        return (aa && !ba) ? -1 : (aa || !ba) ? this.mCollator.compare(a, b) : 1;
    }
}
