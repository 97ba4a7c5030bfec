package com.miui.maml;

/**
 * What a PbrCommand asks of its physically based rendering element: UPDATE_UNIFORM sets a
 * uniform of one of its materials.
 */
enum CommandType {
    UPDATE_UNIFORM
}
