/*
 * Wraps two ad libraries, Google Mobile Ads (AdMob) and StartApp, behind one object built from a
 * Context. The constructor stores a last-shown time in the "adstimer" preferences, initializes
 * both SDKs and preloads an interstitial. show() limits full-screen ads using that timestamp and
 * ConfigApp.DELAY_ADS seconds, preferring a loaded AdMob interstitial and falling back to
 * StartApp. banner() fills a container with an AdMob banner, and admob_native() loads a batch of
 * native ads and passes them to a callback.
 */
package me.galtevio.offlinewallpaper.server;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.ArrayList;
import java.util.Date;

import me.galtevio.offlinewallpaper.ConfigApp;

public class SnjaAds {
    SharedPreferences prefs;
    /**
     * Epoch milliseconds of the last full-screen ad attempt, mirrored to prefs under the "ads"
     * key.
     */
    private long lastShowing;
    /**
     * Minimum gap between full-screen ads in seconds, compared with the elapsed whole seconds in
     * show().
     */
    private int INTERVAL;
    Context context;

    public SnjaAds(Context cont) {
        this.context = cont;
        prefs = context.getSharedPreferences("adstimer", Context.MODE_PRIVATE);
        restart();
    }

    private void restart() {
        lastShowing = prefs.getLong("ads", new Date().getTime());
        INTERVAL = ConfigApp.DELAY_ADS;
        // Reset the last shown time to a past date so the first show() is not delayed.
        lastShowing = new Date("01/01/2018").getTime();
        prefs.edit().putLong("ads", lastShowing).apply();

        MobileAds.initialize(context);
        if (!"YOUR_ADMOB_INTERSTITIAL_ID".trim().isEmpty()) {
            interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_ID");
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // Reloads after each close so a later show() call can find a loaded ad.
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                }
            });
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }

        if (!ConfigApp.STARTAPP_ID.trim().isEmpty()) {
            StartAppSDK.init(context, ConfigApp.STARTAPP_ID, false);
            StartAppAd.disableSplash();
        }
    }

    public void banner(ViewGroup layout) {
        // Uses the smart banner size when the caller gives none.
        banner(layout, AdSize.SMART_BANNER);
    }

    public void banner(final ViewGroup layout, AdSize size) {

        if (!"YOUR_ADMOB_BANNER_ID".trim().isEmpty()) {
            // Clears the container first so repeated calls do not stack banners.
            layout.removeAllViews();
            AdView adView = new AdView(context);
            adView.setAdUnitId("YOUR_ADMOB_BANNER_ID");
            adView.setAdSize(size);
            layout.addView(adView);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    // On a failed load the empty AdView is removed, leaving the container empty.
                    layout.removeAllViews();
                }
            });
            adView.loadAd(new AdRequest.Builder().build());
        }


    }

    InterstitialAd interstitialAd;

    public void show() {

        Date date = new Date();
        Date previous = new Date(lastShowing);
        // Integer division truncates, so 90,500 ms since the last show gives 90; with INTERVAL 60
        // the ad is shown, but 60 exactly is not because the test is strictly greater.
        long diff = (date.getTime() - previous.getTime()) / 1000;


        if (diff > INTERVAL) {
            // The timestamp moves forward before any ad is shown, so even when neither network
            // shows one, the next attempt waits a full interval.
            lastShowing = date.getTime();
            prefs.edit().putLong("ads", lastShowing).apply();
            boolean fallback = true;
            if (!"YOUR_ADMOB_INTERSTITIAL_ID".trim().isEmpty()) {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    fallback = false;
                }
                // A new load is requested whether or not an ad was shown, so an unloaded
                // interstitial gets another try.
                interstitialAd.loadAd(new AdRequest.Builder().build());

            }
            // StartApp is used only when AdMob showed nothing.
            if (!ConfigApp.STARTAPP_ID.trim().isEmpty() && fallback) {
                StartAppAd.showAd(context);

            }
        }


    }

    /**
     * size is both the number requested from loadAds and the count that triggers the callback.
     */
    public void admob_native(final int size, final NativeAdListener listener) {
        // Returns without calling the listener when no native unit id is set.
        if (ConfigApp.ADMOB_NATIVE.trim().isEmpty()) return;
        final ArrayList<UnifiedNativeAd> natives = new ArrayList<>();
        AdLoader adLoader = new AdLoader.Builder(context, ConfigApp.ADMOB_NATIVE)
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    // Reports the ads once all requested ones have loaded.
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                        natives.add(ad);
                        if(natives.size() == size)
                            listener.onNativeAds(natives);
                    }

                })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        .build())
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        // On failure the listener gets the ads collected so far, which may be an
                        // empty list.
                        listener.onNativeAds(natives);
                    }
                })

                .build();
        adLoader.loadAds(new AdRequest.Builder().build(), size);

    }

    public interface NativeAdListener {
        void onNativeAds(ArrayList<UnifiedNativeAd> natives);
    }
}
