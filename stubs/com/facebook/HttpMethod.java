/*
 * Stand-in for com.facebook.HttpMethod of the Facebook SDK 3 (not the real SDK).
 */
package com.facebook;

public enum HttpMethod {
    GET, POST
}
