// Stand-in for the CmGame SDK: told of ad actions in a game (the stand-in shows no ads).
package com.cmcm.cmgame;

public interface IGameAdCallback {
    void onGameAdAction(String gameId, int adType, int adAction, String adChannel);
}
