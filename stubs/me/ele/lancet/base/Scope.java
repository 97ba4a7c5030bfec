package me.ele.lancet.base;

/**
 * Stand-in for Lancet's me.ele.lancet.base.Scope: which classes a hook's target names.
 * SELF is the named class only; LEAF is every leaf subclass of it.
 */
public enum Scope {
    SELF,
    LEAF
}
