/*
 * Builds one set of shared services from an AppServices module and hands them to the activities
 * that ask for them. Builder.build() requires a module. initialize() then wraps each of the three
 * factories in a DoubleCheck, so the first get() asks the module and later calls return that same
 * instance. inject(EditorActivity) and inject(MainActivity) each give the activity the shared
 * PatternDao and analytics object plus a VibrationController of its own.
 */
package talrovex.vibration.massager.services;

import android.os.Vibrator;

import talrovex.vibration.massager.App;
import talrovex.vibration.massager.control.VibrationController;
import talrovex.vibration.massager.data.db.PatternDao;
import talrovex.vibration.massager.editor.EditorActivity;
import talrovex.vibration.massager.editor.EditorActivityInjector;
import talrovex.vibration.massager.patterns.MainActivity;
import talrovex.vibration.massager.patterns.MainActivityInjector;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class DaggerAppComponent implements MemberInjector {
  private AppServices module;

  private javax.inject.Provider<PatternDao> databaseProvider;

  private javax.inject.Provider<Vibrator> vibratorProvider;

  private javax.inject.Provider<FirebaseAnalytics> analyticsProvider;

  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.module = builder.module;

    // Reading the DAO through this provider rather than the bare factory means both activities
    // receive the one instance the module returned first.
    this.databaseProvider =
        dagger.internal.DoubleCheck.provider(DatabaseFactory.create(builder.module));

    this.vibratorProvider =
        dagger.internal.DoubleCheck.provider(VibratorFactory.create(builder.module));

    this.analyticsProvider =
        dagger.internal.DoubleCheck.provider(FirebaseAnalyticsFactory.create(builder.module));
  }

  /**
   * Left empty: App receives nothing from this component.
   */
  @Override
  public void inject(App app) {
  }

  @Override
  public void inject(EditorActivity editorActivity) {
    injectEditorActivity(editorActivity);
  }

  @Override
  public void inject(MainActivity mainActivity) {
    injectMainActivity(mainActivity);
  }

  /**
   * Creates a new controller on each call, so each injection gets its own controller, though every
   * one is built on the same cached Vibrator.
   */
  private VibrationController createHelper() {
    return new VibrationController(this.vibratorProvider.get());
  }

  private EditorActivity injectEditorActivity(
      EditorActivity instance) {
    EditorActivityInjector.injectVibrationController(instance, createHelper());
    EditorActivityInjector.injectPatternDao(instance, this.databaseProvider.get());
    EditorActivityInjector.injectAnalytics(instance, this.analyticsProvider.get());
    return instance;
  }

  private MainActivity injectMainActivity(MainActivity instance) {
    MainActivityInjector.injectPatternDao(instance, this.databaseProvider.get());
    MainActivityInjector.injectVibrationController(instance, createHelper());
    MainActivityInjector.injectAnalytics(instance, this.analyticsProvider.get());
    return instance;
  }

  public static final class Builder {
    private AppServices module;

    private Builder() {}

    public MemberInjector build() {
      // Stops build() from running without appServices(); initialize() reads builder.module and
      // would otherwise hand null to the factories.
      if (module == null) {
        throw new IllegalStateException(AppServices.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    public Builder appServices(AppServices module) {
      this.module = dagger.internal.Preconditions.checkNotNull(module);
      return this;
    }
  }
}
