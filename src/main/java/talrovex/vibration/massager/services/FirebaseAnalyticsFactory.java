package talrovex.vibration.massager.services;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Hands out the module's analytics instance. b() and provideFirebaseAnalytics() return the same
 * result.
 */
public final class FirebaseAnalyticsFactory implements a.a.b_2<FirebaseAnalytics> {
  private final AppServices module;

  public FirebaseAnalyticsFactory(AppServices module) {
    this.module = module;
  }

  @Override
  public FirebaseAnalytics b() {
    return provideFirebaseAnalytics();
  }

  public static FirebaseAnalyticsFactory create(AppServices module) {
    return new FirebaseAnalyticsFactory(module);
  }

  public FirebaseAnalytics provideFirebaseAnalytics() {
    return a.a.c_2.a(module.getAnalytics(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
