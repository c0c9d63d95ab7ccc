// Stand-in for the CmGame SDK: told when a game in the list is tapped.
package com.cmcm.cmgame;

public interface IAppCallback {
    void gameClickCallback(String name, String id);
}
