/*
 * Holds two shared static h values, one built with each ContentLambda variant.
 */
package app.di;

import e2.h;

public abstract class ComposableSingletons {
    public static final h mainContent = new h(-465270004, ContentLambda.plain, false);
    public static final h overlayContent = new h(1580673518, ContentLambda.bordered, false);
}
