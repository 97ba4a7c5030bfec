package com.google.android.filament.utils;

/**
 * Stand-in for the Filament math library's Ray (com.google.android.filament.utils), which no
 * registry serves: a ray from an origin along a direction, as Ray.kt's pointAt reads it.
 */
public final class Ray {
    private final Float3 origin;
    private final Float3 direction;

    public Ray(Float3 origin, Float3 direction) {
        this.origin = origin;
        this.direction = direction;
    }

    public Float3 getOrigin() {
        return origin;
    }

    public Float3 getDirection() {
        return direction;
    }
}
