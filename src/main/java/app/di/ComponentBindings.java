package app.di;

import app.component.ComponentBinder;

import app.lifecycle.LifecycleAware;

/**
 * The forty binding fields are public and not final, and none is set here. Each stays null until
 * something assigns it, so reading one earlier yields null.
 */
public final class ComponentBindings implements ComponentBinder, LifecycleAware {
    public SwitchingProvider binding01;
    public SwitchingProvider binding02;
    public SwitchingProvider binding03;
    public SwitchingProvider binding04;
    public SwitchingProvider binding05;
    public SwitchingProvider binding06;
    public SwitchingProvider binding07;
    public SwitchingProvider binding08;
    public SwitchingProvider binding09;
    public SwitchingProvider binding10;
    public SwitchingProvider binding11;
    public SwitchingProvider binding12;
    public SwitchingProvider binding13;
    public SwitchingProvider binding14;
    public SwitchingProvider binding15;
    public SwitchingProvider binding16;
    public SwitchingProvider binding17;
    public SwitchingProvider binding18;
    public SwitchingProvider binding19;
    public SwitchingProvider binding20;
    public SwitchingProvider binding21;
    public SwitchingProvider binding22;
    public SwitchingProvider binding23;
    public SwitchingProvider binding24;
    public SwitchingProvider binding25;
    public SwitchingProvider binding26;
    public SwitchingProvider binding27;
    public SwitchingProvider binding28;
    public SwitchingProvider binding29;
    public SwitchingProvider binding30;
    public SwitchingProvider binding31;
    public SwitchingProvider binding32;
    public SwitchingProvider binding33;
    public SwitchingProvider binding34;
    public SwitchingProvider binding35;
    public SwitchingProvider binding36;
    public SwitchingProvider binding37;
    public SwitchingProvider binding38;
    public SwitchingProvider binding39;
    public SwitchingProvider binding40;
}
