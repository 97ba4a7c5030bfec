package io.branch.search;

import android.database.Cursor;

import java.util.HashMap;
import java.util.Map;

/**
 * The columns of a result row whose names start with a prefix ("ANA_" app analytics, "ANL_" link
 * analytics, "ANR_" request extras): they ride along with the row as named values, under their
 * names without the prefix.
 */
public class ColumnPrefix {
    public final String prefix;

    public ColumnPrefix(String prefix) {
        this.prefix = prefix;
    }

    /** Whether the row the cursor is on has a value in one of the prefixed columns. */
    public boolean matches(Cursor c) {
        return read(c) != null;
    }

    /** The row's prefixed values, as {@link #read} gives them. */
    public Map<String, String> extract(Cursor c) {
        return read(c);
    }

    /** The row's non-null prefixed values by their unprefixed names, or null when it has none. */
    public Map<String, String> read(Cursor c) {
        Map<String, String> values = null;
        String[] names = c.getColumnNames();
        for (int i = 0; i < names.length; i++) {
            if (names[i].startsWith(prefix) && !c.isNull(i)) {
                if (values == null) {
                    values = new HashMap<>();
                }
                values.put(names[i].substring(prefix.length()), c.getString(i));
            }
        }
        return values;
    }
}
