// Stand-in for the Facebook Audience Network banner size (an ad service, not rebuilt), under its shrunk name.
package com.facebook.ads;

public final class e {
    /** The 50 dp high banner. */
    public static final e c = new e();
}
