/*
 * Holds two shared h constants built when the class loads. Each takes an integer key, content
 * returned by a PosSurfaceContent getter, and false. The getters therefore run during class
 * initialisation.
 */
package app.screens;

import e2.h;

public abstract class EffectTokens {

    public static final h primaryEffect =
            lambda(746788893, PosSurfaceContent.getStartingPosContent());

    public static final h secondaryEffect =
            lambda(-620539006, PosSurfaceContent.getPreparingPosContent());

    private static h lambda(int key, Object arguments) {
        return new h(key, arguments, false);
    }
}
