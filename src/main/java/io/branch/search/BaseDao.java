package io.branch.search;

import java.util.Collections;
import java.util.List;

/**
 * Base of the SDK's DAOs over its Room database. The writes of the search analytics that are
 * made of several single writes are written here once: a click, or a request with its results,
 * goes in and its table is cut back to the newest {@link #KEPT_ROWS} rows. The single writes
 * and reads belong to the DAO that has those tables ({@link SearchDao}); a DAO without them
 * (TrackingStatusDao) refuses them.
 */
public abstract class BaseDao {
    /** How many of the newest clicks and requests are kept. */
    public static final int KEPT_ROWS = 1000;

    public void insertAppClick(AppClick appClick) {
        insertAppClickOnly(appClick);
        deleteOldAppClicks(KEPT_ROWS);
    }

    public void insertSearchClick(SearchClick searchClick) {
        insertSearchClickOnly(searchClick);
        deleteOldSearchClicks(KEPT_ROWS);
    }

    public void insertUnifiedVirtualRequestWithEntities(VirtualRequest virtualRequest, List<UnifiedEntity> unifiedEntities) {
        insertUnifiedVirtualRequest(virtualRequest);
        insertUnifiedEntities(unifiedEntities);
        deleteOldUnifiedVirtualRequests(KEPT_ROWS);
    }

    public List<SearchClick> getSearchClicks() {
        return Collections.emptyList();
    }

    public void insertAppClickOnly(AppClick appClick) {
        throw unsupported();
    }

    public void insertSearchClickOnly(SearchClick searchClick) {
        throw unsupported();
    }

    public void insertUnifiedVirtualRequest(VirtualRequest virtualRequest) {
        throw unsupported();
    }

    public void insertUnifiedEntities(List<UnifiedEntity> unifiedEntities) {
        throw unsupported();
    }

    public void deleteOldAppClicks(int numToKeep) {
        throw unsupported();
    }

    public void deleteOldSearchClicks(int numToKeep) {
        throw unsupported();
    }

    public void deleteOldUnifiedVirtualRequests(int numToKeep) {
        throw unsupported();
    }

    private UnsupportedOperationException unsupported() {
        return new UnsupportedOperationException(getClass().getSimpleName() + " has no search analytics tables");
    }
}
