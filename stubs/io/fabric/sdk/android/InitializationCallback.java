// Stand-in for Fabric's kit initialization callback (not rebuilt).
package io.fabric.sdk.android;

public interface InitializationCallback<Result> {
}
