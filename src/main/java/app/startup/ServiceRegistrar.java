/*
 * At class initialisation, registers a new ScrollFrameAction target, paired with a c_2 that wraps
 * an e0.a_2, through the a field of h1_2.c.
 */
package app.startup;

import g5.j_2;

import ui2.ScrollFrameAction;

import app.sqlite.c_2;

import z.h1_2;

public abstract class ServiceRegistrar {
    /**
     * Volatile, so a value written by one thread is visible to readers on other threads.
     */
    public static volatile j_2 registeredService;

    static {
        h1_2 holder = h1_2.c;
        b0.a_2 target = ScrollFrameAction.create();
        e0.a_2 wrapped = new e0.a_2(2);
        holder.a.a(target, new c_2(17, wrapped));
    }
}
