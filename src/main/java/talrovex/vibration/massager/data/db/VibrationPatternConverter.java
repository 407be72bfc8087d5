/*
 * Converts VibrationPattern to and from the text stored in the timings column.
 */
package talrovex.vibration.massager.data.db;

public final class VibrationPatternConverter {
    public final VibrationPattern fromJson(String value) {
        return new VibrationPattern(value);
    }

    public final String toJson(VibrationPattern value) {
        return value.toJson();
    }
}
