/*
 * Immutable pair of a sales count and an outbox count with value equality. Equals compares both,
 * hashCode combines them, and toString prints them under the label Result.
 */
package zw.co.intuitone.pos.core.session;

public final class SessionResult {
    public final int outbox;
    public final int sales;

    /**
     * Arguments are sales first, then outbox.
     */
    public SessionResult(int sales, int outbox) {
        this.sales = sales;
        this.outbox = outbox;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SessionResult)) {
            return false;
        }
        SessionResult sessionResult = (SessionResult) other;
        if (this.sales != sessionResult.sales) {
            return false;
        }
        return this.outbox == sessionResult.outbox;
    }

    public int hashCode() {
        // Sales hash times 31 plus outbox hash. With sales 2 and outbox 3 this gives 2 × 31 + 3 =
        // 65.
        return (Integer.hashCode(this.sales) * 31) + Integer.hashCode(this.outbox);
    }

    public String toString() {
        return "Result(sales=" + this.sales + ", outbox=" + this.outbox + ")";
    }
}
