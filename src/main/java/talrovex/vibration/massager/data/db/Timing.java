/*
 * Mutable pair of off and on durations with value equality and a hash built from both, so two
 * Timings with the same durations are interchangeable.
 */
package talrovex.vibration.massager.data.db;

public final class Timing {
    private long offDuration;
    private long onDuration;

    public Timing(long off, long on) {
        this.offDuration = off;
        this.onDuration = on;
    }

    public final long getOffDuration() {
        return offDuration;
    }

    public final void setOffDuration(long offDuration) {
        this.offDuration = offDuration;
    }

    public final long getOnDuration() {
        return onDuration;
    }

    public final void setOnDuration(long onDuration) {
        this.onDuration = onDuration;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Timing)) return false;

        Timing timing = (Timing) other;

        if (offDuration != timing.offDuration) return false;
        if (onDuration != timing.onDuration) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Folds each long as Long.hashCode does, then combines them: Timing(0, 1000) hashes to
        // 1000 and Timing(1, 0) to 31. The setters change both inputs, so a Timing altered inside
        // a hash-based collection no longer matches its bucket.
        return (int) (offDuration ^ offDuration >>> 32) * 31 + (int) (onDuration ^ onDuration >>> 32);
    }

    @Override
    public String toString() {
        return "Timing(off=" + offDuration + ", on=" + onDuration + ")";
    }
}
