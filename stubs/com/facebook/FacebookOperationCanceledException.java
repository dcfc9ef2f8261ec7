/*
 * Stand-in for com.facebook.FacebookOperationCanceledException of the Facebook SDK 3 (not the real
 * SDK): the user cancelled. The stand-in's login never asks the user, so it is never thrown here.
 */
package com.facebook;

/**
 * Extends RuntimeException, not the SDK's FacebookException.
 */
public class FacebookOperationCanceledException extends RuntimeException {
    public FacebookOperationCanceledException(String message) {
        super(message);
    }
}
