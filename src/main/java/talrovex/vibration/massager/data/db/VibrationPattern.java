package talrovex.vibration.massager.data.db;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The timings of one pattern, edited in place. Stored as JSON text; played as Android's vibrate
 * layout, the flat array off, on, off, on...
 */
public final class VibrationPattern extends ArrayList<Timing> {

    public VibrationPattern() {
    }

    public VibrationPattern(List<Timing> timings) {
        super(timings);
    }

    /**
     * Reads the array in pairs as Timing(off, on).
     */
    public VibrationPattern(long[] pattern) {
        for (int i = 0; i + 1 < pattern.length; i += 2) {
            add(new Timing(pattern[i], pattern[i + 1]));
        }
    }

    public VibrationPattern(String json) {
        this(Arrays.asList(new Gson().fromJson(json, Timing[].class)));
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

    public long[] toLongArray() {
        long[] pattern = new long[size() * 2];
        for (int i = 0; i < size(); i++) {
            pattern[i * 2] = get(i).getOffDuration();
            pattern[i * 2 + 1] = get(i).getOnDuration();
        }
        return pattern;
    }
}
