package com.miui.maml.widget.edit

import com.miui.maml.widget.edit.local.Manifest

/**
 * A MaML widget's resource: where its files are and what its manifest says, including the app it
 * binds to and the actions and permissions it may use on that app in the background.
 */
class MamlResource(val resPath: String?, val manifest: Manifest) {
    val bindApp: String?
        get() = manifest.bindApp
    val bindAction: String?
        get() = manifest.bindAction
    val bindAppPermission: String?
        get() = manifest.bindAppPermission
}
