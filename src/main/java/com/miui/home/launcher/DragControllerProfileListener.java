/*
 * Lets a DragController act as a device-profile change listener by passing every
 * onDeviceProfileChanged call, with the same profile, on to that controller.
 */
package com.miui.home.launcher;

final public class DragControllerProfileListener implements DeviceProfile.OnDeviceProfileChangeListener{
	private final DragController controller;

	public DragControllerProfileListener(DragController controller) {
		this.controller = controller;
	}

	public final void onDeviceProfileChanged(DeviceProfile deviceProfile) {
		this.controller.onDeviceProfileChanged(deviceProfile);
	}

}
