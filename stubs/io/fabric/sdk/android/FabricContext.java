// Stand-in for Fabric's kit context (not rebuilt).
package io.fabric.sdk.android;

import android.content.Context;
import android.content.ContextWrapper;

class FabricContext extends ContextWrapper {

    FabricContext(Context base, String componentName, String componentPath) {
        super(base);
    }
}
