/*
 * Lets an EditingEntryThumbnailView receive device-profile changes. Each onDeviceProfileChanged
 * call is passed unchanged to the view given at construction.
 */
package com.miui.home.launcher;

final public class EditingEntryThumbnailViewProfileListener implements DeviceProfile.OnDeviceProfileChangeListener{
	private final EditingEntryThumbnailView view;

	public EditingEntryThumbnailViewProfileListener(EditingEntryThumbnailView editingEntryThumbnailView) {
		this.view = editingEntryThumbnailView;
	}

	public final void onDeviceProfileChanged(DeviceProfile deviceProfile) {
		this.view.onDeviceProfileChanged(deviceProfile);
	}

}
