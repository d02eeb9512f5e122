/*
 * Holds a static request counter; the constructor stores nothing it receives.
 */
package com.ixravik.d.b.request;

public class RequestInfo {

    public static int requestCount;

    public RequestInfo(String dateFrom, String dateTo) {
    }

}
