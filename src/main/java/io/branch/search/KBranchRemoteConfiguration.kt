package io.branch.search

import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * The configuration the Branch servers send down, as the SDK decodes it: the [version] of the
 * settings it carries (a change makes the local interface redo its work).
 */
@Serializable
class KBranchRemoteConfiguration(val version: Int = 0) {

    /** The configuration as JSON, as it is kept between runs. */
    fun toJson(pretty: Boolean): String = Json { prettyPrint = pretty; encodeDefaults = true }.encodeToString(this)
}
