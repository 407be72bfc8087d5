/*
 * Base class for kits that Fabric starts. injectParameters hands a kit its Fabric, a context
 * wrapped with its identifier and path, a callback and an IdManager. initialize then runs the
 * kit's initialization task on Fabric's executor, so injection must come first. Subclasses supply
 * the version, the identifier and the doInBackground work whose Result the task carries. compareTo
 * orders kits by their DependsOn annotations, so a kit sorts after the kits it names.
 */
package io.fabric.sdk.android;

import android.content.Context;

import io.fabric.sdk.android.services.common.IdManager;
import io.fabric.sdk.android.services.concurrency.DependsOn;
import io.fabric.sdk.android.services.concurrency.Task;

import java.io.File;
import java.util.Collection;

/*
 * Result 为 doInBackground() 返回结果的类型。
 */
public abstract class Kit<Result> implements Comparable {

    /**
     * Created together with the kit, so each kit owns one task, and getDependencies reads from it.
     */
    InitializationTask<Result> initializationTask = new InitializationTask<Result>(this);

    Context context;
    Fabric fabric;
    InitializationCallback<Result> initializationCallback;
    IdManager idManager;

    /**
     * dependsOnAnnotation is null when the class lacks the DependsOn annotation;
     * hasAnnotatedDependency() reports whether it is present.
     */
    final DependsOn dependsOnAnnotation = getClass().getAnnotation(DependsOn.class);

    public abstract String getVersion();

    public abstract String getIdentifier();

    protected abstract Result doInBackground();

    protected void onPostExecute(Result result) {
        //do nothing
    }

    protected void onCancelled(Result result) {
        //do nothing
    }

    protected boolean onPreExecute() {
        return true;
    }

    /**
     * 返回kit的文件路径。
     */
    public String getPath() {
        // Example: if getIdentifier() returns "x", this gives ".Fabric/x" where the separator is "/".
        return ".Fabric" + File.separator + getIdentifier();
    }

    void injectParameters(Context context, Fabric fabric, InitializationCallback<Result> callback,
                    IdManager idManager) {
        this.fabric = fabric;
        // Wrapping calls getIdentifier() and getPath(), so both must already work when parameters
        // are injected.
        this.context = new FabricContext(context, getIdentifier(), getPath());
        this.initializationCallback = callback;
        this.idManager = idManager;
    }

    //如果这个kit依赖目标Kit，则返回true。

    boolean containsAnnotatedDependency(Kit dependency) {
        boolean dependsOn = false;
        if (hasAnnotatedDependency()) {
            // A listed class matches when the other kit is an instance of it or of a subclass.
            for (Class dependencyClass : dependsOnAnnotation.value()) {
                if (dependencyClass.isAssignableFrom(dependency.getClass())) {
                    dependsOn = true;
                    break;
                }
            }
        }
        return dependsOn;
    }

    /**
     * Example: if A is annotated DependsOn(B.class) and B has no annotation, A.compareTo(B) is 1
     * and B.compareTo(A) is -1. Two unannotated kits compare as 0, as do two annotated kits that
     * name neither each other.
     */
    public int compareTo(Kit otherKit) {
        int result = 0;
        if (containsAnnotatedDependency(otherKit)) {
            result = 1;
        } else if (otherKit.containsAnnotatedDependency(this)) {
            result = -1;
        } else if (hasAnnotatedDependency() && !otherKit.hasAnnotatedDependency()) {
            result = 1;
        } else if (!hasAnnotatedDependency() && otherKit.hasAnnotatedDependency()) {
            result = -1;
        }
        return result;
    }

    boolean hasAnnotatedDependency() {
       return  dependsOnAnnotation != null;
    }

    @Override
    public int compareTo(Object another) {
        return compareTo((Kit) another);
    }

    final void initialize() {
        // fabric stays null until injectParameters has run, so this call must follow it.
        initializationTask.executeOnExecutor(fabric.getExecutor(), (Void)null);
    }

    protected IdManager getIdManager() {
         return idManager;
     }

    public Context getContext() {
         return context;
     }

    public Fabric getFabric() {
         return fabric;
     }

     protected Collection<Task> getDependencies() {
         return initializationTask.getDependencies();
     }
}
