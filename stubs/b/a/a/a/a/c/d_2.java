// Stand-in for Fabric's DependsOn kit annotation (not rebuilt), under its shrunk name.
package b.a.a.a.a.c;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface d_2 {
    Class<?>[] a();
}
