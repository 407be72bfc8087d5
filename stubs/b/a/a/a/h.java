// Stand-in for Fabric's kit initialization task (not rebuilt), under its shrunk name.
package b.a.a.a;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.Executor;

import b.a.a.a.a.c.l;

class h<Result> {

    private final i<Result> kit;
    private final Collection<l> dependencies = new ArrayList<>();

    h(i<Result> kit) {
        this.kit = kit;
    }

    void a(Executor executor, Void... params) {
        if (kit.b_()) {
            executor.execute(() -> kit.a(kit.e()));
        }
    }

    Collection<l> c() {
        return dependencies;
    }
}
