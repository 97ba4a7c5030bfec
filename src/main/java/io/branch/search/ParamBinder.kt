package io.branch.search

/**
 * Binds a statement's values from its bindings ([VariableResolver] does, by resolving the names
 * the bindings list).
 */
interface ParamBinder {
    fun bind(binds: String?): Array<Any?>
}
