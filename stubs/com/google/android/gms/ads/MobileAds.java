// Stand-in for Google Mobile Ads (not served here): no ad server behind it.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context) {
    }
}
