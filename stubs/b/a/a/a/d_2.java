// Stand-in for Fabric's kit context (not rebuilt), under its shrunk name.
package b.a.a.a;

import android.content.Context;
import android.content.ContextWrapper;

class d_2 extends ContextWrapper {

    d_2(Context base, String componentName, String componentPath) {
        super(base);
    }
}
