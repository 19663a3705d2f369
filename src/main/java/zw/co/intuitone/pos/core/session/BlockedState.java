/*
 * Value object for a refused business switch. It carries pending sales, queue and fiscal counts
 * plus a from and a to time, and builds a user-facing message from the total of the counts. Its
 * equals, hashCode and toString all cover the same five fields.
 */
package zw.co.intuitone.pos.core.session;

import app.db.Utils;

/**
 * A business switch that was refused because this device still holds
 * unsynchronised transactions of the business that is signed in.
 */
public final class BlockedState implements SessionState2 {
    public final int pendingFiscal;
    public final int pendingQueue;
    public final int pendingSales;
    public final long fromTime;
    public final long toTime;

    /**
     * Argument order is sales, queue, fiscal, then from and to times, which differs from the field
     * declaration order, so callers must match by position.
     */
    public BlockedState(int pendingSales, int pendingQueue, int pendingFiscal, long fromTime, long toTime) {
        this.fromTime = fromTime;
        this.toTime = toTime;
        this.pendingSales = pendingSales;
        this.pendingQueue = pendingQueue;
        this.pendingFiscal = pendingFiscal;
    }

    /**
     * Sums the three counts and drops the plural s only when the total is exactly 1. Counts 2, 0
     * and 1 read "3 unsynchronised transactions", while 1, 0 and 0 read "1 unsynchronised
     * transaction". A total of 0 still gets the plural sentence.
     */
    public final String message() {
        int total = this.pendingSales + this.pendingQueue + this.pendingFiscal;
        StringBuilder sb = new StringBuilder("This device still has ");
        sb.append(total);
        sb.append(" unsynchronised transaction");
        sb.append(total == 1 ? "" : "s");
        sb.append(" belonging to the business that is currently signed in. Connect to the internet and let them synchronise before signing in as another business. Nothing has been lost — they are still saved on this device.");
        return sb.toString();
    }

    /**
     * Two instances are equal only when all five fields match, compared in the order from time, to
     * time, sales, queue, fiscal.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BlockedState)) {
            return false;
        }
        BlockedState blockedState = (BlockedState) other;
        if (this.fromTime != blockedState.fromTime) {
            return false;
        }
        if (this.toTime != blockedState.toTime) {
            return false;
        }
        if (this.pendingSales != blockedState.pendingSales) {
            return false;
        }
        if (this.pendingQueue != blockedState.pendingQueue) {
            return false;
        }
        return this.pendingFiscal == blockedState.pendingFiscal;
    }

    public int hashCode() {
        // Starts from the hash of fromTime times 31 and folds in toTime, sales and queue through
        // the Utils helpers, then adds the hash of pendingFiscal. It reads the same five fields
        // that equals compares.
        int hash = Utils.hashLong(Long.hashCode(this.fromTime) * 31, 31, this.toTime);
        hash = Utils.hashInt(this.pendingSales, hash, 31);
        hash = Utils.hashInt(this.pendingQueue, hash, 31);
        return Integer.hashCode(this.pendingFiscal) + hash;
    }

    public String toString() {
        // The label printed is "Blocked", not the class name.
        StringBuilder sb = new StringBuilder("Blocked(from=");
        sb.append(this.fromTime);
        sb.append(", to=");
        sb.append(this.toTime);
        sb.append(", pendingSales=");
        sb.append(this.pendingSales);
        sb.append(", pendingQueue=");
        sb.append(this.pendingQueue);
        sb.append(", pendingFiscal=");
        sb.append(this.pendingFiscal);
        sb.append(")");
        return sb.toString();
    }
}
