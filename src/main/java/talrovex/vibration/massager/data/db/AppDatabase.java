/*
 * Abstract Room database whose only DAO is PatternDao, with AppDatabase_Impl as its concrete
 * subclass. The companion exposes the file name that DatabaseProvider passes to the database
 * builder.
 */
package talrovex.vibration.massager.data.db;

public abstract class AppDatabase extends android.arch.persistence.room.RoomDatabase {

    private static String databaseName = "patterns-db";

    public static final Companion Companion = new Companion(null);

    public abstract PatternDao getPatternDao();

    public static final class Companion {
        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        public final String getDatabaseName() {
            return databaseName;
        }
    }
}
