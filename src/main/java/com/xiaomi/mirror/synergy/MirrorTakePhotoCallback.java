package com.xiaomi.mirror.synergy;

/** Hears the mirror's photo taking on another device: a value and whether a photo is being taken. */
public interface MirrorTakePhotoCallback {
    void onTakePhotoChanged(String value, boolean isPhotoTaking);
}
