/*
 * Writes a new tracking status, then a sequence value, into the configuration through two separate
 * set calls.
 */
package io.branch.search

internal object TrackingUpdater {

    internal fun updateTracking(
        configuration: BranchConfiguration,
        status: BranchConfiguration.BranchTrackingStatus,
        sequenceValue: Long
    ) {
        configuration.trackingStatus.set(status)
        configuration.sequence.set(sequenceValue)
    }

}
