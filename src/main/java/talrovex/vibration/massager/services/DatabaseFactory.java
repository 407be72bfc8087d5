/*
 * Each get() asks the module for a DAO again and caches nothing; the single shared instance comes
 * from the DoubleCheck wrapper that DaggerAppComponent puts around this factory.
 */
package talrovex.vibration.massager.services;

import talrovex.vibration.massager.data.db.PatternDao;

/**
 * Hands out the module's PatternDao. get() forwards to provideDatabase().
 */
public final class DatabaseFactory implements dagger.internal.Factory<PatternDao> {
  private final AppServices module;

  public DatabaseFactory(AppServices module) {
    this.module = module;
  }

  @Override
  public PatternDao get() {
    return provideDatabase();
  }

  public static DatabaseFactory create(AppServices module) {
    return new DatabaseFactory(module);
  }

  public PatternDao provideDatabase() {
    // A null from getDao() becomes a NullPointerException carrying this message.
    return dagger.internal.Preconditions.checkNotNull(module.getDao(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
