package com.renbetor.social.util.faceid;

/**
 * Result of a FaceID request, delivered on the main thread.
 */
public interface HttpCallback {

    void onSuccess(String responseBody);

    void onFailure(int statusCode, byte[] errorResponse);
}
