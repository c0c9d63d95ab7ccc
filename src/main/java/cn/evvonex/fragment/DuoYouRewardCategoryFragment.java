/*
 * Shows a game's reward rules from a DuoYouRulesBean passed as a parcelable argument and read back
 * in onAttach. initData chooses between two adapter layouts and shows the rules' description, and
 * initView attaches the adapter. The rows appear only once a DuoYouGameAccountInfo event arrives
 * through addRxBusEventSticky. That event marks as done each rule whose id appears among the keys
 * of my_awards, then hands the whole rule list to the adapter. The adapter calls
 * startLeaderboardActivity with a tapped rule.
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
import cn.evvonex.adapter.DuoYouRewardCategoryAdapter;
import cn.evvonex.base.BaseFragment;
import cn.evvonex.base.BasePresenter;
import cn.evvonex.bean.DuoYouGameAccountInfo;
import cn.evvonex.bean.DuoYouRulesBean;
import cn.evvonex.widget.HorizontalDividerItemDecoration;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DuoYouRewardCategoryFragment extends BaseFragment<BasePresenter> implements DuoYouRewardCategoryAdapter.OnClickListener {
    private static final String TAG = DuoYouRewardCategoryFragment.class.getSimpleName();
    //一次性游戏类型
    public static final int ORDINARYDEMO_TYPE = 4;
    // 快赚类型
    public static final int RUSHTOPLAY_TYPE = 5;

    @BindView(R.id.rv_missionRewards)
    RecyclerView mRvMissionRewards;
    @BindView(R.id.tv_categoryDescription)
    TextView mCategoryDescription;
    private DuoYouRewardCategoryAdapter mRewardCategoryAdapter;
    /**
     * Starts empty; rows come only from setNewData in the account-info event.
     */
    private List<DuoYouRulesBean.Data> adapterData = new ArrayList<>();
    private Unbinder mUnbinder;
    private DuoYouRulesBean duoYouRulesBean;

    public static DuoYouRewardCategoryFragment newInstance(DuoYouRulesBean duoYouRulesBean) {
        DuoYouRewardCategoryFragment fragment = new DuoYouRewardCategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_rewardrules", duoYouRulesBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getArguments() != null) {
            duoYouRulesBean = getArguments().getParcelable("key_rewardrules");
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_reward_category;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData() {
        // Binding happens before the null check, so onDestroy still has a binder to unbind when no
        // rules were passed.
        mUnbinder = ButterKnife.bind(this, getLayout());
        if (null == duoYouRulesBean) {
            // With no rules, no adapter is created and the description is left as the layout sets
            // it.
            return;
        }
        //检测游戏是一次性游戏  还是快赚游戏
        if (duoYouRulesBean.getRule_list() != null && !duoYouRulesBean.getRule_list().isEmpty()
                && duoYouRulesBean.getRule_list().get(0).getChildren() != null
                && duoYouRulesBean.getRule_list().get(0).getChildren().size() > 0) {
            // Only the first rule's children are checked. Example: a first rule with two children
            // picks the rush layout even if every other rule has none.
            mRewardCategoryAdapter = new DuoYouRewardCategoryAdapter(this, RUSHTOPLAY_TYPE, R.layout.item_duoyou_rush_list_category, adapterData, duoYouRulesBean.getVipInfoBean());
        } else {
            mRewardCategoryAdapter = new DuoYouRewardCategoryAdapter(this, ORDINARYDEMO_TYPE, R.layout.item_reward_category, adapterData, duoYouRulesBean.getVipInfoBean());
        }
        // An empty or null description leaves the view at its layout visibility.
        if (!TextUtils.isEmpty(duoYouRulesBean.getDescription())) {
            mCategoryDescription.setVisibility(View.VISIBLE);
            mCategoryDescription.setText(duoYouRulesBean.getDescription());
        }
    }

    @Override
    protected void initView() {
        hideTitleBar();
        hideDivideLine();
        mRvMissionRewards.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvMissionRewards.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .colorResId(R.color.divider_color)
                .size(1)
                .build());
        // Gets null when initData returned early, which leaves the list empty.
        mRvMissionRewards.setAdapter(mRewardCategoryAdapter);
    }

    @Override
    protected void registerEvent() {
        super.registerEvent();
        addRxBusEventSticky(DuoYouGameAccountInfo.class, event -> {
            if (duoYouRulesBean == null) return;
            if (event != null && event.getData() != null && event.getData().getMy_awards() != null && duoYouRulesBean.getRule_list() != null) {
                Map<String, String> my_awards = event.getData().getMy_awards();
                // Each key is parsed as an int and compared with rule ids, and the inner break
                // stops at the first rule with that id. Example: key "12" marks the rule with id
                // 12, and a key matching no rule changes nothing. A non-numeric key makes parseInt
                // throw.
                for (Map.Entry<String, String> entryGrab : my_awards.entrySet()) {
                    String key = entryGrab.getKey();
                    Logger.e("DuoYouRewardCategoryFragment收到DuoYouGameAccountInfo+key=" + key);
                    for (int i = 0; i < duoYouRulesBean.getRule_list().size(); i++) {
                        int ruleId = duoYouRulesBean.getRule_list().get(i).getId();
                        if (Integer.parseInt(key) == ruleId) {
                            // Flags are only set here, never cleared, so a rule stays done even if
                            // a later event lacks its key.
                            duoYouRulesBean.getRule_list().get(i).setDone(true);
                            break;
                        }
                    }
                }
            }
            // Runs even when the event carries no awards, showing the rules with their current
            // flags.
            mRewardCategoryAdapter.setNewData(duoYouRulesBean.getRule_list());
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
    }


    @Override
    public void startLeaderboardActivity(DuoYouRulesBean.Data data) {
        Bundle bundle = new Bundle();
        bundle.putString("title", data.getTitle());
        bundle.putInt("gameplatform", 1);
        bundle.putParcelable("key_rewardrules", data);
        forward(LeaderboardActivity.class, bundle);
    }

}
