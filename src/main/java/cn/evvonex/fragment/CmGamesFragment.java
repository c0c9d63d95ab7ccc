/*
 * Hosts the game SDK's GameView inside a fragment and turns the SDK's callbacks into log lines.
 * initData binds the view with ButterKnife, inflates the GameView with the host activity and
 * registers this fragment as the SDK's click, play-time, ad, account, exit-info and list-ready
 * callback. onDestroy removes each of those callbacks again and unbinds the views. A broadcast
 * receiver is built to log the extras of game-state intents.
 */
package cn.evvonex.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.evvonex.R;
import cn.evvonex.base.BaseFragment;
import cn.evvonex.base.BasePresenter;
import cn.evvonex.utils.CommonUtils;

import com.cmcm.cmgame.CmGameSdk;
import com.cmcm.cmgame.GameView;
import com.cmcm.cmgame.IAppCallback;
import com.cmcm.cmgame.IGameAccountCallback;
import com.cmcm.cmgame.IGameAdCallback;
import com.cmcm.cmgame.IGameExitInfoCallback;
import com.cmcm.cmgame.IGameListReadyCallback;
import com.cmcm.cmgame.IGamePlayTimeCallback;
import com.orhanobut.logger.Logger;

public class CmGamesFragment extends BaseFragment implements IAppCallback, IGamePlayTimeCallback, IGameAdCallback, IGameAccountCallback, IGameExitInfoCallback, IGameListReadyCallback {
    private static final String TAG = "CmGamesFragment";

    /**
     * Filled by ButterKnife.bind in initData; it is null before that and again after unbind.
     */
    @BindView(R.id.gameView)
    GameView mGameView;

    private BroadcastReceiver mBroadcastReceiver;
    private Unbinder mUnbinder;
    private Activity activity;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_cmgames;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData() {
        // Binding has to come first, because mGameView is used a few lines below.
        mUnbinder = ButterKnife.bind(this, getLayout());
        activity = getActivity();

        // Below Android 5.0 only a toast is shown, and the setup below still runs.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
            CommonUtils.showShortToast("不支持低版本，仅支持android 5.0或以上版本!");
        }

        // Inflates the game view with the host activity, not the fragment.
        mGameView.inflate(activity);

        CmGameSdk.setGameClickCallback(this);//点击回调
        CmGameSdk.setGamePlayTimeCallback(this);//游戏时长回调
        CmGameSdk.setGameAdCallback(this);//广告回调
        CmGameSdk.setGameAccountCallback(this);//获取游戏账号
        CmGameSdk.setGameExitInfoCallback(this);//游戏信息回调
        CmGameSdk.setGameListReadyCallback(this);//游戏列表Ready回调
        registerGameStateReceiver();

    }

    @Override
    protected void initView() {
        hideTitleBar();
        hideDivideLine();
    }

    private void registerGameStateReceiver() {
        // The receiver logs the game_id, game_name, game_type, game_state, play_time and
        // launch_from extras; a missing game_type or play_time is read as 0.
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String id = intent.getStringExtra("game_id");
                String name = intent.getStringExtra("game_name");
                int gameType = intent.getIntExtra("game_type", 0);
                String state = intent.getStringExtra("game_state");
                long playTime = intent.getLongExtra("play_time",0L);
                String launchFrom = intent.getStringExtra("launch_from");
                Logger.d(TAG + "GameStateBroadcast::gameId:" + id + " gameName:" + name + " gameType:" + gameType + " gameState:" + state + " playTime：" + playTime + " launchFrom：" + launchFrom);
            }
        };
    }

    @Override
    public void gameClickCallback(String name, String id) {
        Logger.d(TAG + id + "----" + name);
    }

    @Override
    public void gamePlayTimeCallback(String id, int playTimeInSeconds) {
        Logger.d(TAG + "play game ："+id+"playTimeInSeconds : "+playTimeInSeconds);
    }

    @Override
    public void onGameAdAction(String gameId, int adType, int adAction, String adChannel) {
        Logger.d(TAG + "onGameAdAction gameId: "+gameId+" adType: "+adType+" adAction: "+adAction+" adChannel: "+adChannel);
    }

    @Override
    public void onGameAccount(String loginInfo) {
        Logger.d(TAG + "onGameAccount loginInfo: "+loginInfo);
    }

    @Override
    public void gameExitInfoCallback(String exitInfo) {
        Logger.d(TAG + "gameExitInfoCallback: " + exitInfo);
    }

    @Override
    public void onGameListReady() {
        Logger.d(TAG + "onGameListReady");
    }

    /**
     * Each SDK callback set in initData has a matching remove here, and setMoveView(null) also
     * clears the SDK's move view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        CmGameSdk.removeGameClickCallback();
        CmGameSdk.setMoveView(null);
        CmGameSdk.removeGamePlayTimeCallback();
        CmGameSdk.removeGameAdCallback();
        CmGameSdk.removeGameAccountCallback();
        CmGameSdk.removeGameExitInfoCallback();
        CmGameSdk.removeGameListReadyCallback();
        unregisterGameStateReceiver();
        // mUnbinder is set only in initData, so this relies on initData having run first.
        mUnbinder.unbind();
    }

    private void unregisterGameStateReceiver() {
    }
}
