package miuix.animation.listener;

import java.util.Collection;

import miuix.animation.property.FloatProperty;

/**
 * Stand-in for the UI library's frame value (miuix.animation): one property's value in a frame of a
 * Folme transition.
 */
public class UpdateInfo {
    /** A FloatProperty, or the name of a value. */
    public final Object property;
    private final float mValue;
    /** How fast the value moves in this frame, in units a second. */
    public double velocity;
    /** Whether this is the transition's last frame. */
    public boolean isCompleted;

    public UpdateInfo(Object property, float value) {
        this.property = property;
        mValue = value;
    }

    public float getFloatValue() {
        return mValue;
    }

    public static UpdateInfo findBy(Collection<UpdateInfo> updateList, FloatProperty property) {
        if (updateList != null) {
            for (UpdateInfo info : updateList) {
                if (info.property == property) {
                    return info;
                }
            }
        }
        return null;
    }

    public static UpdateInfo findByName(Collection<UpdateInfo> updateList, String name) {
        if (updateList != null) {
            for (UpdateInfo info : updateList) {
                Object p = info.property;
                if (name.equals(p instanceof FloatProperty ? ((FloatProperty) p).getName() : p)) {
                    return info;
                }
            }
        }
        return null;
    }
}
