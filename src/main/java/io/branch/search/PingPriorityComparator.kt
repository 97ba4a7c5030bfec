package io.branch.search

/**
 * The order deferred pings run in: a ping's priority is its position, as [PingValueComparator]
 * orders immediate ones.
 */
internal typealias PingPriorityComparator = PingValueComparator
