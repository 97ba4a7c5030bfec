/*
 * A HashMap that starts with one entry, is_renamed mapped to "true".
 */
package io.branch.search;

import java.util.HashMap;

public class RenamedPackagesMap extends HashMap<String, String> {

    public RenamedPackagesMap() {
        put("is_renamed", "true");
    }
}
