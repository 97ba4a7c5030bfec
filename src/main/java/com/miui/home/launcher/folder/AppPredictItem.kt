/*
 * One entry of the service's JSON prediction list; the field names match its keys.
 */
package com.miui.home.launcher.folder

data class AppPredictItem(val package_name: String = "", val is_xspace: Boolean = false)
