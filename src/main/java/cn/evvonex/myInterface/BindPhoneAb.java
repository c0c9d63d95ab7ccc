/*
 * Abstract base whose package-private show method does nothing unless a subclass overrides it.
 */
package cn.evvonex.myInterface;

public abstract class BindPhoneAb {

    void show() {
    }
}
