/*
 * Resolver that adds no keys, so every key gets the base resolver's behavior.
 */
package io.branch.search;

public class EmptyVariables extends VariableResolver {
}
