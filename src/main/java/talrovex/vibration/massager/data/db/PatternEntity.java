/*
 * Row of the patterns table held in final fields: a nullable id, name, color int and timings. A
 * null id marks an entity not yet stored, as isNew reports. toContentValues feeds raw inserts such
 * as DatabaseProvider's seeding, while Gson toJson, equals, hashCode and the masked copy serve
 * value use elsewhere.
 */
package talrovex.vibration.massager.data.db;

import android.content.ContentValues;

public final class PatternEntity {
    private final Long id;

    private final String name;

    private final int color;

    private final VibrationPattern timings;

    public PatternEntity(Long id, String name, int color, VibrationPattern timings) {
        this.id = id;
        this.name = name;
        this.color = color;
        this.timings = timings;
    }

    /**
     * Uses a null id when bit 1 of the mask is set
     */
    public PatternEntity(Long id, String name, int color, VibrationPattern timings, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : id, name, color, timings);
    }

    public final Long getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final int getColor() {
        return this.color;
    }

    public final VibrationPattern getTimings() {
        return this.timings;
    }

    public final PatternEntity copy(Long id, String name, int color, VibrationPattern timings) {
        return new PatternEntity(id, name, color, timings);
    }

    /**
     * Copies the entity, keeping the current value of every field whose bit is set in the mask
     */
    public static PatternEntity copy(PatternEntity entity, Long id, String name, int color, VibrationPattern timings, int mask, Object marker) {
        // Example: mask 6 (bits 2 and 4) keeps this entity's name and color and takes id and
        // timings from the arguments; mask 0 uses every argument.
        if ((mask & 1) != 0) {
            id = entity.id;
        }

        if ((mask & 2) != 0) {
            name = entity.name;
        }

        if ((mask & 4) != 0) {
            color = entity.color;
        }

        if ((mask & 8) != 0) {
            timings = entity.timings;
        }

        return entity.copy(id, name, color, timings);
    }

    public String toJson() {
        // Gson serializes the instance fields, id included, unlike toContentValues.
        return new com.google.gson.Gson().toJson(this);
    }

    public final boolean isNew() {
        return this.id == null;
    }

    @Override
    public String toString() {
        return "PatternEntity(id=" + this.id + ", name=" + this.name + ", color=" + this.color + ", timings=" + this.timings + ")";
    }

    @Override
    public int hashCode() {
        Long currentId = this.id;
        // Worked example: id null, name null, color 5 and timings null give ((0*31 + 0)*31 + 5)*31
        // + 0 = 155; the formula uses the same four fields that equals compares.
        int result = (currentId != null ? currentId.hashCode() : 0) * 31;
        String currentName = this.name;
        int combined = ((currentName != null ? currentName.hashCode() : 0) + result) * 31 + this.color;
        VibrationPattern currentTimings = this.timings;

        return combined * 31 + (currentTimings != null ? currentTimings.hashCode() : 0);
    }

    @Override
    public boolean equals(Object other) {
        // The same reference returns true at once; otherwise a PatternEntity with equal id, name,
        // color and timings is equal, with null fields comparing equal to null.
        if (this != other) {
            if (other instanceof PatternEntity) {
                PatternEntity entity = (PatternEntity) other;
                if (kotlin.jvm.internal.Intrinsics.areEqual(this.id, entity.id) && kotlin.jvm.internal.Intrinsics.areEqual(this.name, entity.name) && this.color == entity.color && kotlin.jvm.internal.Intrinsics.areEqual(this.timings, entity.timings)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public static final PatternEntity.Companion Companion = new PatternEntity.Companion(null);

    public final ContentValues toContentValues() {
        // Leaves id out, so an insert of these values gets a fresh key from AUTOINCREMENT; timings
        // must be non-null because toJson is called on it.
        ContentValues values = new ContentValues();
        values.put("name", this.name);
        values.put("color", this.color);
        values.put("timings", timings.toJson());
        return values;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }
}
