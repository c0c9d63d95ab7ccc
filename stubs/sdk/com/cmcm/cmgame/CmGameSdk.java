// Stand-in for the CmGame SDK: keeps the app's callbacks and the game list that GameView shows. The real
// SDK gets its list from its own service; this one holds a small fixed list of its own. No games run and
// no ads show, so only the click and list-ready callbacks are ever called.
package com.cmcm.cmgame;

import android.view.View;

import java.util.Arrays;
import java.util.List;

public class CmGameSdk {
    private static final List<GameInfo> sGameInfoList = Arrays.asList(
            new GameInfo("2048", "2048"), new GameInfo("sudoku", "数独"), new GameInfo("gobang", "五子棋"));
    static IAppCallback sGameClickCallback;
    static IGameListReadyCallback sGameListReadyCallback;
    private static IGamePlayTimeCallback sGamePlayTimeCallback;
    private static IGameAdCallback sGameAdCallback;
    private static IGameAccountCallback sGameAccountCallback;
    private static IGameExitInfoCallback sGameExitInfoCallback;
    private static View sMoveView;

    static List<GameInfo> getGameInfoList() {
        return sGameInfoList;
    }

    public static void setGameClickCallback(IAppCallback callback) {
        sGameClickCallback = callback;
    }

    public static void setGamePlayTimeCallback(IGamePlayTimeCallback callback) {
        sGamePlayTimeCallback = callback;
    }

    public static void setGameAdCallback(IGameAdCallback callback) {
        sGameAdCallback = callback;
    }

    public static void setGameAccountCallback(IGameAccountCallback callback) {
        sGameAccountCallback = callback;
    }

    public static void setGameExitInfoCallback(IGameExitInfoCallback callback) {
        sGameExitInfoCallback = callback;
    }

    public static void setGameListReadyCallback(IGameListReadyCallback callback) {
        sGameListReadyCallback = callback;
    }

    public static void removeGameClickCallback() {
        sGameClickCallback = null;
    }

    public static void removeGamePlayTimeCallback() {
        sGamePlayTimeCallback = null;
    }

    public static void removeGameAdCallback() {
        sGameAdCallback = null;
    }

    public static void removeGameAccountCallback() {
        sGameAccountCallback = null;
    }

    public static void removeGameExitInfoCallback() {
        sGameExitInfoCallback = null;
    }

    public static void removeGameListReadyCallback() {
        sGameListReadyCallback = null;
    }

    public static void setMoveView(View moveView) {
        sMoveView = moveView;
    }
}
