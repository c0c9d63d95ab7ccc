/*
 * Declares one callback that passes a boolean refresh state to implementers.
 */
package cn.evvonex.listener;

public interface RefreshListener {
    void refresh(boolean refreshState);
}
