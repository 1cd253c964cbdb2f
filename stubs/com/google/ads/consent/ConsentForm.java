// Stand-in for the Google consent SDK (not served here): no consent server behind it.
package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;

import java.net.URL;

public class ConsentForm {
    private final Builder builder;

    private ConsentForm(Builder builder) {
        this.builder = builder;
    }

    public void load() {
        // Reports the form as loaded at once; the SDK's form first loads its page over the
        // network.
        if (builder.listener != null) builder.listener.onConsentFormLoaded();
    }

    public void show() {
        ConsentInformation consent = ConsentInformation.getInstance(builder.context);
        // Shows a plain two-button dialog; an ad-free choice is never offered, even when one is
        // asked for.
        new AlertDialog.Builder(builder.context)
                .setMessage("May ads in this app be personalized? Privacy policy: " + builder.privacyUrl)
                .setPositiveButton("Personalized", (d, which) -> consent.setConsentStatus(ConsentStatus.PERSONALIZED))
                .setNegativeButton("Non-personalized", (d, which) -> consent.setConsentStatus(ConsentStatus.NON_PERSONALIZED))
                .show();
    }

    public static class Builder {
        private final Context context;
        private final URL privacyUrl;
        private ConsentFormListener listener;

        public Builder(Context context, URL privacyUrl) {
            this.context = context;
            this.privacyUrl = privacyUrl;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            return this;
        }

        public Builder withAdFreeOption() {
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
