/*
 * Turns the tokens of the default layout into parse nodes and answers which packages are
 * installed. getNode caches one node per token, so repeated tokens reuse the instance that
 * createNode built, and tokens it doesn't know get an OtherNode. The installed-package set is
 * loaded from PackageManager on the first isInstalled call and kept until destroy empties both
 * caches.
 */
package com.miui.home.launcher.defaultlayout

import com.miui.home.launcher.Application

internal object NodeFactory {
    private var mNodeList: HashMap<String, Node> = HashMap()
    private var mSet: HashSet<String>? = null

    private fun getInstalledPackages(): HashSet<String> {
        val set = HashSet<String>()
        val context = Application.getInstance()
        val infoList =
            context.getPackageManager().getInstalledPackages(0)
        for (packageInfo in infoList) {
            set.add(packageInfo.packageName)
        }
        return set
    }

    fun createNode(token: String?): Node {
        when (token) {
            "default" -> return ScreenNode()
            "include" -> return IncludeNode()
            "favorites" -> return FavoritesNode()
            "appwidget" -> return AppWidgetNode()
            "favorite" -> return ShortcutNode()
            "shortcut" -> return UriShortcutNode()
            "folder" -> return FolderNode()
            "folder_2x2_4" -> return Folder_2x2_4_Node()
            "folder_2x2_9" -> return Folder_2x2_9_Node()
            "gadget" -> return OldMamlNode()
            "maml" -> return MamlNode()
            "toggle" -> return ToggleNode()
            "google_original_search" -> return GoogleOriginalSearchNode()
            "search", "google_search", "clock1x4", "clock2x2", "clock2x4", "clock3x4" -> return GadgetNode()
            "command" -> return CommandNode()
            else -> return OtherNode()
        }
    }

    fun destroy() {
        if (mSet != null) {
            mSet!!.clear()
        }
        mNodeList.clear()
    }

    /**
     * Null or empty tokens give null; for example, two "folder" tokens return the same FolderNode
     * instance.
     */
    fun getNode(token: String?): Node? {
        if (token == null || token.isEmpty()) {
            return null
        }

        var node = mNodeList[token]
        if (node == null) {
            node = createNode(token)
            mNodeList[token] = node
        }

        return node
    }

    /**
     * Only the first call queries PackageManager; later calls answer from the cached set.
     */
    fun isInstalled(pkg: String?): Boolean {
        if (mSet == null) {
            mSet = getInstalledPackages()
        }
        return mSet!!.contains(pkg)
    }

    /**
     * Any name other than these six gives -1.
     */
    fun obtainGadgetID(gadgetName: String?): Int {
        when (gadgetName) {
            "search" -> return 3
            "google_search" -> return 13
            "clock2x2" -> return 5
            "clock2x4" -> return 6
            "clock1x4" -> return 7
            "clock3x4" -> return 8
            else -> return -1
        }
    }
}
