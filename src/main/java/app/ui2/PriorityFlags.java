package app.ui2;

/**
 * Two integer constants, both zero.
 */
public abstract class PriorityFlags {

    public static final int FLAG_FIRST = 0;

    public static final int FLAG_SECOND = 0;
}
