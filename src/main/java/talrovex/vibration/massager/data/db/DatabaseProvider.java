/*
 * Builds the Room database and seeds it with eight preset patterns the first time the file is
 * created. buildDatabase names the file through AppDatabase's companion and attaches a callback
 * whose onCreate inserts each preset as ContentValues from PatternEntity.toContentValues; an
 * existing database is not reseeded. The duration and gap fields are shared step values for the
 * longer presets and are read only when that callback runs.
 */
package talrovex.vibration.massager.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import talrovex.vibration.massager.R;

/**
 * This class provides a database with default values
 */

public final class DatabaseProvider {

    public static final DatabaseProvider INSTANCE = new DatabaseProvider();

    /**
     * Static and non-final with getters only; the arrays read these values inside onCreate, so the
     * seeded rows use whatever they hold at first creation.
     */
    private static long mediumDuration = 500L;
    private static long shortDuration = 200L;
    private static long shortGap = 200L;
    private static long mediumGap = 500L;
    private static long longDuration = 1000L;

    private DatabaseProvider() {
    }

    public final long getMediumDuration() {
        return mediumDuration;
    }

    /**
     * Each call builds a new AppDatabase; nothing here caches it.
     */
    public static AppDatabase buildDatabase(final Context context) {
        return android.arch.persistence.room.Room.databaseBuilder(context, AppDatabase.class, AppDatabase.Companion.getDatabaseName())
                .addCallback(new android.arch.persistence.room.RoomDatabase.Callback() {
                    @Override
                    public void onCreate(android.arch.persistence.db.SupportSQLiteDatabase db) {
                        // Room calls this only after the patterns table exists, so the inserts
                        // below can target it directly.
                        super.onCreate(db);
                        // Entities carry a null id and toContentValues leaves id out, so
                        // AUTOINCREMENT assigns the keys. On the fresh table the eight rows get 1
                        // through 8 in insert order, Continuesly being 1 and Thai 8, so
                        // CONFLICT_REPLACE never meets an existing key here.
                        db.insert(
                            "patterns",
                            SQLiteDatabase.CONFLICT_REPLACE,
                            new PatternEntity(null, "Continuesly", context.getResources().getColor(R.color.ocean), new VibrationPattern(new long[]{0L, 1000L})).toContentValues()
                        );
                        db.insert(
                            "patterns",
                            SQLiteDatabase.CONFLICT_REPLACE,
                            new PatternEntity(null, "Slow", context.getResources().getColor(R.color.rain_on_window), new VibrationPattern(new long[]{0L, 25L, 26L, 0L})).toContentValues()
                        );
                        db.insert(
                            "patterns",
                            SQLiteDatabase.CONFLICT_REPLACE,
                            new PatternEntity(null, "Medium", context.getResources().getColor(R.color.rain), new VibrationPattern(new long[]{0L, 100L, 26L, 0L})).toContentValues()
                        );
                        db.insert(
                            "patterns",
                            SQLiteDatabase.CONFLICT_REPLACE,
                            new PatternEntity(null, "Fast", context.getResources().getColor(R.color.thunders), new VibrationPattern(new long[]{0L, 200L, 26L, 0L})).toContentValues()
                        );

                        // Unlike the later presets this array uses literals only and is 14 values
                        // long; every preset here has an even length of 2, 4, 14, 20 or 24 values.
                        db.insert(
                            "patterns",
                            SQLiteDatabase.CONFLICT_REPLACE,
                            new PatternEntity(null, "Cervical", context.getResources().getColor(R.color.fire), new VibrationPattern(new long[]{50L, 0L, 300L, 0L,
                                20L, 0L, 1000L, 0L, 200L, 0L, 50L, 50L, 50L, 500L})).toContentValues()
                        );

                        // Built from the shared fields: 20 values, with six shortDuration and six
                        // shortGap at 200, three mediumDuration and two mediumGap at 500, one
                        // longDuration at 1000 and two zeros, summing to 5900.
                        db.insert(
                            "patterns",
                            SQLiteDatabase.CONFLICT_REPLACE,
                            new PatternEntity(null, "Shitasu", context.getResources().getColor(R.color.forest), new VibrationPattern(new long[]{0L, shortDuration, shortGap, shortDuration, shortGap,
                                shortDuration, mediumGap, mediumDuration, shortGap, mediumDuration, shortGap, mediumDuration, mediumGap,
                                shortDuration, shortGap, shortDuration, shortGap, shortDuration, longDuration, 0L})).toContentValues()
                        );

                        // Uses the shared fields in a 24-value array, so changing shortDuration
                        // alters this row together with Shitasu and Thai.
                        db.insert(
                            "patterns",
                            SQLiteDatabase.CONFLICT_REPLACE,
                            new PatternEntity(null, "Swedish", context.getResources().getColor(R.color.creek), new VibrationPattern(new long[]{0L, shortDuration, longDuration, shortDuration, longDuration,
                                shortDuration, mediumGap, mediumGap, shortGap, mediumGap, mediumDuration, shortGap, mediumDuration, shortDuration,
                                shortDuration, mediumGap,  shortDuration, shortGap, shortDuration, shortGap, shortDuration, shortDuration,
                                shortDuration, longDuration})).toContentValues()
                        );

                        // Same 24 values as the Swedish array.
                        db.insert(
                            "patterns",
                            SQLiteDatabase.CONFLICT_REPLACE,
                            new PatternEntity(null, "Thai", context.getResources().getColor(R.color.cafe), new VibrationPattern(new long[]{0L, shortDuration, longDuration, shortDuration, longDuration,
                                shortDuration, mediumGap, mediumGap, shortGap, mediumGap, mediumDuration, shortGap, mediumDuration, shortDuration,
                                shortDuration, mediumGap,  shortDuration, shortGap, shortDuration, shortGap, shortDuration, shortDuration,
                                shortDuration, longDuration})).toContentValues()
                        );
                    }
                })
                .build();
    }

    public final long getShortDuration() {
        return shortDuration;
    }

    public final long getShortGap() {
        return shortGap;
    }

    public final long getMediumGap() {
        return mediumGap;
    }

    public final long getLongDuration() {
        return longDuration;
    }

}
