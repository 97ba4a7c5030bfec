/*
 * Reads and writes search history tables on a Room database: virtual requests, their result
 * entities, impressions, app clicks and search clicks. Each table has an INSERT OR REPLACE adapter
 * whose bind fills the placeholders in the query's column order and writes SQL NULL for null
 * fields. Each read acquires a pooled RoomSQLiteQuery, maps every row through column indexes
 * looked up once, and closes the cursor and releases the query in finally. Every write runs in a
 * transaction that is marked successful only after the insert or delete returns, so a throwing
 * write rolls back. Three shared delete statements prune a table down to its newest timestamps.
 */
package io.branch.search;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * The inserts it overrides run the superclass work inside a transaction on database_File; the
 * remaining methods use the adapters and statements built in the constructor.
 */
public class SearchDao extends BaseDao {
    /**
     * Every adapter, shared statement and query here runs against this database, and the write
     * methods begin and end their transactions on it directly.
     */
    public final RoomDatabase database_File;
    /**
     * Each inserter compiles its INSERT OR REPLACE once and rebinds it for each entity; a row that
     * collides with an existing row on a unique constraint replaces it instead of failing.
     */
    public final EntityInsertionAdapter<UnifiedImpression> unifiedImpressionInserter;
    public final EntityInsertionAdapter<VirtualRequest> unifiedVirtualRequestInserter;
    public final EntityInsertionAdapter<UnifiedEntity> unifiedEntityInserter;
    public final EntityInsertionAdapter<AppClick> appClickInserter;
    public final EntityInsertionAdapter<SearchClick> searchClickInserter;

    /**
     * Each delete keeps only the rows whose timestamp is among the N newest, with N bound when the
     * statement runs; see the query text below for a worked case.
     */
    public final SharedSQLiteStatement deleteUnifiedVirtualRequestsStatement;
    public final SharedSQLiteStatement deleteSearchClicksStatement;
    public final SharedSQLiteStatement deleteAppClicksStatement;

    public SearchDao(RoomDatabase database_File) {
        this.database_File = database_File;

        // Bind positions 1 to 5 follow the column list in createQuery, so reordering a column in
        // one place requires the same change in the other.
        this.unifiedVirtualRequestInserter = new EntityInsertionAdapter<VirtualRequest>(database_File) {
            public String createQuery() {
                return "INSERT OR REPLACE INTO `unified_virtual_requests` (`request_id`,`timestamp`,`request_type`,`query`,`normalized_query`) VALUES (?,?,?,?,?)";
            }

            public void bind(SupportSQLiteStatement stmt, VirtualRequest value) {
                // Every nullable string is bound with bindNull when it is null, so the stored
                // value is SQL NULL rather than text.
                if (value.requestId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.requestId);
                }

                // timestamp is a primitive, so it is always bound as a number and never as NULL.
                stmt.bindLong(2, value.timestamp);
                if (value.requestType == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.requestType);
                }

                if (value.query == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.query);
                }

