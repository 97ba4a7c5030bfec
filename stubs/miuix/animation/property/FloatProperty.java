package miuix.animation.property;

/**
 * Stand-in for the UI library's animatable property (miuix.animation): a named float that Folme
 * reads and writes on its target.
 */
public abstract class FloatProperty<T> {
    private final String mName;

    public FloatProperty(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public abstract float getValue(T object);

    public abstract void setValue(T object, float value);
}
