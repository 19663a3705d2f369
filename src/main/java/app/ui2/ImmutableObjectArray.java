/*
 * Fixed-length list over a backing Object array that uses slots 0 to length-1.
 */
package app.ui2;

import java.util.Objects;

public final class ImmutableObjectArray extends ImmutableListBase {
  /**
   * Shared empty instance with length 0.
   */
  public static final ImmutableObjectArray EMPTY = new ImmutableObjectArray(0, new Object[0]);
  /**
   * The constructor stores the passed array as is, so changes to it show through this list.
   */
  public final transient Object[] array;
  public final transient int length;

  public ImmutableObjectArray(int length, Object[] elements) {
    this.array = elements;
    this.length = length;
  }

  @Override
  public final int copyIntoArray(int i, Object[] target) {
    Object[] source = this.array;
    int count = this.length;
    // Copies length elements into target at offset i and returns the next free index; with i=2 and
    // length=3 it returns 5.
    System.arraycopy(source, 0, target, i, count);
    return i + count;
  }

  @Override
  public final int internalArrayEnd() {
    return this.length;
  }

  @Override
  public final int internalArrayStart() {
    return 0;
  }

  @Override
  public final Object[] internalArray() {
    return this.array;
  }

  @Override
  public final Object get(int i) {
    com.google.crypto.tink.shaded.protobuf.r1.e(i, this.length);
    Object obj = this.array[i];
    // A null slot fails here with NullPointerException instead of being returned.
    Objects.requireNonNull(obj);
    return obj;
  }

  @Override
  public final int size() {
    return this.length;
  }
}