                if (value.normalizedQuery == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.normalizedQuery);
                }

            }
        };
        this.unifiedImpressionInserter = new EntityInsertionAdapter<UnifiedImpression>(database_File) {
            public String createQuery() {
                return "INSERT OR REPLACE INTO `unified_impressions` (`request_id`,`result_id`,`entity_id`,`area`,`start_time`,`duration`) VALUES (?,?,?,?,?,?)";
            }

            public void bind(SupportSQLiteStatement stmt, UnifiedImpression value) {
                if (value.requestId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.requestId);
                }

                // resultId is widened to long, and area at position 4 is stored as a double.
                stmt.bindLong(2, (long)value.resultId);
                if (value.entityId == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.entityId);
                }

                stmt.bindDouble(4, (double)value.area);
                stmt.bindLong(5, value.startTime);
                stmt.bindLong(6, value.duration);
            }
        };
        this.unifiedEntityInserter = new EntityInsertionAdapter<UnifiedEntity>(database_File) {
            public String createQuery() {
                return "INSERT OR REPLACE INTO `unified_entities` (`request_id`,`result_id`,`entity_id`,`package_id`,`shortcut_id`,`user_id`,`timestamp`) VALUES (?,?,?,?,?,?,?)";
            }

            public void bind(SupportSQLiteStatement stmt, UnifiedEntity value) {
                if (value.requestId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.requestId);
                }

                stmt.bindLong(2, (long)value.resultId);
                if (value.entityId == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.entityId);
                }

                if (value.packageId == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.packageId);
                }

                if (value.shortcutId == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.shortcutId);
                }

                // user_id is the one nullable numeric column here; getUnifiedEntities turns NULL
                // back into a null Long.
                if (value.userId == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, value.userId);
                }

                // timestamp is the column that getLatestUnifiedEntities sorts on.
                stmt.bindLong(7, value.timestamp);

            }
        };
        // The column order here is session, timestamp, request, package, which differs from the
        // argument order of the AppClick constructor used when reading.
        this.appClickInserter = new EntityInsertionAdapter<AppClick>(database_File) {
            public String createQuery() {
                return "INSERT OR REPLACE INTO `app_clicks` (`session_id`,`timestamp`,`request_id`,`package_name`) VALUES (?,?,?,?)";
            }

            public void bind(SupportSQLiteStatement stmt, AppClick value) {
                if (value.sessionId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.sessionId);
                }

                stmt.bindLong(2, value.timestamp);
                if (value.requestId == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.requestId);
                }

                if (value.packageName == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.packageName);
                }

            }
        };
        // Same layout as app clicks plus two more columns; positions 4 to 6 hold result_id,
        // package_name and entity_id in that order.
        this.searchClickInserter = new EntityInsertionAdapter<SearchClick>(database_File) {
            public String createQuery() {
                return "INSERT OR REPLACE INTO `search_clicks` (`session_id`,`timestamp`,`request_id`,`result_id`,`package_name`,`entity_id`) VALUES (?,?,?,?,?,?)";
            }

            public void bind(SupportSQLiteStatement stmt, SearchClick value) {
                if (value.sessionId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.sessionId);
                }

                stmt.bindLong(2, value.timestamp);
                if (value.requestId == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.requestId);
                }

                stmt.bindLong(4, (long)value.resultId);
                if (value.packageName == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.packageName);
                }

                if (value.entityId == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.entityId);
                }

            }
        };

        this.deleteUnifiedVirtualRequestsStatement = new SharedSQLiteStatement(database_File) {
            @Override
            public String createQuery() {
                // For example, with timestamps 10, 20, 20 and 30 and ? bound to 2, the subquery
                // returns 30 and 20, so only the row at 10 is deleted and three rows remain,
                // because rows tied at a kept timestamp survive. With ? bound to 0 the subquery is
                // empty and every row is deleted.
                String query = "DELETE FROM unified_virtual_requests WHERE timestamp NOT IN (SELECT timestamp FROM unified_virtual_requests ORDER BY timestamp DESC LIMIT ?)";
                return query;
            }
        };
        this.deleteSearchClicksStatement = new SharedSQLiteStatement(database_File) {
            @Override
            public String createQuery() {
                // Same pruning rule for search_clicks, including the survival of rows tied at a
                // kept timestamp.
                String query = "DELETE FROM search_clicks WHERE timestamp NOT IN (SELECT timestamp FROM search_clicks ORDER BY timestamp DESC LIMIT ?)";
                return query;
            }
        };
        this.deleteAppClicksStatement = new SharedSQLiteStatement(database_File) {
            public String createQuery() {
                // Same pruning rule for app_clicks.
                String query = "DELETE FROM app_clicks  WHERE timestamp NOT IN (SELECT timestamp FROM app_clicks  ORDER BY timestamp DESC LIMIT ?)";
                return query;
            }
        };
    }

    /**
     * Returns every app click in no set order; getColumnIndexOrThrow makes a missing column fail
     * once up front instead of on every row.
     */
    public List<AppClick> getAppClicks() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM app_clicks", 0);
        Cursor cursor = this.database_File.query(query);
        List<AppClick> list;
        try {
            int sessionIdIndex = cursor.getColumnIndexOrThrow("session_id");
            int timestampIndex = cursor.getColumnIndexOrThrow("timestamp");
            int requestIdIndex = cursor.getColumnIndexOrThrow("request_id");
            int packageNameIndex = cursor.getColumnIndexOrThrow("package_name");
            // Sized from the row count so the list does not have to grow while it is being filled.
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                String sessionId = cursor.getString(sessionIdIndex);
                long timestamp = cursor.getLong(timestampIndex);
                String requestId = cursor.getString(requestIdIndex);
                String packageName = cursor.getString(packageNameIndex);
                // AppClick takes requestId before timestamp, unlike the column order in the table.
                list.add(new AppClick(sessionId, requestId, timestamp, packageName));
            }
        } finally {
            cursor.close();
            query.release();
        }
        return list;
    }

    /**
     * Returns at most numToFetch clicks, newest first by timestamp; SQLite treats a negative LIMIT
     * as no limit, so a negative value returns every row.
     */
    public List<AppClick> getLatestAppClicks(int numToFetch) {
        // The second argument of acquire is the number of ? placeholders, and it must match the
        // bindLong calls that follow.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM app_clicks ORDER BY timestamp DESC LIMIT ?", 1);
        query.bindLong(1, numToFetch);
        Cursor cursor = this.database_File.query(query);
        List<AppClick> list;
        try {
            int sessionIdIndex = cursor.getColumnIndexOrThrow("session_id");
            int timestampIndex = cursor.getColumnIndexOrThrow("timestamp");
            int requestIdIndex = cursor.getColumnIndexOrThrow("request_id");
            int packageNameIndex = cursor.getColumnIndexOrThrow("package_name");
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                String sessionId = cursor.getString(sessionIdIndex);
                long timestamp = cursor.getLong(timestampIndex);
                String requestId = cursor.getString(requestIdIndex);
                String packageName = cursor.getString(packageNameIndex);
                list.add(new AppClick(sessionId, requestId, timestamp, packageName));
            }
        } finally {
            cursor.close();
            query.release();
        }
        return list;
    }

    /**
     * If the superclass insert throws, setTransactionSuccessful is skipped and endTransaction
     * rolls back whatever it had written.
     */
    @Override
    public void insertAppClick(AppClick appClick) {
        this.database_File.beginTransaction();

        try {
            super.insertAppClick(appClick);
            this.database_File.setTransactionSuccessful();
        } finally {
            this.database_File.endTransaction();
        }

    }

    @Override
    public void insertSearchClick(SearchClick searchClick) {
        this.database_File.beginTransaction();

        try {
            super.insertSearchClick(searchClick);
            this.database_File.setTransactionSuccessful();
        } finally {
            this.database_File.endTransaction();
        }

    }

    /**
     * Inserts or replaces a single request row and writes none of its entities.
     */
    public void insertUnifiedVirtualRequest(VirtualRequest virtualRequest) {
        this.database_File.beginTransaction();

        try {
            this.unifiedVirtualRequestInserter.insert(virtualRequest);
            this.database_File.setTransactionSuccessful();
        } finally {
            this.database_File.endTransaction();
        }

    }

    /**
     * Records a request as its event describes it (id, time, query as typed and normalized) with
     * the results it found.
     */
    public void addVirtualRequest(DiscoveryEvent event, List<UnifiedEntity> entities) {
        // The request type is passed as null and is therefore stored as SQL NULL.
        insertUnifiedVirtualRequestWithEntities(new VirtualRequest(event.requestId, event.timestamp, null,
                event.userQuery, event.userQueryNormalized), entities);
    }

    @Override
    public void insertUnifiedVirtualRequestWithEntities(VirtualRequest virtualRequest, List<UnifiedEntity> unifiedEntities) {
        this.database_File.beginTransaction();

        try {
            super.insertUnifiedVirtualRequestWithEntities(virtualRequest, unifiedEntities);
            this.database_File.setTransactionSuccessful();
        } finally {
            this.database_File.endTransaction();
        }

    }

    /**
     * All entities share one transaction, so a failure partway through the list leaves none of
     * them inserted.
     */
    public void insertUnifiedEntities(List<UnifiedEntity> unifiedEntities) {
        this.database_File.beginTransaction();

        try {
            this.unifiedEntityInserter.insert(unifiedEntities);
            this.database_File.setTransactionSuccessful();
        } finally {
            this.database_File.endTransaction();
        }

    }

    /**
     * Returns every stored entity in no set order, with a NULL user_id read back as null.
     */
    public List<UnifiedEntity> getUnifiedEntities() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM unified_entities", 0);
        Cursor cursor = this.database_File.query(query);
        List<UnifiedEntity> list;
        try {
            int requestIdIndex = cursor.getColumnIndexOrThrow("request_id");
            int resultIdIndex = cursor.getColumnIndexOrThrow("result_id");
            int entityIdIndex = cursor.getColumnIndexOrThrow("entity_id");
            int packageIdIndex = cursor.getColumnIndexOrThrow("package_id");
            int shortcutIdIndex = cursor.getColumnIndexOrThrow("shortcut_id");
            int userIdIndex = cursor.getColumnIndexOrThrow("user_id");
            int timestampIndex = cursor.getColumnIndexOrThrow("timestamp");
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                String requestId = cursor.getString(requestIdIndex);
                int resultId = cursor.getInt(resultIdIndex);
                String entityId = cursor.getString(entityIdIndex);
                String packageId = cursor.getString(packageIdIndex);
                String shortcutId = cursor.getString(shortcutIdIndex);
                Long userId;
                // getLong returns 0 for a NULL column, so this check keeps an absent user id
                // distinct from a user id of 0.
                if (cursor.isNull(userIdIndex)) {
                    userId = null;
                } else {
                    userId = cursor.getLong(userIdIndex);
                }
                long timestamp = cursor.getLong(timestampIndex);
                list.add(new UnifiedEntity(requestId, resultId, entityId, packageId, shortcutId, userId, timestamp));
            }
        } finally {
            cursor.close();
            query.release();
        }
        return list;
    }

    /**
     * Returns at most numToFetch entities, newest first by timestamp.
     */
    public List<UnifiedEntity> getLatestUnifiedEntities(int numToFetch) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM unified_entities ORDER BY timestamp DESC LIMIT ?", 1);
        query.bindLong(1, numToFetch);
        Cursor cursor = this.database_File.query(query);
        List<UnifiedEntity> list;
        try {
            int requestIdIndex = cursor.getColumnIndexOrThrow("request_id");
            int resultIdIndex = cursor.getColumnIndexOrThrow("result_id");
            int entityIdIndex = cursor.getColumnIndexOrThrow("entity_id");
            int packageIdIndex = cursor.getColumnIndexOrThrow("package_id");
            int shortcutIdIndex = cursor.getColumnIndexOrThrow("shortcut_id");
            int userIdIndex = cursor.getColumnIndexOrThrow("user_id");
            int timestampIndex = cursor.getColumnIndexOrThrow("timestamp");
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                String requestId = cursor.getString(requestIdIndex);
                int resultId = cursor.getInt(resultIdIndex);
                String entityId = cursor.getString(entityIdIndex);
                String packageId = cursor.getString(packageIdIndex);
                String shortcutId = cursor.getString(shortcutIdIndex);
                Long userId;
                if (cursor.isNull(userIdIndex)) {
                    userId = null;
                } else {
                    userId = cursor.getLong(userIdIndex);
                }
                long timestamp = cursor.getLong(timestampIndex);
                list.add(new UnifiedEntity(requestId, resultId, entityId, packageId, shortcutId, userId, timestamp));
            }
        } finally {
            cursor.close();
            query.release();
        }
        return list;
    }

    /**
     * Inserts directly through the adapter, unlike insertAppClick, which calls the superclass
     * method inside its transaction.
     */
    public void insertAppClickOnly(AppClick appClick) {
        this.database_File.beginTransaction();

        try {
            this.appClickInserter.insert(appClick);
            this.database_File.setTransactionSuccessful();
        } finally {
            this.database_File.endTransaction();
        }

    }

    /**
     * Inserts directly through the adapter, unlike insertSearchClick, which calls the superclass
     * method.
     */
    public void insertSearchClickOnly(SearchClick searchClick) {
        this.database_File.beginTransaction();

        try {
            this.searchClickInserter.insert(searchClick);
            this.database_File.setTransactionSuccessful();
        } finally {
            this.database_File.endTransaction();
        }

    }

    /**
     * All impressions share one transaction and commit together.
     */
    public void insertUnifiedImpressions(List<UnifiedImpression> unifiedImpressions) {
        this.database_File.beginTransaction();

        try {
            this.unifiedImpressionInserter.insert(unifiedImpressions);
            this.database_File.setTransactionSuccessful();
        } finally {
            this.database_File.endTransaction();
        }

    }

    public List<UnifiedImpression> getUnifiedImpressions() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM unified_impressions", 0);
        Cursor cursor = this.database_File.query(query);
        List<UnifiedImpression> list;
        try {
            int requestIdIndex = cursor.getColumnIndexOrThrow("request_id");
            int resultIdIndex = cursor.getColumnIndexOrThrow("result_id");
            int entityIdIndex = cursor.getColumnIndexOrThrow("entity_id");
            int areaIndex = cursor.getColumnIndexOrThrow("area");
            int startTimeIndex = cursor.getColumnIndexOrThrow("start_time");
            int durationIndex = cursor.getColumnIndexOrThrow("duration");
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                String requestId = cursor.getString(requestIdIndex);
                int resultId = cursor.getInt(resultIdIndex);
                String entityId = cursor.getString(entityIdIndex);
                // area was bound from a float widened to double, so reading it back as a float
                // returns the value that was written.
                float area = cursor.getFloat(areaIndex);
                long startTime = cursor.getLong(startTimeIndex);
                long duration = cursor.getLong(durationIndex);
                list.add(new UnifiedImpression(requestId, resultId, entityId, area, startTime, duration));
            }
        } finally {
            cursor.close();
            query.release();
        }
        return list;
    }

    public List<UnifiedImpression> getLatestUnifiedImpressions(int numToFetch) {
        // Impressions have no timestamp column, so the newest rows are chosen by start_time.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM unified_impressions ORDER BY start_time DESC LIMIT ?", 1);
        query.bindLong(1, numToFetch);
        Cursor cursor = this.database_File.query(query);
        List<UnifiedImpression> list;
        try {
            int requestIdIndex = cursor.getColumnIndexOrThrow("request_id");
            int resultIdIndex = cursor.getColumnIndexOrThrow("result_id");
            int entityIdIndex = cursor.getColumnIndexOrThrow("entity_id");
            int areaIndex = cursor.getColumnIndexOrThrow("area");
            int startTimeIndex = cursor.getColumnIndexOrThrow("start_time");
            int durationIndex = cursor.getColumnIndexOrThrow("duration");
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                String requestId = cursor.getString(requestIdIndex);
                int resultId = cursor.getInt(resultIdIndex);
                String entityId = cursor.getString(entityIdIndex);
                float area = cursor.getFloat(areaIndex);
                long startTime = cursor.getLong(startTimeIndex);
                long duration = cursor.getLong(durationIndex);
                list.add(new UnifiedImpression(requestId, resultId, entityId, area, startTime, duration));
            }
        } finally {
            cursor.close();
            query.release();
        }
        return list;
    }

    /**
     * Returns every stored request in no set order; request_type is null for rows written through
     * addVirtualRequest.
     */
    public List<VirtualRequest> getUnifiedVirtualRequests() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM unified_virtual_requests", 0);
        Cursor cursor = this.database_File.query(query);
        List<VirtualRequest> list;
        try {
            int requestIdIndex = cursor.getColumnIndexOrThrow("request_id");
            int timestampIndex = cursor.getColumnIndexOrThrow("timestamp");
            int requestTypeIndex = cursor.getColumnIndexOrThrow("request_type");
            int queryIndex = cursor.getColumnIndexOrThrow("query");
            int normalizedQueryIndex = cursor.getColumnIndexOrThrow("normalized_query");
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                String requestId = cursor.getString(requestIdIndex);
                long timestamp = cursor.getLong(timestampIndex);
                String requestType = cursor.getString(requestTypeIndex);
                // Named queryText so it does not shadow the RoomSQLiteQuery named query, which the
                // finally block still has to release.
                String queryText = cursor.getString(queryIndex);
                String normalizedQuery = cursor.getString(normalizedQueryIndex);
                list.add(new VirtualRequest(requestId, timestamp, requestType, queryText, normalizedQuery));
            }
        } finally {
            cursor.close();
            query.release();
        }
        return list;
    }

    /**
     * Returns at most numToFetch requests, newest first by timestamp.
     */
    public List<VirtualRequest> getLatestUnifiedVirtualRequests(int numToFetch) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM unified_virtual_requests ORDER BY timestamp DESC LIMIT ?", 1);
        query.bindLong(1, numToFetch);
        Cursor cursor = this.database_File.query(query);
        List<VirtualRequest> list;
        try {
            int requestIdIndex = cursor.getColumnIndexOrThrow("request_id");
            int timestampIndex = cursor.getColumnIndexOrThrow("timestamp");
            int requestTypeIndex = cursor.getColumnIndexOrThrow("request_type");
            int queryIndex = cursor.getColumnIndexOrThrow("query");
            int normalizedQueryIndex = cursor.getColumnIndexOrThrow("normalized_query");
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                String requestId = cursor.getString(requestIdIndex);
                long timestamp = cursor.getLong(timestampIndex);
                String requestType = cursor.getString(requestTypeIndex);
                String queryText = cursor.getString(queryIndex);
                String normalizedQuery = cursor.getString(normalizedQueryIndex);
                list.add(new VirtualRequest(requestId, timestamp, requestType, queryText, normalizedQuery));
            }
        } finally {
            cursor.close();
            query.release();
        }
        return list;
    }

    @Override
    public List<SearchClick> getSearchClicks() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM search_clicks", 0);
        Cursor cursor = this.database_File.query(query);
        List<SearchClick> list;
        try {
            int sessionIdIndex = cursor.getColumnIndexOrThrow("session_id");
            int timestampIndex = cursor.getColumnIndexOrThrow("timestamp");
            int requestIdIndex = cursor.getColumnIndexOrThrow("request_id");
            int resultIdIndex = cursor.getColumnIndexOrThrow("result_id");
            int packageNameIndex = cursor.getColumnIndexOrThrow("package_name");
            int entityIdIndex = cursor.getColumnIndexOrThrow("entity_id");
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                String sessionId = cursor.getString(sessionIdIndex);
                long timestamp = cursor.getLong(timestampIndex);
                String requestId = cursor.getString(requestIdIndex);
                int resultId = cursor.getInt(resultIdIndex);
                String packageName = cursor.getString(packageNameIndex);
                String entityId = cursor.getString(entityIdIndex);
                // SearchClick takes package_name before result_id, the reverse of the column order
                // in the table.
                list.add(new SearchClick(sessionId, requestId, timestamp, packageName, resultId, entityId));
            }
        } finally {
            cursor.close();
            query.release();
        }
        return list;
    }

    /**
     * Returns at most numToFetch search clicks, newest first by timestamp.
     */
    public List<SearchClick> getLatestSearchClicks(int numToFetch) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM search_clicks ORDER BY timestamp DESC LIMIT ?", 1);
        query.bindLong(1, numToFetch);
        Cursor cursor = this.database_File.query(query);
        List<SearchClick> list;
        try {
            int sessionIdIndex = cursor.getColumnIndexOrThrow("session_id");
            int timestampIndex = cursor.getColumnIndexOrThrow("timestamp");
            int requestIdIndex = cursor.getColumnIndexOrThrow("request_id");
            int resultIdIndex = cursor.getColumnIndexOrThrow("result_id");
            int packageNameIndex = cursor.getColumnIndexOrThrow("package_name");
            int entityIdIndex = cursor.getColumnIndexOrThrow("entity_id");
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                String sessionId = cursor.getString(sessionIdIndex);
                long timestamp = cursor.getLong(timestampIndex);
                String requestId = cursor.getString(requestIdIndex);
                int resultId = cursor.getInt(resultIdIndex);
                String packageName = cursor.getString(packageNameIndex);
                String entityId = cursor.getString(entityIdIndex);
                list.add(new SearchClick(sessionId, requestId, timestamp, packageName, resultId, entityId));
            }
        } finally {
            cursor.close();
            query.release();
        }
        return list;
    }

    /**
     * numToFetch is the number of newest timestamps kept; for example, 100 keeps the rows at the
     * 100 newest timestamps, which can be more than 100 rows when timestamps tie.
     */
    public void deleteOldAppClicks(int numToFetch) {
        // The shared statement is acquired before the transaction starts and released in finally
        // after it ends, so it is handed back even when the delete throws.
        SupportSQLiteStatement supportSQLiteStatement = this.deleteAppClicksStatement.acquire();
        this.database_File.beginTransaction();

        try {
            supportSQLiteStatement.bindLong(1, (long)numToFetch);
            supportSQLiteStatement.executeUpdateDelete();
            this.database_File.setTransactionSuccessful();
        } finally {
            this.database_File.endTransaction();
            this.deleteAppClicksStatement.release(supportSQLiteStatement);
        }

    }

    /**
     * Prunes unified_virtual_requests by the same rule; rows in unified_entities are not touched.
     */
    public void deleteOldUnifiedVirtualRequests(int numToFetch) {
        SupportSQLiteStatement supportSQLiteStatement = this.deleteUnifiedVirtualRequestsStatement.acquire();
        this.database_File.beginTransaction();

        try {
            supportSQLiteStatement.bindLong(1, (long)numToFetch);
            supportSQLiteStatement.executeUpdateDelete();
            this.database_File.setTransactionSuccessful();
        } finally {
            this.database_File.endTransaction();
            this.deleteUnifiedVirtualRequestsStatement.release(supportSQLiteStatement);
        }

    }

    /**
     * Prunes search_clicks by the same rule as deleteOldAppClicks.
     */
    public void deleteOldSearchClicks(int numToFetch) {
        SupportSQLiteStatement supportSQLiteStatement = this.deleteSearchClicksStatement.acquire();
        this.database_File.beginTransaction();

        try {
            supportSQLiteStatement.bindLong(1, (long)numToFetch);
            supportSQLiteStatement.executeUpdateDelete();
            this.database_File.setTransactionSuccessful();
        } finally {
            this.database_File.endTransaction();
            this.deleteSearchClicksStatement.release(supportSQLiteStatement);
        }

    }
}
