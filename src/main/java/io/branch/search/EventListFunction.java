/*
 * Wraps the owner's getAll as a Kotlin Function0, so each invoke loads the current list of
 * AppUsageSummary records.
 */
package io.branch.search;

import java.util.List;

import kotlin.jvm.functions.Function0;

public class EventListFunction implements Function0 {

    public final BaseEntityDao owner;

    public EventListFunction(BaseEntityDao daoBase) {
        this.owner = daoBase;
    }

    public List<AppUsageSummary> load() {
        return owner.getAll();
    }

    @Override
    public Object invoke() {
        return load();
    }
}
