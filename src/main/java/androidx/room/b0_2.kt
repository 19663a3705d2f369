/*
 * Provides a singleton factory whose invoke builds a RoomDatabase through instantiate.
 */
package androidx.room


public object b0_2 : Function0<RoomDatabase> {
    public override operator fun invoke(): RoomDatabase = instantiate(RoomDatabase::class.java) as RoomDatabase
}
