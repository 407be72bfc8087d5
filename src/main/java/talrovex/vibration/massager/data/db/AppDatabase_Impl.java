/*
 * Concrete Room database for a single patterns table at schema version 1. createOpenHelper wires a
 * RoomOpenHelper whose delegate creates, drops and validates that table and passes open and create
 * events on to registered callbacks, which is how DatabaseProvider's seeding callback runs. The
 * invalidation tracker watches patterns so that PatternDao.getAll refreshes after writes, and
 * getPatternDao lazily builds one shared PatternDaoImpl.
 */
package talrovex.vibration.massager.data.db;

import android.arch.persistence.room.RoomOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

public class AppDatabase_Impl extends AppDatabase  {
  private volatile PatternDao _patternDao;

  @Override
  protected android.arch.persistence.db.SupportSQLiteOpenHelper createOpenHelper(android.arch.persistence.room.DatabaseConfiguration configuration) {
    // The 1 given to the delegate is the schema version. The hash string passed at the end must
    // equal the one createAllTables writes into room_master_table, because RoomOpenHelper compares
    // the stored value on open.
    return configuration.sqliteOpenHelperFactory.create(android.arch.persistence.db.SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(new android.arch.persistence.room.RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void dropAllTables(android.arch.persistence.db.SupportSQLiteDatabase db) {
        // Removes only the patterns table; room_master_table is left in place.
        db.execSQL("DROP TABLE IF EXISTS `patterns`");
      }

      @Override
      public void createAllTables(android.arch.persistence.db.SupportSQLiteDatabase db) {
        // id may be null on insert, so SQLite assigns the next key; the other three columns are
        // NOT NULL, so a row missing any of them is rejected.
        db.execSQL("CREATE TABLE IF NOT EXISTS `patterns` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT NOT NULL, `color` INTEGER NOT NULL, `timings` TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"60202728e7f31e2afd91a197aca7bba4\")");
      }

      @Override
      public void onOpen(android.arch.persistence.db.SupportSQLiteDatabase _db) {
        // The handle is stored before the entries in mCallbacks are called, in list order. A null mCallbacks skips
        // the loop.
        AppDatabase_Impl.this.mDatabase = _db;
        AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); i < _size; i++) {
            AppDatabase_Impl.this.mCallbacks.get(i).onOpen(_db);
          }
        }
      }

      @Override
      protected void onCreate(android.arch.persistence.db.SupportSQLiteDatabase _db) {
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); i < _size; i++) {
            AppDatabase_Impl.this.mCallbacks.get(i).onCreate(_db);
          }
        }
      }

      @Override
      protected void validateMigration(android.arch.persistence.db.SupportSQLiteDatabase _db) {
        // Expected shape of patterns: each Column takes name, type, NOT NULL flag and primary-key
        // position, so id is the nullable first key column and the rest are NOT NULL and not part
        // of the key. Any difference from what TableInfo.read finds, including extra columns,
        // foreign keys or indices, throws below.
        final HashMap<String, android.arch.persistence.room.util.TableInfo.Column> _columnsPatterns = new HashMap<String, android.arch.persistence.room.util.TableInfo.Column>(4);
        _columnsPatterns.put("id", new android.arch.persistence.room.util.TableInfo.Column("id", "INTEGER", false, 1));
        _columnsPatterns.put("name", new android.arch.persistence.room.util.TableInfo.Column("name", "TEXT", true, 0));
        _columnsPatterns.put("color", new android.arch.persistence.room.util.TableInfo.Column("color", "INTEGER", true, 0));
        _columnsPatterns.put("timings", new android.arch.persistence.room.util.TableInfo.Column("timings", "TEXT", true, 0));
        final HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey> _foreignKeysPatterns = new HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey>(0);
        final HashSet<android.arch.persistence.room.util.TableInfo.Index> _indicesPatterns = new HashSet<android.arch.persistence.room.util.TableInfo.Index>(0);
        final android.arch.persistence.room.util.TableInfo _infoPatterns = new android.arch.persistence.room.util.TableInfo("patterns", _columnsPatterns, _foreignKeysPatterns, _indicesPatterns);
        final android.arch.persistence.room.util.TableInfo _existingPatterns = android.arch.persistence.room.util.TableInfo.read(_db, "patterns");
        if (!_infoPatterns.equals(_existingPatterns)) {
          throw new IllegalStateException("Migration didn't properly handle patterns(talrovex.vibration.massager.data.db.PatternEntity).\n"
                  + " Expected:\n" + _infoPatterns + "\n"
                  + " Found:\n" + _existingPatterns);
        }
      }
    }, "60202728e7f31e2afd91a197aca7bba4")).build());
  }

  @Override
  protected android.arch.persistence.room.InvalidationTracker createInvalidationTracker() {
    // Registers patterns as the table whose writes notify observers such as the one in
    // PatternDaoImpl.getAll.
    return new android.arch.persistence.room.InvalidationTracker(this, "patterns");
  }

  @Override
  public PatternDao getPatternDao() {
    // Double-checked locking on the volatile field: the unlocked read serves the common case, and
    // the second check under the lock keeps two threads from each building a PatternDaoImpl.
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
