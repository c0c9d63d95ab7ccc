// Stand-in for the CmGame SDK: told of the game account (the stand-in has none).
package com.cmcm.cmgame;

public interface IGameAccountCallback {
    void onGameAccount(String loginInfo);
}
