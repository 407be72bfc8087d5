// Stand-in for Fabric (a crash-reporting service, not rebuilt), under its shrunk name: starts each kit through
// the kit base class i, on the calling thread.
package b.a.a.a;

import android.content.Context;

import java.util.concurrent.Executor;

import b.a.a.a.a.b.p;

public class c_2 {

    public static c_2 a(Context context, i... kits) {
        c_2 fabric = new c_2();
        for (i kit : kits) {
            kit.a(context, fabric, null, new p());
            kit.o();
        }
        return fabric;
    }

    Executor f() {
        return Runnable::run;
    }
}
