/*
 * Parses a URI shortcut tag. ItemNode's parse fills the row's id and place, then the URI becomes
 * an intent stored with the title and item type 1 in favorites. A malformed URI is logged and its
 * row is not inserted. Parsing goes on either way.
 */
package com.miui.home.launcher.defaultlayout

import android.content.Intent
import android.util.Log
import com.miui.home.launcher.LauncherProvider
import java.net.URISyntaxException

/**
 * A shortcut that opens an intent written as a URI, with its own title.
 */
internal class UriShortcutNode : ItemNode() {
    override fun parse(context: DefaultContext) {
        super.parse(context)
        val values = mValues!!
        val uri = mTypedArray!!.getString(7)
        try {
            val intent = Intent.parseUri(uri, 0)
            // The intent is written back through toUri(0), not as the raw attribute text.
            values.put("intent", intent.toUri(0))
            values.put("title", mTypedArray!!.getString(20))
            values.put("itemType", 1)
            LauncherProvider.safelyInsertDatabase(context.mDb, "favorites", null, values)
        } catch (e: URISyntaxException) {
            Log.w("Launcher.DefaultLayout", "bad shortcut uri $uri")
        }
        parseNext(context)
    }
}
