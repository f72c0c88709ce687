// Stand-in for the ad client library's AdListener: no ad service is reachable here, so the
// stand-ins in this package show no ads. Only what the app's loadintertialads calls is here.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
