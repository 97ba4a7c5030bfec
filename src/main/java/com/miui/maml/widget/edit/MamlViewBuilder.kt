/*
 * Holds MamlView settings in properties that callers set before create(), which builds a new
 * MamlView from the current values on every call.
 */
package com.miui.maml.widget.edit

import android.content.Context
import com.miui.maml.component.MamlView

class MamlViewBuilder(val context: Context, val path: String, val type: String? = null) {
    var innerPath: String? = null
    var mode: Int = 1
    var resetVar = false
    var autoRemoveCache = false

    fun create(): MamlView {
        return MamlView(context, path, innerPath, mode, autoRemoveCache, type)
    }
}
