/*
 * Shows one reward category: an optional description above a list of task entries. newInstance
 * stores the task in the arguments, onAttach reads it back, initData sorts the entries and builds
 * the adapter, and initView attaches that adapter, so the adapter has to exist before initView
 * runs. A sticky GameAccountInfo event marks the entries whose id appears among the user's awards
 * as done and refreshes the list. startLeaderboardActivity opens the leaderboard for the entry it
 * is given.
 */
package cn.evvonex.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.evvonex.R;
import cn.evvonex.activity.LeaderboardActivity;
import cn.evvonex.adapter.RewardCategoryAdapter;
import cn.evvonex.base.BaseFragment;
import cn.evvonex.base.BasePresenter;
import cn.evvonex.bean.GameAccountInfo;
import cn.evvonex.bean.GameDetailInfoBean;
import cn.evvonex.widget.HorizontalDividerItemDecoration;

import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.Comparator;
import java.util.List;

public class RewardCategoryFragment extends BaseFragment<BasePresenter> implements RewardCategoryAdapter.OnClickListener {

    private static final String TAG = "RewardCategoryFragment";

    /**
     * Adapter type used when the first sorted entry has no rank award info, or when the list is
     * empty.
     */
    public static final int ORDINARYDEMO_TYPE = 4;

    /**
     * Adapter type used when the first sorted entry has rank award info; it goes with the rush
     * list item layout.
     */
    public static final int RUSHTOPLAY_TYPE = 5;


    public static RewardCategoryFragment newInstance(GameDetailInfoBean.Task rewardRules) {
        RewardCategoryFragment fragment = new RewardCategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_rewardrules", rewardRules);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (getArguments() != null) {
            // Reads the task under the same key newInstance wrote; with no arguments the task
            // stays null.
            task = getArguments().getParcelable("key_rewardrules");
        }
    }

    private GameDetailInfoBean.Task task;

    private RewardCategoryAdapter mRewardCategoryAdapter;

    @BindView(R.id.rv_missionRewards)
    RecyclerView mRvMissionRewards;
    @BindView(R.id.tv_categoryDescription)
    TextView mCategoryDescription;

    private Unbinder mUnbinder;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData() {
        mUnbinder = ButterKnife.bind(this, getLayout());
        // The description view is made visible only for a non-empty description; otherwise it
        // keeps the visibility set in the layout.
        if (task != null && !TextUtils.isEmpty(task.getDescription())) {
            mCategoryDescription.setVisibility(View.VISIBLE);
            mCategoryDescription.setText(task.getDescription());
        }
        // Sort the task entries by their order value
        Observable.fromIterable(task.getTaskList()).toSortedList(new Comparator<GameDetailInfoBean.TaskEntry>() {
            @Override
            public int compare(GameDetailInfoBean.TaskEntry o1, GameDetailInfoBean.TaskEntry o2) {
                // Ascending by order value; for example, entries with order 3, 1, 2 come out as 1,
                // 2, 3.
                return o1.getOrderBy() - o2.getOrderBy();
            }
        }).subscribe(new Consumer<List<GameDetailInfoBean.TaskEntry>>() {
            @Override
            public void accept(List<GameDetailInfoBean.TaskEntry> taskEntries) throws Exception {
                // The chain has no scheduler, so this runs inside subscribe, before dispose and
                // before the first-entry check below; the task then holds the sorted list.
                task.setTaskList(taskEntries);
            }
        }).dispose();
        // The first entry after sorting picks the layout for the whole list. If it has any rank
        // award info, the rush layout is used; otherwise, and for an empty task list, the
        // ordinary one.
        if (!task.getTaskList().isEmpty() && task.getTaskList().get(0).getRankAwardInfo() != null && task.getTaskList().get(0).getRankAwardInfo().size() > 0) {
            mRewardCategoryAdapter = new RewardCategoryAdapter(this, RUSHTOPLAY_TYPE, R.layout.item_rush_list_category, task.getTaskList(), task.getCardName());
        } else {
            mRewardCategoryAdapter = new RewardCategoryAdapter(this, ORDINARYDEMO_TYPE, R.layout.item_reward_category, task.getTaskList(), task.getCardName());
        }


    }

    @Override
    protected void registerEvent() {
        super.registerEvent();
        addRxBusEventSticky(GameAccountInfo.class, gameAccountInfo ->
        {
            // With no task there is nothing to mark, and the adapter is not refreshed.
            if (task == null) {
                return;
            }
            if (gameAccountInfo != null && gameAccountInfo.getData() != null && gameAccountInfo.getData().getMyAwards() != null)
                for (int i = 0; i < gameAccountInfo.getData().getMyAwards().size(); i++) {
                    // Each award id is compared with the entry ids, and the first match is marked
                    // done before the inner loop stops. For example, awards [7, 9] with entry ids
                    // 5, 7, 8 mark only the entry with id 7.
                    long key = gameAccountInfo.getData().getMyAwards().get(i);
                    Logger.e(TAG + "收到GameAccountInfo+key=" + key);
                    for (int j = 0; j < task.getTaskList().size(); j++) {
                        if (key == task.getTaskList().get(j).getId()) {
                            task.getTaskList().get(j).setDone(true);
                            break;
                        }
                    }
                }
            // The adapter gets the list again even when the event carried no awards.
            mRewardCategoryAdapter.setNewData(task.getTaskList());
            mRewardCategoryAdapter.notifyDataSetChanged();
        });
    }

    @Override
    protected void initView() {
        hideTitleBar();
        hideDivideLine();
        mRvMissionRewards.setLayoutManager(new LinearLayoutManager(getActivity()));
        // One-pixel dividers in the divider colour go between rows.
        mRvMissionRewards.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).colorResId(R.color.divider_color).size(1).build());
        mRvMissionRewards.setAdapter(mRewardCategoryAdapter);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_reward_category;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the bindings made in initData; a second unbind on the same Unbinder throws.
        mUnbinder.unbind();
    }

    @Override
    public void startLeaderboardActivity(GameDetailInfoBean.TaskEntry taskEntry) {
        Bundle bundle = new Bundle();
        // The leaderboard receives the entry's title, platform 0, and the entry itself under the
        // same key name this fragment uses for its own argument.
        bundle.putString("title", taskEntry.getTitle());
        bundle.putInt("gameplatform", 0);
        bundle.putParcelable("key_rewardrules", taskEntry);
        forward(LeaderboardActivity.class, bundle);
    }
}
