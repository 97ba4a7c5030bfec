package io.branch.search

import android.content.Context
import io.branch.search.ui.BranchContainer
import io.branch.search.ui.BranchEntity
import io.requery.android.database.sqlite.SQLiteDatabase

/**
 * A link result as a container shows it; opening it runs the link's actions.
 */
internal class LinkEntity(override val link: BranchBaseLinkResult) : ContainerItem {
    override fun open(context: Context, intentHandler: IBranchIntentHandler?): BranchError? =
        if (link.open(context).isHandled) null else OpenAppError
}

/**
 * Runs the SQL bundles' stored query [queryId] (internal_queries of the raw SQL database) with
 * the values [variables] give its binds. Each row is read as a local result row
 * ([ResultParser.LocalResultParser.cursorToAppResult]) and its links go, grouped by the row's
 * container type in the order they came, into containers titled by that type. Without such a
 * stored query there are no containers.
 */
internal fun BranchSearch2.storedQueryContainers(
    queryId: String,
    variables: VariableResolver,
    requestId: String
): List<BranchContainer> {
    val platformDb = BranchSearch2.openRawSqlDatabase(context, BranchSearch2.RAW_SQL_DATABASE)
    try {
        val db = SQLiteDatabase(platformDb)
        val (query, binds) = db.rawQuery("SELECT query, binds FROM internal_queries WHERE id = ?", arrayOf(queryId)).use {
            if (it.moveToFirst()) it.getString(0) to it.getString(1) else return emptyList()
        }
        val parser = object : ResultParser.LocalResultParser(this, RequestContext(requestId, queryId, queryId), ImageKey.ENTITY_IMAGE) {}
        val groups = LinkedHashMap<String?, MutableList<BranchEntity?>>()
        db.rawQuery(query, variables.bind(binds)).use { c ->
            while (c.moveToNext()) {
                val app = parser.cursorToAppResult(c, this) ?: continue
                groups.getOrPut(app.containerType) { ArrayList() }.addAll(app.links.map { LinkEntity(it) })
            }
        }
        return groups.map { (type, entities) -> EntityList(type, null, entities, null) }
    } finally {
        platformDb.close()
    }
}
