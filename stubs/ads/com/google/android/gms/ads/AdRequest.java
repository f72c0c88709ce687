// Stand-in for the ad client library's AdRequest: a request that carries nothing, as no ad
// service is reachable here.
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
