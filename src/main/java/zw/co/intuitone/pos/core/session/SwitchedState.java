/*
 * The non-blocked outcome under SessionState2. It carries a from time, a to time and a cleared
 * count, and its equals, hashCode and toString all cover those three fields.
 */
package zw.co.intuitone.pos.core.session;

import app.db.Utils;

public final class SwitchedState implements SessionState2 {
    public final int cleared;
    public final long fromTime;
    public final long toTime;

    /**
     * Times come first, then the cleared count.
     */
    public SwitchedState(long fromTime, long toTime, int cleared) {
        this.fromTime = fromTime;
        this.toTime = toTime;
        this.cleared = cleared;
    }

    /**
     * Equal only when from time, to time and cleared all match.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SwitchedState)) {
            return false;
        }
        SwitchedState switchedState = (SwitchedState) other;
        if (this.fromTime != switchedState.fromTime) {
            return false;
        }
        if (this.toTime != switchedState.toTime) {
            return false;
        }
        return this.cleared == switchedState.cleared;
    }

    public int hashCode() {
        // Starts from the hash of fromTime times 31, folds in toTime through Utils.hashLong, then
        // adds the hash of cleared. It uses the same three fields as equals.
        return Utils.hashLong(Long.hashCode(this.fromTime) * 31, 31, this.toTime) + Integer.hashCode(this.cleared);
    }

    public String toString() {
        // Prints under the label "Switched", not the class name.
        StringBuilder sb = new StringBuilder("Switched(from=");
        sb.append(this.fromTime);
        sb.append(", to=");
        sb.append(this.toTime);
        sb.append(", cleared=");
        sb.append(this.cleared);
        sb.append(")");
        return sb.toString();
    }
}
