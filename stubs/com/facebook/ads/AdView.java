// Stand-in for the Facebook Audience Network banner view (an ad service, not rebuilt): an empty
// view that records being loaded and destroyed.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    private boolean loaded;
    private boolean destroyed;

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
    }

    /** Loads the ad. */
    public void loadAd() {
        loaded = true;
    }

    /** Destroys the ad. */
    public void destroy() {
        destroyed = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
