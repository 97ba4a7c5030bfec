package com.mi.globallauncher.search;

/**
 * Told about the search mask's location card: that it shows, and that its button asks for the
 * location permission (with the request code the mask was given), which the activity requests.
 */
public interface SearchMaskPermissionListener {
    void onPermissionViewShow();

    void onRequestPermission(int requestCode);
}
