// Stand-in for the CmGame SDK's game list view: one row per game of CmGameSdk's list. A tap reaches the
// click callback; list-ready is posted, so callbacks set right after inflate still hear it.
package com.cmcm.cmgame;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class GameView extends LinearLayout {

    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void inflate(Activity activity) {
        removeAllViews();
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        for (final GameInfo game : CmGameSdk.getGameInfoList()) {
            TextView row = new TextView(activity);
            row.setText(game.getName());
            row.setPadding(padding, padding, padding, padding);
            row.setOnClickListener(v -> {
                if (CmGameSdk.sGameClickCallback != null) {
                    CmGameSdk.sGameClickCallback.gameClickCallback(game.getName(), game.getGameId());
                }
            });
            addView(row);
        }
        post(() -> {
            if (CmGameSdk.sGameListReadyCallback != null) {
                CmGameSdk.sGameListReadyCallback.onGameListReady();
            }
        });
    }
}
