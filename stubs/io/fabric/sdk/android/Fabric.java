// Stand-in for Fabric (a crash-reporting service, not rebuilt): starts each kit through
// the kit base class Kit, on the calling thread.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.concurrent.Executor;

import io.fabric.sdk.android.services.common.IdManager;

public class Fabric {

    public static Fabric with(Context context, Kit... kits) {
        Fabric fabric = new Fabric();
        for (Kit kit : kits) {
            kit.injectParameters(context, fabric, null, new IdManager());
            kit.initialize();
        }
        return fabric;
    }

    Executor getExecutor() {
        return Runnable::run;
    }
}
