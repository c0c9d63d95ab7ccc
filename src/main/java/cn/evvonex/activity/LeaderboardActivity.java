/*
 * Shows a leaderboard list under a header row, and an intent extra naming the game platform
 * decides how entries are read and drawn. afterCreate binds views, inflates the header, reads the
 * title and ids from the intent, registers one item binder per entry type on a multi-type adapter,
 * then calls initData. initData fills the adapter from the parcelable passed under
 * "key_rewardrules". Each binder colours rows by adapter position, and that position counts the
 * single header as 0, so data rows start at 1.
 */
package cn.evvonex.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evvonex.R;
import cn.evvonex.adapter.BaseRVBinderAdapter;
import cn.evvonex.base.BasePresenter;
import cn.evvonex.base.BaseTitleActivity;
import cn.evvonex.base.BaseView;
import cn.evvonex.bean.DuoYouRuleListChildrenBean;
import cn.evvonex.bean.DuoYouRulesBean;
import cn.evvonex.bean.GameDetailInfoBean;
import cn.evvonex.bean.UserBean;
import cn.evvonex.paras.GlobalInfo;
import cn.evvonex.utils.CommonUtils;

import com.chad.library.adapter.base.binder.BaseItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class LeaderboardActivity extends BaseTitleActivity {
    private static final String TAG = LeaderboardActivity.class.getSimpleName();
    @BindView(R.id.rv_common)
    RecyclerView mRvCommon;
    private LeaderboardAdapter adapter;
    private List<Object> list = new ArrayList<>();
    private UserBean mUserBean;
    /**
     * The entry source when gameplatform is 0, read from the "key_rewardrules" extra.
     */
    private GameDetailInfoBean.TaskEntry awardUserList;
    private TextView tvTitle;
    private TextView mTvTypeContent;
    private String titleContent;
    private long taskId;
    private long activityId;
    /**
     * The entry source when gameplatform is 1, also read from "key_rewardrules"; its children
     * become the rows after initData copies shared values onto them.
     */
    private DuoYouRulesBean.Data duoYouRulesBean;
    /**
     * Intent extra keys a caller uses to pass the header title and the two ids read in
     * afterCreate.
     */
    public static final String TITLE = "title";
    public static final String ACTIVITYID = "activityid";
    public static final String TASKID = "taskid";


    @Override
    protected int getLayoutRes() {
        return R.layout.common_rv;
    }

    @Override
    protected int getPageTitle() {
        return R.string.leaderboard;
    }

    @Override
    protected BasePresenter<BaseView> createPresenter() {
        return null;
    }

    @Override
    protected void afterCreate() {
        // Binding has to come first because mRvCommon is only set from R.id.rv_common here and is
        // used below.
        ButterKnife.bind(this);
        mUserBean = GlobalInfo.INSTANCE.getUserBean();
        // Inflated with no parent and handed to the adapter as a header, so it takes adapter
        // position 0 and shifts every data row down by one.
        View view = getLayoutInflater().inflate(R.layout.activity_leaderboard_header, null);
        tvTitle = view.findViewById(R.id.tv_title);
        mTvTypeContent = view.findViewById(R.id.tv_content);
        titleContent = getIntent().getStringExtra(TITLE);
        // Absent ids default to 0; they are stored but not read again in this class.
        taskId = getIntent().getLongExtra(TASKID, 0);
        activityId = getIntent().getLongExtra(ACTIVITYID, 0);
        tvTitle.setText(titleContent);
        adapter = new LeaderboardAdapter();
        // The adapter picks a binder by each item's class, so any list passed to setList must hold
        // only these two types.
        adapter.addItemBinder(GameDetailInfoBean.AwardUserList.class, new LeaderboardAdapter.YuelanItemBinder());
        adapter.addItemBinder(DuoYouRuleListChildrenBean.class, new LeaderboardAdapter.DuoyouItemBinder());
        adapter.addHeaderView(view);
        mRvCommon.setLayoutManager(new LinearLayoutManager(this));
        mRvCommon.setAdapter(adapter);
        initData();
    }

    private void initData() {
        // A missing extra gives -1, which matches neither branch, so only the header is shown.
        int gameplatform = getIntent().getIntExtra("gameplatform", -1);
        if (0 == gameplatform) {
            awardUserList = getIntent().getParcelableExtra("key_rewardrules");
            if (awardUserList != null) {
                // A null award list leaves the adapter empty rather than handing null to setList.
                if(awardUserList.getAwardUserList()!=null){
                adapter.setList(awardUserList.getAwardUserList());
                }
            }
        } else if (1 == gameplatform) {
            // Changes the header's second column label for this platform.
            mTvTypeContent.setText("奖励金额");
            duoYouRulesBean = getIntent().getParcelableExtra("key_rewardrules");
            for (int j = 0; j < duoYouRulesBean.getChildren().size(); j++) {
                // Every child gets the parent's value; DuoyouItemBinder shows it instead of the
                // income description whenever it is nonzero.
                duoYouRulesBean.getChildren().get(j).setJiachengMoney((duoYouRulesBean.getJiachengMoney()));
            }
            // copy each rank award's game account onto the child at the same position
            for (int i = 0; i < duoYouRulesBean.getRank_awards().size(); i++) {
                duoYouRulesBean.getChildren().get(i).setGame_account(duoYouRulesBean.getRank_awards().get(i).getGame_account());
            }
            // Both loops above finish before this, so the first bind already sees the copied
            // values.
            adapter.setList(duoYouRulesBean.getChildren());
        }
    }

    private static class LeaderboardAdapter extends BaseRVBinderAdapter {

        public static class YuelanItemBinder extends BaseItemBinder<GameDetailInfoBean.AwardUserList, BaseViewHolder> {
            @Override
            public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_leaderboard, parent, false);
                return new BaseViewHolder(view);
            }

            @Override
            public void convert(BaseViewHolder holder, GameDetailInfoBean.AwardUserList simpleItem) {
                // Position 1, the first data row after the header at 0, is odd and gets white;
                // position 2 gets gray, and the colours alternate from there.
                if (holder.getAdapterPosition() % 2 != 0) {
                    holder.setBackgroundColor(R.id.line_content, CommonUtils.getResource().getColor(R.color.white));
                } else {
                    holder.setBackgroundColor(R.id.line_content, CommonUtils.getResource().getColor(R.color.gray));
                }
                // Positions 1 to 3 are the first three data rows and get the red rank badge; the
                // header at 0 never binds here.
                if (holder.getAdapterPosition() <= 3) {
                    holder.setBackgroundResource(R.id.tv_ranking, R.drawable.shape_light_red);
                } else {
                    holder.setBackgroundResource(R.id.tv_ranking, R.drawable.shape_light_gray);
                }
                // The rank text comes from the item's own index, while the colours above still
                // follow list position.
                holder.setText(R.id.tv_ranking, String.format("%s", simpleItem.getIndex()));
                // A null or empty name or time shows "-".
                holder.setText(R.id.tv_gameAccount, !TextUtils.isEmpty(simpleItem.getName()) ? simpleItem.getName() : "-");
                holder.setText(R.id.tv_pickUpTime, !TextUtils.isEmpty(simpleItem.getGetTime()) ? simpleItem.getGetTime() : "-");
            }

        }
        public static class DuoyouItemBinder extends BaseItemBinder<DuoYouRuleListChildrenBean, BaseViewHolder> {
            @Override
            public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_duoyou_leaderboard, parent, false);
                return new BaseViewHolder(view);
            }

            @Override
            public void convert(BaseViewHolder holder, DuoYouRuleListChildrenBean simpleItem) {
                if (holder.getAdapterPosition() % 2 != 0) {
                    holder.setBackgroundColor(R.id.line_content, CommonUtils.getResource().getColor(R.color.white));
                } else {
                    holder.setBackgroundColor(R.id.line_content, CommonUtils.getResource().getColor(R.color.gray));
                }
                if (holder.getAdapterPosition() <= 3) {
                    holder.setBackgroundResource(R.id.tv_ranking, R.drawable.shape_light_red);
                } else {
                    holder.setBackgroundResource(R.id.tv_ranking, R.drawable.shape_light_gray);
                }
                // Here the rank number is the adapter position itself: with one header, the first
                // child shows 1 and the fourth shows 4.
                holder.setText(R.id.tv_ranking, String.format("%s", holder.getAdapterPosition()));
                holder.setText(R.id.tv_gameAccount, !TextUtils.isEmpty(simpleItem.getGame_account()) ? simpleItem.getGame_account() : "-");
                // A zero amount shows the member income description, or "-" if that is empty; any
                // nonzero amount is shown as its String.format text instead.
                if(simpleItem.getJiachengMoney()==0){
                    holder.setText(R.id.tv_pickUpTime, !TextUtils.isEmpty(simpleItem.getMember_income_desc()) ? simpleItem.getMember_income_desc() : "-");
                }else {
                    holder.setText(R.id.tv_pickUpTime, String.format("%s", simpleItem.getJiachengMoney()));
                }
            }

        }
    }
}
