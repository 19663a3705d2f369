/*
 * Device types, each with a fixed code from 0 to 3 that getCount returns.
 */
package app.ui2;

public enum DeviceType implements Countable {
  TYPE_UNKNOWN(0),
  TYPE_THIN(1),
  TYPE_THICK(2),
  TYPE_GMV(3),
  ;

  public final int code;

  DeviceType(int code) {
    this.code = code;
  }

  @Override
  public final int getCount() {
    return code;
  }
}
