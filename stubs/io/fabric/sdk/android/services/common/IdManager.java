// Stand-in for Fabric's id manager (not rebuilt).
package io.fabric.sdk.android.services.common;

public class IdManager {
}
