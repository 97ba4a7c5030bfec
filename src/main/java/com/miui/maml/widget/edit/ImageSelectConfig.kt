/*
 * Passes name, type and options to BaseConfig and adds value and subtitle lists, width, height and
 * a UI type.
 */
package com.miui.maml.widget.edit

class ImageSelectConfig(
    name: String,
    type: String?,
    options: Map<String, String>? = null,
    val values: List<String>,
    val subtitleList: List<String>?,
    val width: Int,
    val height: Int,
    val uiType: Int
) : BaseConfig(name, type, options)
