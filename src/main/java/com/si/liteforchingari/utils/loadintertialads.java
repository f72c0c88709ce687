package com.si.liteforchingari.utils;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The app's one ad helper: keeps an interstitial loaded between screens and makes banners.
 */
public class loadintertialads {

    private static final loadintertialads instance = new loadintertialads();

    private InterstitialAd interstitialAd;

    public static loadintertialads getInstance() {
        return instance;
    }

    /**
     * Starts loading an interstitial, which replaces the one kept before.
     */
    public void loadintertialads(Activity activity) {
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public AdView banner(Activity activity) {
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.loadAd(new AdRequest.Builder().build());
        return adView;
    }

    /**
     * Shows the kept interstitial and runs the callback when it closes, then loads the next one.
     * With none loaded the callback runs at once, so the user is never held up by an ad.
     */
    public void displayInterstitial(final Activity activity, final MyCallback myCallback) {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    myCallback.callbackCall();
                    loadintertialads(activity);
                }
            });
            interstitialAd.show();
        } else {
            myCallback.callbackCall();
        }
    }

    public interface MyCallback {
        void callbackCall();
    }
}
