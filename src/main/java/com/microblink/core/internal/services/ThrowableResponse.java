package com.microblink.core.internal.services;

import com.google.gson.annotations.SerializedName;

/**
 * Special class that mimics the server exception response.
 */
final class ThrowableResponse {

    /**
     * The JSON keys are fixed by the annotations, so fields can be renamed without changing the
     * serialized form.
     */
    @SerializedName("success")
    private boolean success = false;

    @SerializedName("message")
    private String message;

    @SerializedName("url")
    private String url;

    /**
     * Constructor
     * @param message error message
     */
    public ThrowableResponse(final String message) {
        // Both constructors leave success at false.
        this(message, null);
    }

    /**
     * Constructor
     * @param message the error message
     * @param url the server url
     */
    public ThrowableResponse(final String message, final String url) {
        this.message = message;
        this.url = url;
    }

    public String message() {
        return message;
    }

    public boolean success() {
        return success;
    }

    /**
     * The url field is not included in this text.
     */
    @Override
    public String toString() {
        return "ExceptionResponse{" +
            "success=" + success +
            ", message='" + message + '\'' +
            '}';
    }

    public String url() {
        return url;
    }
}
