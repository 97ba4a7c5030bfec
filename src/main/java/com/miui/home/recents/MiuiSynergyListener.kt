/*
 * Listens for remote-device events from the synergy SDK and forwards only update events to the
 * WorldCirculateListener given at construction.
 */
package com.miui.home.recents

import android.util.Log

import com.xiaomi.mirror.synergy.MiuiSynergySdk

class MiuiSynergyListener(private val mWorldCirculateListener: WorldCirculateListener) :
    MiuiSynergySdk.IRemoteDeviceListener() {
    private val tag = "MiuiSynergyListener"

    interface WorldCirculateListener {
        fun onUpdate()
    }

    /**
     * Found and lost events are logged only.
     */
    override fun onFound(deviceId: String) {
        Log.d(tag, "onFound=$deviceId")
    }

    override fun onLost(deviceId: String) {
        Log.d(tag, "onLost=$deviceId")
    }

    override fun onUpdate(deviceId: String) {
        Log.d(tag, "onUpdate=$deviceId")
        mWorldCirculateListener.onUpdate()
    }

}
