package talrovex.vibration.massager.control;

import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import talrovex.vibration.massager.data.db.Timing;
import talrovex.vibration.massager.data.db.VibrationPattern;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * This class controls the vibrator
 */

public final class VibrationController {

    public static final Companion Companion = new Companion(null);

    private boolean running;

    private final Vibrator vibrator;

    public VibrationController(Vibrator vibrator) {
        this.vibrator = vibrator;
    }

    /**
     * Plays the given pattern, or the default continuous pattern when bit 1 of the mask is set
     */
    public static void play(VibrationController controller, VibrationPattern timings, int mask, Object marker) {
        // Other mask bits and the marker are ignored. The default is a single Timing with 0 off
        // and 1000 on, the same values as the seeded "Continuesly" row.
        controller.play((mask & 1) != 0
                ? new VibrationPattern(kotlin.collections.CollectionsKt.listOf(new Timing[]{new Timing(0L, 1000L)})) : timings);
    }

    /**
     * Plays the default continuous pattern
     */
    public final void play() {
        play(this, null, 1, null);
    }

    /**
     * Starts a repeating vibration with the given pattern
     */
    private void vibrate(long[] pattern) {
        // VibrationEffect exists only from Android O (API 26), so older releases use the long[]
        // overload. In both calls, repeat index 0 loops the whole pattern until cancel() is
        // called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createWaveform(pattern, 0));
        } else {
            vibrator.vibrate(pattern, 0);
        }
    }

    /**
     * Stops vibration
     */
    public final void stop() {
        running = false;
        vibrator.cancel();
    }

    /**
     * Stops any running vibration and plays the given pattern
     */
    public final void play(VibrationPattern timings) {
        // Cancel first so a pattern that is already looping does not carry on under the new one.
        // running is set only after stop() has cleared it.
        stop();
        running = true;
        vibrate(timings.toLongArray());
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
