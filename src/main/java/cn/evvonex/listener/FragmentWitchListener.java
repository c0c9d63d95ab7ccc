/*
 * Declares one callback that hands a Class value to its implementer.
 */
package cn.evvonex.listener;

public interface FragmentWitchListener {
    void witchToMineFragment(Class homeClass);
}
