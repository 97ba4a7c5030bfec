/*
 * Turns each cursor row into a BranchQueryHint tagged with the request id, query and request info
 * of the shared VirtualRequest, then attaches extras read by the ColumnPrefix parser. combineRows
 * hands back the row list unchanged.
 */
package io.branch.search;

import android.database.Cursor;

import java.util.List;

public class QueryHintMapper implements ResultParser<BranchQueryHint, List<BranchQueryHint>> {

    public final VirtualRequest repository;
    public final ColumnPrefix extrasParser;

    public QueryHintMapper(QueryHintSource visitorKeys, VirtualRequest repository, ColumnPrefix extrasParser) {
        this.repository = repository;
        this.extrasParser = extrasParser;
    }

    @Override
    public BranchQueryHint convertCursor(Cursor cursor) {
        String bundleSrcId = null;
        // The column is optional: getColumnIndex returns -1 when it is absent, leaving the bundle
        // source id null.
        if (cursor.getColumnIndex("bundle_source_id") != -1) {
            bundleSrcId = cursor.getString(cursor.getColumnIndex("bundle_source_id"));
        }
        final BranchQueryHint branchQueryHint = new BranchQueryHint(
                repository.requestId,
                cursor.getString(cursor.getColumnIndex("hint")),
                repository.query,
                repository.getRequestInfo(),
                bundleSrcId
        );
        repository.addExtras(branchQueryHint, extrasParser.read(cursor));
        return branchQueryHint;
    }

    @Override
    public List<BranchQueryHint> combineRows(List<BranchQueryHint> rows) {
        return rows;
    }

}
