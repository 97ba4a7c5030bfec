/*
 * A function object that, when applied to a kotlinx JsonBuilder, sets its encodeDefaults flag to
 * the stored value.
 */
package io.branch.search

import kotlinx.serialization.json.JsonBuilder

@Suppress("UNUSED_PARAMETER")
internal class EncodeDefaultsConfigurer(
    private val encodeDefaults: Boolean
) : (JsonBuilder) -> Unit {
    @Suppress("UnsafeCall")
    override fun invoke(p1: JsonBuilder) {
        p1.encodeDefaults = encodeDefaults
    }
}
