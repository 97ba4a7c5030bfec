/*
 * Enumerates the sensor binder commands: turn on, turn off, and INVALID.
 */
package com.miui.maml;

enum SensorBinderCommandType {
    INVALID,
    TURN_ON,
    TURN_OFF
}
