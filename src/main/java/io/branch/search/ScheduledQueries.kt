/*
 * Holds SQL listing all scheduled query rows, with groups ordered by their lowest weight and group
 * id, and rows by weight within a group.
 */
package io.branch.search

internal class ScheduledQueries {
    companion object {
        val scheduledQuery = """
                    SELECT
                      *,
                      MIN(weight) OVER (PARTITION BY transaction_group_id) AS lowest_weight_in_group
                    FROM scheduled_queries
                    ORDER BY
                      lowest_weight_in_group ASC,
                      transaction_group_id ASC,
                      weight ASC
                """.trimIndent()
    }
}
