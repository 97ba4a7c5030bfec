package io.branch.search;

import java.text.Normalizer;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Brings a query, or an app's label, to the form the local search compares: accents dropped,
 * runs of blanks made one space, ends trimmed, and lower case when asked (the stored names keep a
 * case-sensitive copy as well).
 */
public class QueryNormalizer {
    private static final Pattern MARKS = Pattern.compile("\\p{Mn}+");
    private static final Pattern BLANKS = Pattern.compile("\\s+");

    /** Null stays null, so a missing relabeled name stays missing. */
    public static String normalize(String text, boolean lowerCase) {
        if (text == null) {
            return null;
        }
        String result = Normalizer.normalize(text, Normalizer.Form.NFD);
        result = MARKS.matcher(result).replaceAll("");
        result = BLANKS.matcher(result).replaceAll(" ").trim();
        return lowerCase ? result.toLowerCase(Locale.ROOT) : result;
    }
}
