// Stand-in for Fabric's kit initialization task (not rebuilt).
package io.fabric.sdk.android;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.Executor;

import io.fabric.sdk.android.services.concurrency.Task;

class InitializationTask<Result> {

    private final Kit<Result> kit;
    private final Collection<Task> dependencies = new ArrayList<>();

    InitializationTask(Kit<Result> kit) {
        this.kit = kit;
    }

    void executeOnExecutor(Executor executor, Void... params) {
        if (kit.onPreExecute()) {
            // onPostExecute runs on the executor here, not AsyncTask's main thread.
            executor.execute(() -> kit.onPostExecute(kit.doInBackground()));
        }
    }

    Collection<Task> getDependencies() {
        return dependencies;
    }
}
