package io.branch.search

import kotlinx.serialization.Serializable

/**
 * The configuration the Branch servers send down, as the SDK decodes it.
 */
@Serializable
class KBranchRemoteConfiguration
