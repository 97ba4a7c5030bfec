package io.branch.search;

/**
 * What an image of a result is (an app's icon, a content image, an ad's image ...). The kind
 * decides how the image is fetched; a parcel carries it by name.
 */
public enum ImageKey {
    APP_ICON,
    APP_BANNER,
    CONTENT_IMAGE,
    CONTENT_ICON,
    SHORTCUT_ICON,
    AD_IMAGE,
    ENTITY_IMAGE,
    ENTITY_ICON,
    SUGGESTION_ICON,
    HINT_IMAGE
}
