/*
 * Calls module.getAnalytics() on every request and keeps nothing itself; DaggerAppComponent wraps
 * it in a DoubleCheck, so one analytics object is reused.
 */
package talrovex.vibration.massager.services;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Hands out the module's analytics instance. get() and provideFirebaseAnalytics() return the same
 * result.
 */
public final class FirebaseAnalyticsFactory implements dagger.internal.Factory<FirebaseAnalytics> {
  private final AppServices module;

  public FirebaseAnalyticsFactory(AppServices module) {
    this.module = module;
  }

  @Override
  public FirebaseAnalytics get() {
    return provideFirebaseAnalytics();
  }

  public static FirebaseAnalyticsFactory create(AppServices module) {
    return new FirebaseAnalyticsFactory(module);
  }

  public FirebaseAnalytics provideFirebaseAnalytics() {
    // If getAnalytics() returns null, checkNotNull throws a NullPointerException with this message
    // instead of returning it.
    return dagger.internal.Preconditions.checkNotNull(module.getAnalytics(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
