/*
 * Empty class with only a bare companion object; it has no behaviour.
 */
package com.miui.home.recents.views

class FiveMenuViewPositionCalculator {

    companion object
}
