package io.branch.search

/**
 * Produces a [LocalQueryHintLoader]'s hints on the device: the latest different queries searched
 * for (as the SDK recorded them in unified_virtual_requests, newest first), read through
 * [QueryHintMapper] for the virtual request it is run for. A database that can't be read throws,
 * and the timed request running it reports the error.
 */
internal class QueryHintProducer(
    private val loader: LocalQueryHintLoader
) : (VirtualRequest) -> List<BranchQueryHint> {

    override fun invoke(virtualRequest: VirtualRequest): List<BranchQueryHint> {
        val mapper = QueryHintMapper(loader.request, virtualRequest, virtualRequest.extrasColumns)
        val rows = ArrayList<BranchQueryHint>()
        loader.localStore.database.openHelper.readableDatabase.query(
            "SELECT query AS hint FROM unified_virtual_requests WHERE query IS NOT NULL AND query != ''" +
                    " GROUP BY query ORDER BY MAX(timestamp) DESC LIMIT ?", arrayOf<Any>(HINT_COUNT)
        ).use { cursor ->
            while (cursor.moveToNext()) {
                rows.add(mapper.convertCursor(cursor))
            }
        }
        return mapper.combineRows(rows)
    }

    companion object {
        /** How many query hints are produced at most. */
        const val HINT_COUNT = 10
    }
}
