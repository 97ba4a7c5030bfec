/*
 * Enumerates the music control commands: pause, play, previous, next, and setting the progress.
 */
package com.miui.maml;

enum MusicCommandType {
    PAUSE,
    PLAY,
    PREV,
    NEXT,
    SET_PROGRESS
}
