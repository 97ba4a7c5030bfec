package io.branch.search

/**
 * A new virtual request of the kind [entityType], made for [request] and answered [via] a path on
 * the device (such a request has no query): its results' extras are read from the [extras]
 * columns. [options] are what [VirtualRequest.defaultOptions] gives unless a caller has its own.
 */
internal fun VirtualRequest(
    request: DiscoveryRequest<*>,
    entityType: String,
    via: String,
    options: Map<String, Any>,
    extras: ColumnPrefix
): VirtualRequest = VirtualRequest.create(entityType, null, null).also { it.extrasColumns = extras }
