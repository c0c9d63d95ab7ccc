// Stand-in for the CmGame SDK: one game of the list that GameView shows.
package com.cmcm.cmgame;

public class GameInfo {
    private final String mGameId;
    private final String mName;

    public GameInfo(String gameId, String name) {
        mGameId = gameId;
        mName = name;
    }

    public String getGameId() {
        return mGameId;
    }

    public String getName() {
        return mName;
    }
}
