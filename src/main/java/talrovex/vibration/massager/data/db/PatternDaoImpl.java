package talrovex.vibration.massager.data.db;

import android.arch.b.b.i;
import android.arch.b.b.j;
import android.arch.lifecycle.LiveData;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings("unchecked")
public class PatternDaoImpl implements PatternDao {
  private final android.arch.b.b.f __db;

  private final android.arch.b.b.c_2 __insertionAdapterOfPatternEntity;

  private final android.arch.b.b.b_2 __deletionAdapterOfPatternEntity;

  private final j __preparedStmtOfDeleteById;

  private final VibrationPatternConverter __vibrationPatternConverter = new VibrationPatternConverter();

  public PatternDaoImpl(android.arch.b.b.f __db) {
    this.__db = __db;
    // Binds id, name, color and timings in column order. A null id binds NULL so SQLite assigns
    // the key. OR ABORT fails the insert if an existing id is given.
    this.__insertionAdapterOfPatternEntity = new android.arch.b.b.c_2<PatternEntity>(__db) {
      @Override
      public String a() {
        return "INSERT OR ABORT INTO `patterns`(`id`,`name`,`color`,`timings`) VALUES (?,?,?,?)";
      }

      @Override
      public void a(android.arch.b.a.f stmt, PatternEntity value) {
        if (value.getId() == null) {
          stmt.a(1);
        } else {
          stmt.a(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.a(2);
        } else {
          stmt.a(2, value.getName());
        }
        // color is a primitive int, so it needs no null branch.
        stmt.a(3, value.getColor());
        final String _tmp;
        _tmp = __vibrationPatternConverter.toJson(value.getTimings());
        if (_tmp == null) {
          stmt.a(4);
        } else {
          stmt.a(4, _tmp);
        }
      }
    };
    this.__deletionAdapterOfPatternEntity = new android.arch.b.b.b_2<PatternEntity>(__db) {
      @Override
      public String a() {
        return "UPDATE OR ABORT `patterns` SET `id` = ?,`name` = ?,`color` = ?,`timings` = ? WHERE `id` = ?";
      }

      @Override
      public void a(android.arch.b.a.f stmt, PatternEntity value) {
        if (value.getId() == null) {
          stmt.a(1);
        } else {
          stmt.a(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.a(2);
        } else {
          stmt.a(2, value.getName());
        }
        stmt.a(3, value.getColor());
        final String _tmp;
        _tmp = __vibrationPatternConverter.toJson(value.getTimings());
        if (_tmp == null) {
          stmt.a(4);
        } else {
          stmt.a(4, _tmp);
        }
        // Parameter 5 is the WHERE id. A null id binds NULL, which matches no row, so nothing
        // changes.
        if (value.getId() == null) {
          stmt.a(5);
        } else {
          stmt.a(5, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteById = new j(__db) {
      @Override
      public String a() {
        final String _query = "DELETE FROM patterns WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(PatternEntity pattern) {
    // h() is reached only when the statement returned normally. g() in finally runs on every path,
    // including exceptions.
    __db.f();
    try {
      long _result = __insertionAdapterOfPatternEntity.a(pattern);
      __db.h();
      return _result;
    } finally {
      __db.g();
    }
  }

  @Override
  public int delete(PatternEntity pattern) {
    __db.f();
    try {
      int _total = 0;
      _total += __deletionAdapterOfPatternEntity.a(pattern);
      __db.h();
      return _total;
    } finally {
      __db.g();
    }
  }

  @Override
  public int deleteById(long id) {
    // The statement is obtained before the try and handed back through a(_stmt) in finally, even
    // when executing throws.
    final android.arch.b.a.f _stmt = __preparedStmtOfDeleteById.c();
    __db.f();
    try {
      int _argIndex = 1;
      // Bind indexes start at 1.
      _stmt.a(_argIndex, id);
      final int _result = _stmt.a();
      __db.h();
      return _result;
    } finally {
      __db.g();
      __preparedStmtOfDeleteById.a(_stmt);
    }
  }

  @Override
  public LiveData<List<PatternEntity>> getAll() {
    // The query has no bind arguments, hence 0.
    final i _statement = i.a("SELECT * FROM patterns", 0);
    return new android.arch.lifecycle.b_2<List<PatternEntity>>() {
      private android.arch.b.b.d_2.b_2 _observer;

      @Override
      protected List<PatternEntity> c() {
        // The observer is created and registered on the first run only, so later runs of c() do
        // not register duplicates. A change to patterns calls b().
        if (_observer == null) {
          _observer = new android.arch.b.b.d_2.b_2("patterns") {
            @Override
            public void a(Set<String> tables) {
              b();
            }
          };
          __db.i().b(_observer);
        }
        final Cursor _cursor = __db.a(_statement);
        try {
          // Column indexes are resolved by name once per query. getColumnIndexOrThrow throws if a
          // column is absent.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfColor = _cursor.getColumnIndexOrThrow("color");
          final int _cursorIndexOfTimings = _cursor.getColumnIndexOrThrow("timings");
          final List<PatternEntity> _result = new ArrayList<PatternEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PatternEntity _item;
            final Long _tmpId;
            // A NULL id is kept as a null Long rather than read as 0.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final String _tmpName;
            // name and timings are NOT NULL in the schema, so they are read without null checks.
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final int _tmpColor;
            _tmpColor = _cursor.getInt(_cursorIndexOfColor);
            final VibrationPattern _tmpTimings;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfTimings);
            _tmpTimings = __vibrationPatternConverter.fromJson(_tmp);
            _item = new PatternEntity(_tmpId,_tmpName,_tmpColor,_tmpTimings);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor closes even when building a row throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.b();
      }
    }.a();
  }
}
