package b.a.a.a;

import android.content.Context;

import b.a.a.a.a.b.p;
import b.a.a.a.a.c.l;

import java.io.File;
import java.util.Collection;

/*
 * Result 为 e() 返回结果的类型。
 */
public abstract class i<Result> implements Comparable {

    h<Result> f = new h<Result>(this);

    Context g;
    c_2 e_3;
    f<Result> h;
    p i_3;

    /**
     * j is null when the class lacks the d_2 annotation; t() reports whether it is present.
     */
    final b.a.a.a.a.c.d_2 j = getClass().getAnnotation(b.a.a.a.a.c.d_2.class);

    public abstract String a();

    public abstract String b();

    protected abstract Result e();

    protected void a(Result result) {
        //do nothing
    }

    protected void b(Result result) {
        //do nothing
    }

    protected boolean b_() {
        return true;
    }

    /**
     * 返回kit的文件路径。
     */
    public String s() {
        // Example: if b() returns "x", this gives ".Fabric/x" where the separator is "/".
        return ".Fabric" + File.separator + b();
    }

    void a(Context context, c_2 fabric, f<Result> callback,
                    p idManager) {
        this.e_3 = fabric;
        this.g = new d_2(context, b(), s());
        this.h = callback;
        this.i_3 = idManager;
    }

    //如果这个kit依赖目标Kit，则返回true。

    boolean b(i dependency) {
        boolean dependsOn = false;
        // Only annotated kits can depend on another; isAssignableFrom also matches subclasses of a
        // listed class.
        if (t()) {
            for (Class dependencyClass : j.a()) {
                if (dependencyClass.isAssignableFrom(dependency.getClass())) {
                    dependsOn = true;
                    break;
                }
            }
        }
        return dependsOn;
    }

    /**
     * Returns 1 when this kit depends on otherKit, so an ascending sort puts dependencies first;
     * then annotated kits sort after unannotated ones; otherwise 0.
     */
    public int a(i otherKit) {
        int result = 0;
        if (b(otherKit)) {
            result = 1;
        } else if (otherKit.b(this)) {
            result = -1;
        } else if (t() && !otherKit.t()) {
            result = 1;
        } else if (!t() && otherKit.t()) {
            result = -1;
        }
        return result;
    }

    boolean t() {
       return  j != null;
    }

    @Override
    public int compareTo(Object another) {
        return a((i) another);
    }

    final void o() {
        f.a(e_3.f(), (Void)null);
    }

    protected p p() {
         return i_3;
     }

    public Context q() {
         return g;
     }

    public c_2 r() {
         return e_3;
     }

     protected Collection<l> u() {
         return f.c();
     }
}
