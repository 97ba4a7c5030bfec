/*
 * Turns JSON arrays of link definitions into lists of LinkAction, logging malformed input instead
 * of throwing.
 */
package io.branch.search

import org.json.JSONArray
import org.json.JSONException

/**
 * Parses linking JSON into [LinkAction]s, use [parseJsonArrayToLinking] for JSONArrays
 */
internal object LinkingParser {
    @JvmStatic
    fun parseStringToLinking(triggerJsonArray: String?): List<LinkAction>? {
        // Null input and text that is not a JSON array both return null; the JSONException is only
        // logged.
        try {
            if (triggerJsonArray != null) {
                return parseJsonArrayToLinking(JSONArray(triggerJsonArray))
            }
        } catch (exception: JSONException) {
            w("LinkingParser.parseStringToLinking", exception)
        }

        return null
    }

    @JvmStatic
    fun parseJsonArrayToLinking(triggerJsonArray: JSONArray?): List<LinkAction>? {
        triggerJsonArray?.let {
            val linkings = mutableListOf<LinkAction>()
            for (i: Int in 0 until triggerJsonArray.length()) {
                // Each element is parsed on its own, so a bad one is logged and skipped while the
                // rest still fill the list; a non-null array always yields a list, possibly empty.
                try {
                    val linking = LinkAction.fromJson(triggerJsonArray.getJSONObject(i))
                    linkings.add(linking)
                } catch (exception: JSONException) {
                    w("LinkingParser.parseJsonArrayToLinking", exception)
                }
            }
            return linkings
        }

        return null
    }
}
