/*
 * Computes origin + direction * t, the point at parameter t along the ray.
 */
package com.google.android.filament.utils

fun pointAt(r: Ray, t: Float): Float3 {
    val dir = r.direction * t
    return r.origin + dir
}
