// Stand-in for the CmGame SDK: told when GameView has shown its list.
package com.cmcm.cmgame;

public interface IGameListReadyCallback {
    void onGameListReady();
}
