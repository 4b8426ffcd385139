/*
 * HTTP verbs that a request can be sent with.
 */
package com.selvidex.okhttp;

public enum Method {

    GET,
    POST,
    PUT,
    DELETE,
    HEAD,
    PATCH;

    private Method() {
    }
}
