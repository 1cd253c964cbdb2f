// Stand-in for the Google consent SDK (not served here): no consent server behind it.
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN, NON_PERSONALIZED, PERSONALIZED
}
