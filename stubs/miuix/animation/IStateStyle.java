package miuix.animation;

/**
 * Stand-in for the UI library's state transitions (miuix.animation). The arguments are property and
 * value pairs (a FloatProperty, or a value's name, then a number), AnimStates and AnimConfigs:
 * setTo sets the values at once, to animates to them.
 */
public interface IStateStyle {
    IStateStyle setTo(Object... propertyAndValues);

    IStateStyle to(Object... propertyAndValues);

    void cancel();
}
