/*
 * Binds the fragment's GameView from the layout id gameView into mGameView and clears it on
 * unbind; a second unbind throws IllegalStateException.
 */
package cn.evvonex.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evvonex.R;

import com.cmcm.cmgame.GameView;

public class CmGamesFragment_ViewBinding implements Unbinder {
  private CmGamesFragment target;

  public CmGamesFragment_ViewBinding(CmGamesFragment target, View source) {
    this.target = target;

    target.mGameView = Utils.findRequiredViewAsType(source, R.id.gameView, "field 'mGameView'", GameView.class);
  }

  @Override
  public void unbind() {
    CmGamesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGameView = null;
  }
}
