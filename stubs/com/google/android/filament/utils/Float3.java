package com.google.android.filament.utils;

/**
 * Stand-in for the Filament math library's Float3 (com.google.android.filament.utils), which no
 * registry serves: a 3-component vector with the sum and the scaling that Ray.kt uses.
 */
public final class Float3 {
    public final float x;
    public final float y;
    public final float z;

    public Float3(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** The component-wise sum (Kotlin's `+`). */
    public Float3 plus(Float3 v) {
        return new Float3(x + v.x, y + v.y, z + v.z);
    }

    /** Each component times s (Kotlin's `*`). */
    public Float3 times(float s) {
        return new Float3(x * s, y * s, z * s);
    }
}
