/*
 * Holds manifest fields in a data class, so equals, hashCode, copy and toString cover every
 * constructor property. Each one has a default, so an instance can be built empty and filled in
 * field by field, and each instance gets its own four empty mutable maps.
 */
package com.miui.maml.widget.edit.local

data class Manifest(
    var version: String? = null,
    var platform: Int = 0,
    var typeTag: String? = null,
    var editable: Boolean = false,
    var customEdit: Boolean = false,
    val authors: MutableMap<String, String> = mutableMapOf(),
    val designers: MutableMap<String, String> = mutableMapOf(),
    val titles: MutableMap<String, String> = mutableMapOf(),
    val descriptions: MutableMap<String, String> = mutableMapOf(),
    var widgetCategory: String? = null,
    var autoTheme: Boolean = false,
    var bindApp: String? = null,
    var bindAction: String? = null,
    var bindAppPermission: String? = null
)
