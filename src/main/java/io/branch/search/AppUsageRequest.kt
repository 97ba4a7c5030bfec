package io.branch.search

/**
 * What a usage sync reads: the usage statistics (through [usageStatsWrapper]) of the apps named
 * in [packageNames]; other apps' events are left out.
 */
class AppUsageRequest(
    val usageStatsWrapper: UsageStatsWrapper,
    val packageNames: Set<String>
)
