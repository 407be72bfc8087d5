// Stand-in for the Facebook Audience Network banner view (an ad service, not rebuilt), under its shrunk name:
// an empty view that records being loaded and destroyed.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class f extends View {

    private boolean loaded;
    private boolean destroyed;

    public f(Context context, String placementId, e size) {
        super(context);
    }

    /** Loads the ad. */
    public void a() {
        loaded = true;
    }

    /** Destroys the ad. */
    public void b() {
        destroyed = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
