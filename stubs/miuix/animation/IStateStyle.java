package miuix.animation;

/**
 * Stand-in for the UI library's state transitions (miuix.animation). The arguments are property and
 * value pairs (a FloatProperty, or a value's name, then a number), AnimStates and AnimConfigs:
 * setTo sets the values at once, to animates to them. setup names a state, add puts a value in it
 * and setEase gives it its ease; to(name) then animates to that state.
 */
public interface IStateStyle {
    IStateStyle setTo(Object... propertyAndValues);

    IStateStyle to(Object... propertyAndValues);

    void cancel();

    IStateStyle setup(Object tag);

    IStateStyle add(Object property, float value);

    IStateStyle setEase(miuix.animation.utils.EaseManager.EaseStyle ease);
}
