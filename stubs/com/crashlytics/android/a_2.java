// Stand-in for the Crashlytics kit (a crash-reporting service, not rebuilt), under its shrunk name.
package com.crashlytics.android;

public class a_2 extends b.a.a.a.i<Void> {

    @Override
    public String a() {
        return "stand-in";
    }

    @Override
    public String b() {
        return "com.crashlytics.sdk.android:crashlytics";
    }

    @Override
    protected Void e() {
        return null;
    }
}
