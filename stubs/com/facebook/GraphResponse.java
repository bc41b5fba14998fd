// Stand-in for the Facebook SDK's GraphResponse (not served here): the answer the App Events
// stand-in gives, whose raw body is the data it recorded (nothing is sent anywhere).
package com.facebook;

public class GraphResponse {
    private final String rawResponse;

    public GraphResponse(final String rawResponse) {
        this.rawResponse = rawResponse;
    }

    public final String getRawResponse() {
        return rawResponse;
    }
}
