package io.branch.search;

import okhttp3.MediaType;

/**
 * The media types of the SDK's requests and responses (JSON).
 */
public class HttpConstants {
    public static final MediaType REQUEST_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
    public static final MediaType RESPONSE_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
}
