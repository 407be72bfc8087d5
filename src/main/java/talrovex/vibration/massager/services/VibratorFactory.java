/*
 * Fetches a Vibrator from the module on each get() and caches nothing here; the component's
 * DoubleCheck wrapper turns that into one shared instance.
 */
package talrovex.vibration.massager.services;

import android.os.Vibrator;

/**
 * Hands out the module's Vibrator. get() forwards to provideVibrator().
 */
public final class VibratorFactory implements dagger.internal.Factory<Vibrator> {
  private final AppServices module;

  public VibratorFactory(AppServices module) {
    this.module = module;
  }

  @Override
  public Vibrator get() {
    return provideVibrator();
  }

  public static VibratorFactory create(AppServices module) {
    return new VibratorFactory(module);
  }

  public Vibrator provideVibrator() {
    // A null Vibrator from the module fails here with a NullPointerException.
    return dagger.internal.Preconditions.checkNotNull(module.getVibrator(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
