/*
 * Stand-in for com.facebook.FacebookRequestError of the Facebook SDK 3 (not the real SDK): the
 * error object of a LocalGraph answer.
 */
package com.facebook;

public final class FacebookRequestError {
    /**
     * Keeps only the message, unlike the SDK.
     */
    private final String errorMessage;

    FacebookRequestError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
