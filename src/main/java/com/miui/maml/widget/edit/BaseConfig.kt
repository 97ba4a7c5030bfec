package com.miui.maml.widget.edit

/**
 * One setting a MaML widget lets its user edit (as its edit manifest lists them): the variable it
 * sets (name), the kind of setting (type) and the setting's own options.
 */
open class BaseConfig(
    val name: String,
    val type: String?,
    val options: Map<String, String>? = null
)
