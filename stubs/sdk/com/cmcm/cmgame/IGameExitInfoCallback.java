// Stand-in for the CmGame SDK: told when a game is left (the stand-in runs no games).
package com.cmcm.cmgame;

public interface IGameExitInfoCallback {
    void gameExitInfoCallback(String exitInfo);
}
