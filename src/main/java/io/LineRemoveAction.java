/*
 * Holds one shared java.util.logging Logger, named okio.Okio, for static use.
 */
package io;

import java.util.logging.Logger;

public abstract class LineRemoveAction {
   public static final Logger logger = Logger.getLogger("okio.Okio");
}
