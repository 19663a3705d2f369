/*
 * Holds four shared wrapper objects for bottom-bar buttons, each built from a fixed int key and
 * one ActionButtonContent or DialogButtonContent singleton.
 */
package app.checkout;

import e2.h;

public abstract class BottomBarComposables {
   public static final h closeButton = new h(-740532176, ActionButtonContent.CLOSE_BUTTON, false);
   public static final h updateButton = new h(-1228927280, DialogButtonContent.Companion.getUpdateButton(), false);
   public static final h remarkButton = new h(-665917888, ActionButtonContent.REMARK_BUTTON, false);
   public static final h removeButton = new h(-1582055362, DialogButtonContent.Companion.getRemoveButton(), false);
}
