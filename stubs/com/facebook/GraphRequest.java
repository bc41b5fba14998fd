// Stand-in for the Facebook SDK's GraphRequest (not served here): only its Callback, through which
// the App Events stand-in answers a user-properties update.
package com.facebook;

public class GraphRequest {
    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    /**
     * No request can be built from this stub, while the SDK's GraphRequest has public
     * constructors.
     */
    private GraphRequest() {
    }
}
