/*
 * Implements PatternDao against the patterns table. Each write runs in its own transaction through
 * an adapter or shared statement prepared once in the constructor, binding PatternEntity fields by
 * position and turning timings into text with VibrationPatternConverter. getAll returns LiveData
 * that reruns its query whenever the invalidation tracker reports a change to patterns, converting
 * each stored timings string back with the same converter.
 */
package talrovex.vibration.massager.data.db;

import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.arch.lifecycle.LiveData;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings("unchecked")
public class PatternDaoImpl implements PatternDao {
  private final android.arch.persistence.room.RoomDatabase __db;

  private final android.arch.persistence.room.EntityInsertionAdapter __insertionAdapterOfPatternEntity;

  private final android.arch.persistence.room.EntityDeletionOrUpdateAdapter __deletionAdapterOfPatternEntity;

  private final android.arch.persistence.room.EntityDeletionOrUpdateAdapter __updateAdapterOfPatternEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  /**
   * One converter is shared by the insert and update binders and by getAll, so stored and read
   * text use the same form.
   */
  private final VibrationPatternConverter __vibrationPatternConverter = new VibrationPatternConverter();

  public PatternDaoImpl(android.arch.persistence.room.RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPatternEntity = new android.arch.persistence.room.EntityInsertionAdapter<PatternEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT: a row whose id already exists fails with a constraint error instead of
        // replacing it, and insert then leaves the transaction unmarked so it rolls back.
        return "INSERT OR ABORT INTO `patterns`(`id`,`name`,`color`,`timings`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, PatternEntity value) {
        // A null id binds NULL, letting SQLite pick the next key; the name column is NOT NULL, so
        // a null name makes the insert fail.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        stmt.bindLong(3, value.getColor());
        final String _tmp;
        // The converter calls toJson on the timings object, so timings must be non-null for the
        // write to succeed.
        _tmp = __vibrationPatternConverter.toJson(value.getTimings());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
      }
    };
    this.__deletionAdapterOfPatternEntity = new android.arch.persistence.room.EntityDeletionOrUpdateAdapter<PatternEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `patterns` WHERE `id` = ?";
      }

      @Override
      public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, PatternEntity value) {
        // A null id binds NULL, and `id = NULL` matches no row, so delete returns 0 for an entity
        // that was never stored.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfPatternEntity = new android.arch.persistence.room.EntityDeletionOrUpdateAdapter<PatternEntity>(__db) {
      @Override
      public String createQuery() {
        // id is both set and matched: placeholders 1 and 5 get the same value, so an update
        // rewrites name, color and timings of the row with that id and never moves it to another
        // key.
        return "UPDATE OR ABORT `patterns` SET `id` = ?,`name` = ?,`color` = ?,`timings` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, PatternEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        stmt.bindLong(3, value.getColor());
        final String _tmp;
        _tmp = __vibrationPatternConverter.toJson(value.getTimings());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        // A null id here makes the WHERE match nothing, so update returns 0.
        if (value.getId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getId());
        }
      }
    };
    // One compiled statement is reused across calls; deleteById acquires and releases it around
    // each use.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM patterns WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(PatternEntity pattern) {
    // setTransactionSuccessful() is reached only when the statement returned normally. endTransaction() in finally runs on every path,
    // including exceptions.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfPatternEntity.insertAndReturnId(pattern);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(PatternEntity pattern) {
    __db.beginTransaction();
    try {
      int _total = 0;
      // handle returns the number of rows deleted: 1 when a row had the entity's id, 0 otherwise.
      _total += __deletionAdapterOfPatternEntity.handle(pattern);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(PatternEntity pattern) {
    __db.beginTransaction();
    try {
      int _total = 0;
      // Counts the rows changed, 0 or 1 since id is the primary key.
      _total += __updateAdapterOfPatternEntity.handle(pattern);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteById(long id) {
    // The statement is obtained before the try and handed back through release(_stmt) in finally, even
    // when executing throws.
    final android.arch.persistence.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Example: deleteById(3) binds 3 and returns 1 if a row with id 3 existed, 0 if not.
      _stmt.bindLong(_argIndex, id);
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public LiveData<List<PatternEntity>> getAll() {
    // Pooled query with no arguments. It is acquired once here and released only in finalize,
    // because compute reuses it on every refresh.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM patterns", 0);
    return new android.arch.lifecycle.ComputableLiveData<List<PatternEntity>>() {
      private android.arch.persistence.room.InvalidationTracker.Observer _observer;

      @Override
      protected List<PatternEntity> compute() {
        // The observer is created and registered on the first run only, so later runs of compute() do
        // not register duplicates. A change to patterns calls invalidate().
        if (_observer == null) {
          _observer = new android.arch.persistence.room.InvalidationTracker.Observer("patterns") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          // Weak registration: the tracker does not keep this LiveData alive, and the field holds
          // the observer for as long as the LiveData lives.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfColor = _cursor.getColumnIndexOrThrow("color");
          final int _cursorIndexOfTimings = _cursor.getColumnIndexOrThrow("timings");
          // getCount sizes the list; an empty table yields an empty list, never null.
          final List<PatternEntity> _result = new ArrayList<PatternEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PatternEntity _item;
            final Long _tmpId;
            // The schema allows NULL in the id column, so it is read as a nullable Long.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final int _tmpColor;
            _tmpColor = _cursor.getInt(_cursorIndexOfColor);
            final VibrationPattern _tmpTimings;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfTimings);
            // Rebuilds the pattern from the stored text, the reverse of the toJson used by the
            // binders.
            _tmpTimings = __vibrationPatternConverter.fromJson(_tmp);
            _item = new PatternEntity(_tmpId,_tmpName,_tmpColor,_tmpTimings);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }
}
