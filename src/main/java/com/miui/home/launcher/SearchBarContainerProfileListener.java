/*
 * Lets a SearchBarContainer receive device-profile changes. Each onDeviceProfileChanged call is
 * passed unchanged to that container.
 */
package com.miui.home.launcher;

public final class SearchBarContainerProfileListener implements DeviceProfile.OnDeviceProfileChangeListener {
	private final SearchBarContainer container;

	public SearchBarContainerProfileListener(SearchBarContainer container) {
		this.container = container;
	}
	public final void onDeviceProfileChanged(DeviceProfile deviceProfile) {
		container.onDeviceProfileChanged(deviceProfile);
	}

}
