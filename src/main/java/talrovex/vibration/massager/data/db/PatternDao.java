/*
 * Data access for patterns rows: insert returns the new id, delete and update return row counts,
 * and getAll is observable.
 */
package talrovex.vibration.massager.data.db;

import android.arch.lifecycle.LiveData;

import java.util.List;

public interface PatternDao {

    int deleteById(long id);

    long insert(PatternEntity pattern);

    LiveData<List<PatternEntity>> getAll();

    int delete(PatternEntity pattern);

    int update(PatternEntity pattern);
}
