// Stand-in for the Facebook Audience Network banner size (an ad service, not rebuilt).
package com.facebook.ads;

public final class AdSize {
    /** The 50 dp high banner. */
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
