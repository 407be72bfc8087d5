package talrovex.vibration.massager.data.db;

import android.arch.b.b.h;

import java.util.HashMap;
import java.util.HashSet;

public class AppDatabase_Impl extends AppDatabase  {
  private volatile PatternDao _patternDao;

  @Override
  protected android.arch.b.a.c_2 b(android.arch.b.b.a_2 configuration) {
    // Schema version 1. The identity hash passed at the end must stay equal to the one inserted
    // into room_master_table below.
    return configuration.a.a(android.arch.b.a.c_2.b_2.a(configuration.b).a(configuration.c).a(new android.arch.b.b.h(configuration, new h.a_2(1) {
      @Override
      public void a(android.arch.b.a.b_2 db) {
        // Drops the only table and all its rows. Any column change must be made here, in the
        // CREATE statement and in the expected column map below.
        db.c("DROP TABLE IF EXISTS `patterns`");
      }

      @Override
      public void b(android.arch.b.a.b_2 db) {
        // id has no NOT NULL, so a row inserted with a NULL id gets the next AUTOINCREMENT key.
        db.c("CREATE TABLE IF NOT EXISTS `patterns` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT NOT NULL, `color` INTEGER NOT NULL, `timings` TEXT NOT NULL)");
        db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"60202728e7f31e2afd91a197aca7bba4\")");
      }

      @Override
      public void c(android.arch.b.a.b_2 _db) {
        // The handle is stored before the entries in b are called, in list order. A null b skips
        // the loop.
        AppDatabase_Impl.this.a = _db;
        AppDatabase_Impl.this.a(_db);
        if (AppDatabase_Impl.this.b != null) {
          for (int i = 0, _size = AppDatabase_Impl.this.b.size(); i < _size; i++) {
            AppDatabase_Impl.this.b.get(i).b(_db);
          }
        }
      }

      @Override
      protected void d(android.arch.b.a.b_2 _db) {
        if (AppDatabase_Impl.this.b != null) {
          for (int i = 0, _size = AppDatabase_Impl.this.b.size(); i < _size; i++) {
            AppDatabase_Impl.this.b.get(i).a(_db);
          }
        }
      }

      @Override
      protected void e(android.arch.b.a.b_2 _db) {
        final HashMap<String, android.arch.b.b.b.a_2.a_3> _columnsPatterns = new HashMap<String, android.arch.b.b.b.a_2.a_3>(4);
        // The boolean is NOT NULL and the number is the primary-key position, so id is the
        // nullable key at position 1.
        _columnsPatterns.put("id", new android.arch.b.b.b.a_2.a_3("id", "INTEGER", false, 1));
        _columnsPatterns.put("name", new android.arch.b.b.b.a_2.a_3("name", "TEXT", true, 0));
        _columnsPatterns.put("color", new android.arch.b.b.b.a_2.a_3("color", "INTEGER", true, 0));
        _columnsPatterns.put("timings", new android.arch.b.b.b.a_2.a_3("timings", "TEXT", true, 0));
        final HashSet<android.arch.b.b.b.a_2.b_2> _foreignKeysPatterns = new HashSet<android.arch.b.b.b.a_2.b_2>(0);
        final HashSet<android.arch.b.b.b.a_2.d_2> _indicesPatterns = new HashSet<android.arch.b.b.b.a_2.d_2>(0);
        final android.arch.b.b.b.a_2 _infoPatterns = new android.arch.b.b.b.a_2("patterns", _columnsPatterns, _foreignKeysPatterns, _indicesPatterns);
        final android.arch.b.b.b.a_2 _existingPatterns = android.arch.b.b.b.a_2.a(_db, "patterns");
        // Any difference between the expected and found table fails the open, and the message
        // prints both.
        if (!_infoPatterns.equals(_existingPatterns)) {
          throw new IllegalStateException("Migration didn't properly handle patterns(talrovex.vibration.massager.data.db.PatternEntity).\n"
                  + " Expected:\n" + _infoPatterns + "\n"
                  + " Found:\n" + _existingPatterns);
        }
      }
    }, "60202728e7f31e2afd91a197aca7bba4")).a());
  }

  @Override
  protected android.arch.b.b.d_2 c() {
    return new android.arch.b.b.d_2(this, "patterns");
  }

  @Override
  public PatternDao getPatternDao() {
    // Double-checked creation: the volatile field lets the unsynchronized first read see a fully
    // built PatternDaoImpl.
    if (_patternDao != null) {
      return _patternDao;
    } else {
      synchronized(this) {
        if(_patternDao == null) {
          _patternDao = new PatternDaoImpl(this);
        }
        return _patternDao;
      }
    }
  }
}
