package talrovex.vibration.massager.services;

import android.os.Vibrator;

/**
 * Hands out the module's Vibrator. b() forwards to provideVibrator().
 */
public final class VibratorFactory implements a.a.b_2<Vibrator> {
  private final AppServices module;

  public VibratorFactory(AppServices module) {
    this.module = module;
  }

  @Override
  public Vibrator b() {
    return provideVibrator();
  }

  public static VibratorFactory create(AppServices module) {
    return new VibratorFactory(module);
  }

  public Vibrator provideVibrator() {
    return a.a.c_2.a(module.getVibrator(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
