// Stand-in for Fabric's task (not rebuilt).
package io.fabric.sdk.android.services.concurrency;

public interface Task {
}
