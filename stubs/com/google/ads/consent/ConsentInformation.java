// Stand-in for the Google consent SDK (not served here): no consent server behind it.
// Every consent status request fails, as there is no server to answer it.
package com.google.ads.consent;

import android.content.Context;

public class ConsentInformation {
    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation();
    }

    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        listener.onFailedToUpdateConsentInfo("No consent server for " + String.join(",", publisherIds));
    }
}
