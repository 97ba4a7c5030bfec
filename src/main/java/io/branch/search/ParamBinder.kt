package io.branch.search

/** What binds a statement's named values: a [VariableResolver] ([VariableResolver.bind]). */
typealias ParamBinder = VariableResolver
