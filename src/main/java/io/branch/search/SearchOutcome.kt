package io.branch.search

/**
 * How a search step ended: with its value ([SearchSuccess]) or with its error ([SearchFailure]).
 */
sealed class SearchOutcome<out E, out V> {
    class SearchSuccess<out V>(val value: V) : SearchOutcome<Nothing, V>()

    class SearchFailure<out E>(val error: E) : SearchOutcome<E, Nothing>()
}
