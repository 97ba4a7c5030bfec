/*
 * Enumerates the animation property actions: play, pause, resume, play with parameters, and
 * INVALID.
 */
package com.miui.maml;

enum AnimationPropertyType {
    INVALID,
    PLAY,
    PAUSE,
    RESUME,
    PLAY_WITH_PARAMS
}
