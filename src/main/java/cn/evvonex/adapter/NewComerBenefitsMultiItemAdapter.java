/*
 * Binds a mixed list of newcomer task rows into a RecyclerView, choosing a layout by item type and
 * filling it from the bean class that type carries. Playable task rows have a participate button.
 * A tap either opens the installed app or starts a download through DownLoadHelper. The download
 * listener writes progress back into the item and asks for a rebind, so convert redraws the
 * progress bar from that stored value. The downloadTaskList map is shared by the listener and
 * convert to mark rows that are mid-download, while title, forbidden, claimed and withdrawal rows
 * are filled from their beans alone.
 */
package cn.evvonex.adapter;

import android.text.Html;
import android.view.View;

import cn.evvonex.R;
import cn.evvonex.base.BaseNewComerBenefitsMultiItemBean;
import cn.evvonex.base.BaseRVMultiItemAdapter;
import cn.evvonex.bean.NewcomerBenefitsGameInfoBean;
import cn.evvonex.bean.NewcomerBenefitsReceiveRecordBean;
import cn.evvonex.listener.OkDownLoadListener;
import cn.evvonex.utils.CommonUtils;
import cn.evvonex.utils.DateTimeUtil;
import cn.evvonex.utils.DownLoadHelper;
import cn.evvonex.utils.ImgLoader;
import cn.evvonex.widget.TextProgressBar;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.StatusUtil;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewComerBenefitsMultiItemAdapter extends BaseRVMultiItemAdapter<BaseNewComerBenefitsMultiItemBean, BaseViewHolder> {

  private static final String TAG = NewComerBenefitsMultiItemAdapter.class.getSimpleName();

  //参与
  public static final int GAME_STATUS_PARTICIPATE = 0x0;

  //领取红包
  public static final int GAME_STATUS_CANRECEIVEREDENVELOPES = 0x1;

  //红包已领取
  public static final int GAME_STATUS_REDENVELOPESRECEIVED = 0x2;

  private OnClickListener onClickListener;

  /**
   * Download URLs of tasks started here, mapped to their package names; convert shows the progress
   * bar only for an item whose URL is present, and removes the entry once progress reaches 100.
   */
  private Map<String, String> downloadTaskList = new HashMap<>();

  private DownLoadHelper downLoadHelper = DownLoadHelper.getInstance();


  /**
   * Every item type must be registered here, because the layout is picked by the item's type; the
   * three task types reuse one game layout and the two task titles reuse one title layout, and
   * convert fills each differently.
   */
  public NewComerBenefitsMultiItemAdapter(List<BaseNewComerBenefitsMultiItemBean> data,
      OnClickListener onClickListener) {
    super(data);
    this.onClickListener = onClickListener;
    // 1 允许参与的任务
    addItemType(BaseNewComerBenefitsMultiItemBean.YUELAN_GAME,
        R.layout.item_newcomerbenefits_game);
    // 2 允许参与的任务标题
    addItemType(BaseNewComerBenefitsMultiItemBean.KEEPTRYING_YUELAN_GAME_TITLE,
        R.layout.item_newcomerbenefits_game_title);
    // 3 已领取的任务
    addItemType(BaseNewComerBenefitsMultiItemBean.KEEPTRYING_YUELAN_GAME,
        R.layout.item_newcomerbenefits_game);
    // 4 不可参与的任务标题
    addItemType(BaseNewComerBenefitsMultiItemBean.NO_KEEPTRYING_YUELAN_GAME_TITLE,
        R.layout.item_newcomerbenefits_game_title);
    // 5 不可参与的任务
    addItemType(BaseNewComerBenefitsMultiItemBean.NO_KEEPTRYING_YUELAN_GAME,
        R.layout.item_newcomerbenefits_game);
    // 6 领取动态标题
    addItemType(BaseNewComerBenefitsMultiItemBean.LATEST_WITHDRAWAL_TITLE_TYPE,
        R.layout.item_newcomerbenefits_receive_dynamic_title);
    // 7 最新提现
    addItemType(BaseNewComerBenefitsMultiItemBean.LATEST_WITHDRAWAL_TYPE,
        R.layout.item_newcomer_latest_withdrawal);
  }


  @Override
  protected void convert(BaseViewHolder helper, BaseNewComerBenefitsMultiItemBean item) {
    // Each case casts the item to the bean class paired with its view type, so an item whose type
    // does not match its class fails here with ClassCastException.
    switch (helper.getItemViewType()) {
      // 允许参与以下任务
      case BaseNewComerBenefitsMultiItemBean.YUELAN_GAME:
        NewcomerBenefitsGameInfoBean.AllowDetail allowDetail = (NewcomerBenefitsGameInfoBean.AllowDetail) item;

        Logger.e("YUELAN_GAMEconvert:" + allowDetail.getPlatformName());
        //开启控件点击事件
        helper.setEnabled(R.id.tv_participate, true);
        ImgLoader.displayAllRoundedCornersBottom(getContext(),allowDetail.getLogoUrl(), 40,
            helper.getView(R.id.img_cover));
        helper.setText(R.id.tv_game_name, allowDetail.getPlatformName());
        helper.setText(R.id.price_desc, CommonUtils.getMoneyString(allowDetail.getTaskIncome(), false, true));

        helper.setText(R.id.tv_content, allowDetail.getTaskDescription());
        // A row is drawn as downloading only when its URL is in downloadTaskList and its stored
        // progress is above 0; e.g. progress 45 shows the bar at 45, while progress 100 goes to
        // the else branch, which forgets the URL and shows 下载安装.
        if (downloadTaskList.containsKey(allowDetail.getDownloadUrl())
            && allowDetail.getProgress() > 0) {

          if (downloadTaskList.containsKey(allowDetail.getDownloadUrl())
              && allowDetail.getProgress() < 100) {
            // 两个按钮同一个位置
            helper.getView(R.id.tv_participate).setVisibility(View.GONE);
            helper.getView(R.id.pb_progressBar).setVisibility(View.VISIBLE);
            ((TextProgressBar) helper.getView(R.id.pb_progressBar))
                .setProgress(allowDetail.getProgress());
          } else {
            downloadTaskList.remove(allowDetail.getDownloadUrl());
            helper.getView(R.id.pb_progressBar).setVisibility(View.GONE);
            helper.getView(R.id.tv_participate).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_participate, "下载安装");
          }

        } else {
          // 针对按钮的状态 status(0 参与 1 可领取 2 已领取)
          helper.getView(R.id.pb_progressBar).setVisibility(View.GONE);
          helper.getView(R.id.tv_participate).setVisibility(View.VISIBLE);
          // A status outside 0–2 leaves the button text as the recycled view last had it.
          if (allowDetail.getStatus() == GAME_STATUS_PARTICIPATE) {
            helper.setText(R.id.tv_participate, "立即参与");
          } else if (allowDetail.getStatus() == GAME_STATUS_CANRECEIVEREDENVELOPES) {
            helper.setText(R.id.tv_participate, "领取红包");
          } else if (allowDetail.getStatus() == GAME_STATUS_REDENVELOPESRECEIVED) {
            helper.setText(R.id.tv_participate, "已领取");
          }
          // The listener is set on each bind so it captures this item; status is read at tap time,
          // and only status 0 acts, opening the app if installed or otherwise downloading it.
          helper.getView(R.id.tv_participate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              // Captured once and reused by the download callbacks below, so progress writes later
              // go to whatever item sits at this index then.
              final int position = helper.getAdapterPosition();
              DownLoadHelper.getInstance()
                  .getCurrentInfo(allowDetail.getDownloadUrl(),
                      allowDetail.getPlatformName());
              // 先判断是否下载安装了
              if (allowDetail.getStatus() == GAME_STATUS_PARTICIPATE && CommonUtils
                  .isAppInstall(getContext(), allowDetail.getPackageName())) {
                // 打开
                CommonUtils.openOtherApp(allowDetail.getPackageName());
              } else {
                if (allowDetail.getStatus() == GAME_STATUS_PARTICIPATE && !CommonUtils.isAppInstall(getContext(), allowDetail.getPackageName())) {
                  final DownloadTask task = downLoadHelper
                      .downloadTask(allowDetail.getDownloadUrl(),
                          allowDetail.getPlatformName());

                  // The task is enqueued on the helper's serial queue, and the callbacks of this
                  // listener drive the row's button and progress bar.
                  downLoadHelper.startTaskSerialQueue(new OkDownLoadListener() {
                    @Override
                    public void taskStart() {
                      // 处理任务正在下载
                      downloadTaskList
                          .put(allowDetail.getDownloadUrl(), allowDetail.getPackageName());
                      helper.getView(R.id.tv_participate).setVisibility(View.GONE);
                      helper.getView(R.id.pb_progressBar).setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void progress(long currentOffset) {
                      // currentOffset is truncated to int and stored as the item's progress, which
                      // convert compares with 0 and 100; a rebind is requested only above 3, so
                      // values 0–3 are stored without a redraw.
                      BaseNewComerBenefitsMultiItemBean data = getItem(
                          position);
                      int progress = (int) currentOffset;
                      data.setProgress(progress);
                      if (progress > 3) {
                        notifyItemChanged(position);
                      }
                    }

                    @Override
                    public void taskEnd(DownloadTask mTask) {
                      // Only a COMPLETED status, looked up again by URL and platform name, rebinds
                      // the row and passes the downloaded file to the installer; other end states
                      // leave the row as last drawn.
                      if (DownLoadHelper.getInstance()
                          .status(allowDetail.getDownloadUrl(),
                              allowDetail.getPlatformName()).equals(StatusUtil.Status.COMPLETED)) {
                        notifyItemChanged(position);
                        // 安装
                        CommonUtils.installApplication(mTask.getFile());
                      }
                    }
                  }).enqueue(task);
                }
              }
              Logger.e("onClick:" + helper.getAdapterPosition());
            }
          });

        }
        break;
      case BaseNewComerBenefitsMultiItemBean.KEEPTRYING_YUELAN_GAME_TITLE:
        // Both title types use the title layout and differ only in their fixed text.
        helper.setVisible(R.id.line_game_title, true);
        helper.setText(cn.cyravo.R.id.tv_title, "继续试玩以下任务还可赚更多红包");
        break;
      case BaseNewComerBenefitsMultiItemBean.NO_KEEPTRYING_YUELAN_GAME_TITLE:
        helper.setVisible(R.id.line_game_title, true);
        // 以下任务该手机已领过无法参与
        helper.setText(cn.cyravo.R.id.tv_title, "以下任务该手机已领过无法参与");
        break;
      case BaseNewComerBenefitsMultiItemBean.NO_KEEPTRYING_YUELAN_GAME:
        // Forbidden rows get a disabled button, grey text and a grey logo, and the description is
        // a fixed message instead of the bean's own text.
        NewcomerBenefitsGameInfoBean.ForbidDetail forbidDetail = (NewcomerBenefitsGameInfoBean.ForbidDetail) item;

        // 按钮不可点，图片／其他文字 用灰色处理
        helper.setEnabled(R.id.tv_participate, false);
        ImgLoader.displayGrayscaleAllRoundedCornersBottom(getContext(),forbidDetail.getLogoUrl(), 40,
            helper.getView(R.id.img_cover));
        helper.setTextColor(R.id.tv_game_name,
            CommonUtils.getResource().getColor(R.color.gray_c2c2c2));
        helper.setText(R.id.tv_game_name, forbidDetail.getPlatformName());
        helper.setTextColor(R.id.price_desc,
            CommonUtils.getResource().getColor(R.color.gray_c2c2c2));
        helper.setText(R.id.price_desc,
            CommonUtils.getMoneyString(forbidDetail.getTaskIncome(), false, true));
        helper.setTextColor(R.id.tv_content,
            CommonUtils.getResource().getColor(R.color.gray_c2c2c2));
        helper.setText(R.id.tv_content, "该手机已玩过不能体验本活动");
        helper.setText(R.id.tv_participate, "无法领取");
        helper.setTextColor(R.id.tv_participate,
            CommonUtils.getResource().getColor(R.color.gray_c2c2c2));
        // Resource id 0 removes the button background, leaving only the grey label.
        helper.setBackgroundResource(R.id.tv_participate, 0);
        break;
      //最新提现
      case BaseNewComerBenefitsMultiItemBean.LATEST_WITHDRAWAL_TYPE:
        // The record line comes from a string resource formatted with platform name and income,
        // then parsed with Html.fromHtml so markup in that resource is rendered.
        NewcomerBenefitsReceiveRecordBean.Data data = (NewcomerBenefitsReceiveRecordBean.Data) item;
        ImgLoader.displayCircle(getContext(),data.getProfilePath(),
            helper.getView(R.id.img_cover));
        helper.setText(R.id.tv_name, data.getName());
        helper.setText(R.id.tv_content, Html.fromHtml(CommonUtils.getResource()
            .getString(R.string.newcomer_receive_record_content, data.getPlatformName(), String.valueOf(data.getTaskIncome()))));
        helper.setText(R.id.tv_time, DateTimeUtil.getTimeFormatText(data.getCreated()));
        Logger.e("LATEST_WITHDRAWAL_TYPE:");
        break;
      // 该手机任务已经完成
      case BaseNewComerBenefitsMultiItemBean.KEEPTRYING_YUELAN_GAME:
        // Claimed tasks keep normal colours, but the button is disabled, labelled 已领取 in red and
        // loses its background.
        NewcomerBenefitsGameInfoBean.MyRewards myRewards = (NewcomerBenefitsGameInfoBean.MyRewards) item;

        helper.setEnabled(R.id.tv_participate, false);
        ImgLoader.displayAllRoundedCornersBottom(getContext(),myRewards.getLogoUrl(), 40,
            helper.getView(R.id.img_cover));
        helper.setText(R.id.tv_game_name, myRewards.getPlatformName());
        helper.setText(R.id.price_desc, CommonUtils.getMoneyString(myRewards.getTaskIncome(), false, true));

        helper.setText(R.id.tv_content, myRewards.getTaskDescription());
        helper.setText(R.id.tv_participate, "已领取");
        helper.setTextColor(R.id.tv_participate, CommonUtils.getResource().getColor(R.color.text_red));
        helper.setBackgroundResource(R.id.tv_participate, 0);
        break;
    }

  }

  @Override
  protected boolean isFixedViewType(int type) {
    return super.isFixedViewType(type);
  }

  /**
   * 定义回调函数，用于点击监听
   */
  public interface OnClickListener {


    /**
     * Callback for a task row, carrying its position, download URL, name, package name and whether
     * that package is installed.
     */
    void downloadGame(int position, String downloadUrl, String gameName, String packageName,
        boolean appInstall);
  }


}
