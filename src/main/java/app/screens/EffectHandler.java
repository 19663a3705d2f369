/*
 * Declares a final class that implements k5.f_2 and adds no members of its own.
 */
package app.screens;

import k5.f_2;

public final class EffectHandler implements f_2 {
}
