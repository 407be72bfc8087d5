package talrovex.vibration.massager.services;

import talrovex.vibration.massager.data.db.PatternDao;

/**
 * Hands out the module's PatternDao. b() forwards to provideDatabase().
 */
public final class DatabaseFactory implements a.a.b_2<PatternDao> {
  private final AppServices module;

  public DatabaseFactory(AppServices module) {
    this.module = module;
  }

  @Override
  public PatternDao b() {
    return provideDatabase();
  }

  public static DatabaseFactory create(AppServices module) {
    return new DatabaseFactory(module);
  }

  public PatternDao provideDatabase() {
    return a.a.c_2.a(module.getDao(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
