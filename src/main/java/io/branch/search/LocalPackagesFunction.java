/*
 * Wraps the owner's getAll as a Kotlin Function0, so each invoke returns a freshly loaded list of
 * every LocalPackageRecord.
 */
package io.branch.search;

import java.util.List;

import kotlin.jvm.functions.Function0;

public class LocalPackagesFunction implements Function0 {

    public final LocalPackageDao owner;

    public LocalPackagesFunction(LocalPackageDao daoBase) {
        this.owner = daoBase;
    }

    public List<LocalPackageRecord> load() {
        return owner.getAll();
    }

    @Override
    public Object invoke() {
        return load();
    }
}
