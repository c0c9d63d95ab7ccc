// Stand-in for the CmGame SDK: told how long a game was played (the stand-in runs no games).
package com.cmcm.cmgame;

public interface IGamePlayTimeCallback {
    void gamePlayTimeCallback(String id, int playTimeInSeconds);
}
