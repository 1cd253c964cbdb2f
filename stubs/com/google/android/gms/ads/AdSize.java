// Stand-in for Google Mobile Ads (not served here): no ad server behind it.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
}
