/*
 * Loads the frequently asked questions for the logged-in user and shows them in an expandable
 * list. afterCreate binds the views and starts one request, using the token and id from the user
 * bean in GlobalInfo. The success callback flattens the per-category question lists into one list,
 * puts the category title on the first question of each category, and hands the list to
 * ProblemExpandableAdapter.
 */
package cn.evvonex.activity;

import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evvonex.R;
import cn.evvonex.adapter.ProblemExpandableAdapter;
import cn.evvonex.base.BaseObserver;
import cn.evvonex.base.BasePresenter;
import cn.evvonex.base.BaseRVAdapter;
import cn.evvonex.base.BaseTitleActivity;
import cn.evvonex.base.BaseView;
import cn.evvonex.bean.CommonProblemBean;
import cn.evvonex.network.ServiceFactory;
import cn.evvonex.paras.GlobalInfo;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class CommonProblemActivity extends BaseTitleActivity {
    private static final String TAG = "CommonProblemActivity";

    @BindView(R.id.expand)
    ExpandableListView mExpand;

    private BaseRVAdapter mAdapter;
    private ProblemExpandableAdapter problemExpandableAdapter;

    private List<CommonProblemBean.QuestionCommons> list = new ArrayList<>();

    @Override
    protected void afterCreate() {
        ButterKnife.bind(this);
        commonProblem();
    }

    //常见问题
    private void commonProblem() {
        addDisposable(ServiceFactory.getApiService().commonProblem(GlobalInfo.INSTANCE.getUserBean().getData().getToken(), GlobalInfo.INSTANCE.getUserBean().getData().getId()),
                new BaseObserver<CommonProblemBean>(true) {
                    @Override
                    public void onSuccess(CommonProblemBean momentBean) {
                        Logger.d(TAG + "commonProblem:onSuccess:" + momentBean.getMsg());
                        List<CommonProblemBean.QuestionCommons> questionCommons = new ArrayList<>();
                        // Example: category A with q1,q2 and category B with q3 give q1,q2,q3; q1
                        // carries A's title and q3 carries B's. A category with no questions adds
                        // no rows, so its title does not appear.
                        for (int i = 0; i < momentBean.getData().size(); i++) {
                            CommonProblemBean.Data data = momentBean.getData().get(i);
                            for (int j = 0; j < data.getQuestionCommons().size(); j++) {
                                if (j == 0){
                                    data.getQuestionCommons().get(j).setCategoryTitle(data.getCategory());
                                }
                                questionCommons.add(data.getQuestionCommons().get(j));
                            }
                        }
                        // The adapter is built from the flattened list, not from the response
                        // data, so the category titles set above reach the rows.
                        problemExpandableAdapter = new ProblemExpandableAdapter(questionCommons);
                        mExpand.setGroupIndicator(null);    //在设置setAdapter之前，设置一下分组指示器为空，才能去掉前面的小箭头图标
                        mExpand.setAdapter(problemExpandableAdapter);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // Failures are only logged, so the list stays empty and the user sees no
                        // message.
                        Logger.d(TAG + "commonProblem:onError:" + msg);
                    }
                });
    }

    @Override
    protected BasePresenter<BaseView> createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_problem;
    }

    @Override
    protected int getPageTitle() {
        return R.string.common_problem;
    }
}
