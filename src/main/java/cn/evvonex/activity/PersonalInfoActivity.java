/*
 * Shows the user's profile and lets them edit it. On creation the current profile is fetched, and
 * the name, sex, birthday and job fields are filled from it. Tapping a row opens the nickname
 * screen, a job or gender list dialog, or a date picker, and each choice is written back into its
 * TextView. Submit sends these four texts plus sexPosition, and on success updates the global user
 * name and posts an RxBus event of type 3.
 */
package cn.evvonex.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evvonex.R;
import cn.evvonex.base.BaseObserver;
import cn.evvonex.base.BasePresenter;
import cn.evvonex.base.BaseTitleActivity;
import cn.evvonex.base.BaseView;
import cn.evvonex.bean.PersonalInforUpdateBean;
import cn.evvonex.bean.UserBean;
import cn.evvonex.event.RxbusEvent;
import cn.evvonex.network.ServiceFactory;
import cn.evvonex.paras.GlobalInfo;
import cn.evvonex.utils.CommonUtils;
import cn.evvonex.utils.DateTimeUtil;
import cn.evvonex.utils.PhotoSexJobDialog;
import cn.evvonex.utils.RxBus;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.orhanobut.logger.Logger;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class PersonalInfoActivity extends BaseTitleActivity {

  private static final String TAG = "PersonalInfoActivity";
  /**
   * REQUEST_CODE_CHANGE_NICKNAME is the only request code onActivityResult handles.
   */
  private static final int CHOOSE_PIC = 1;
  private static final int CHOOSE_GENDER = 2;
  private static final int REQUEST_CODE_CHANGE_NICKNAME = 3;
  /**
   * The chosen label is copied into mTvJob and submitted as that text.
   */
  private String[] jobName = {"学生", "教师", "上班族", "老板", "公务员", "自由", "退休", "其他"};
  /**
   * The index is the sex code: getPersonalInfo maps 0 to female and 1 to male, and submit sends
   * the index.
   */
  private String[] sexName = {"女", "男"};
  /**
   * Stays -1 until the server returns 0 or 1 or the user picks a gender.
   */
  private int sexPosition = -1;
  /**
   * Null until getPersonalInfo succeeds; the birthday picker reads the stored birth from it.
   */
  private PersonalInforUpdateBean personalInfo;

  @BindView(R.id.tv_name) TextView mTvName;
  @BindView(R.id.tv_sex) TextView mTvSex;
  @BindView(R.id.tv_date) TextView mTvDate;
  @BindView(R.id.tv_job) TextView mTvJob;

  @Override protected int getLayoutRes() {
    return R.layout.activity_personal_info;
  }

  @Override protected int getPageTitle() {
    return R.string.personal_info;
  }

  @Override protected void afterCreate() {
    ButterKnife.bind(this);
    getPersonalInfo();
  }

  @Override protected BasePresenter<BaseView> createPresenter() {
    return null;
  }

  @Override public void onClick(View view) {
    switch (view.getId()) {
      case R.id.rl_nickname:
        Intent intent = new Intent(PersonalInfoActivity.this, ChangeNicknameActivity.class);
        // The new name comes back through onActivityResult under this request code.
        startActivityForResult(intent, REQUEST_CODE_CHANGE_NICKNAME);
        break;
      case R.id.rl_profession:
        new PhotoSexJobDialog(this).setOnclickItemCallback((position, s) -> {
          Logger.e(TAG + "+photoSexJobDialog:点击内容：" + s);
          mTvJob.setText(s);
        }).show(jobName);
        break;
      case R.id.rl_gender:
        Logger.e(TAG + "+rl_gender");
        PhotoSexJobDialog photoSexJobDialog = new PhotoSexJobDialog(this);
        photoSexJobDialog.setOnclickItemCallback((position, s) -> {
          Logger.e(TAG + "+photoSexJobDialog:点击内容：" + s);
          mTvSex.setText(s);
          // The position is an index into sexName and is later sent as "sex".
          sexPosition = position;
        });
        photoSexJobDialog.show(sexName);

        break;
      case R.id.rl_birthday:
        showChooseBirthdayDialog();
        break;
      case R.id.tv_submit:
        // All four fields must be non-empty after trimming; otherwise only a toast is shown.
        if (!TextUtils.isEmpty(mTvName.getText().toString().trim())
            && !TextUtils.isEmpty(mTvSex.getText().toString().trim())
            && !TextUtils.isEmpty(mTvJob.getText().toString().trim())
            && !TextUtils.isEmpty(mTvDate.getText().toString().trim())) {
          UserBean.Data dada = GlobalInfo.INSTANCE.getUserBean().getData();
          Map<String, Object> map = new HashMap<>();
          map.put("token", dada.getToken());
          // The user id is sent twice, as both "tokenId" and "id".
          map.put("tokenId", dada.getId());
          map.put("id", dada.getId());
          map.put("name", mTvName.getText().toString().trim());
          map.put("sex", sexPosition);
          map.put("birth", mTvDate.getText().toString().trim());
          map.put("job", mTvJob.getText().toString().trim());
          submit(map);
        } else {
          CommonUtils.showShortToast(R.string.please_fill_information);
        }

        break;
    }
  }

  /**
   * 修改生日
   */
  private void showChooseBirthdayDialog() {
    Calendar startDate = Calendar.getInstance();
    Calendar endDate = Calendar.getInstance();

    //时间选择器
    Calendar selectedDate = Calendar.getInstance();
    // Months are zero-based, so the range runs from 1 January 1920 to now.
    startDate.set(1920, 0, 1);
    // Preselection from the stored birth happens only once a profile with a non-empty birth has
    // loaded; otherwise the picker opens on the current date.
    if ((this.personalInfo != null && this.personalInfo.getData() != null) && !TextUtils.isEmpty(
        this.personalInfo.getData().getBirth())) {
      if (startDate.getTimeInMillis() <= selectedDate.getTimeInMillis()
          && selectedDate.getTimeInMillis() <= endDate.getTimeInMillis()) {
        selectedDate.setTime(DateTimeUtil.parseDate(this.personalInfo.getData().getBirth()));
      }
    }
    TimePickerBuilder pickerBuilder =
        new TimePickerBuilder(PersonalInfoActivity.this, (date, v) -> {//选中事件回调
          // The formatted date goes into mTvDate, which submit sends as "birth".
          String format = DateTimeUtil.getDate(date);
          mTvDate.setText(format);
          Logger.d("format1:" + format);
        }).setRangDate(startDate, endDate)//起始终止年月日设定
            .setCancelText(getResources().getString(R.string.cancel))
            .setSubmitText(getResources().getString(R.string.confirm))
            .setDate(selectedDate)
            .isCyclic(true);

    TimePickerView pickerView = pickerBuilder.build();
    pickerView.show();
  }

  private void submit(Map<String, Object> map) {
    addDisposable(ServiceFactory.getApiService().updatePersonalInfo(map),
        new BaseObserver<PersonalInforUpdateBean>() {
          @Override public void onSuccess(PersonalInforUpdateBean result) {
            Logger.d("updatePersonalInfo:onSuccess");
            // Only the name is pushed into GlobalInfo. The sticky type 3 event lets other screens
            // know the profile changed.
            GlobalInfo.INSTANCE.updateUserName(result.getData().getName());
            CommonUtils.showShortToast(R.string.updated_profile_success);
            //全局通知提交成功，个人信息已更改
            RxBus.getInstance().postSticky(new RxbusEvent(3));
          }

          @Override public void onError(int code, String msg) {
            Logger.d("updatePersonalInfo:onError");
            CommonUtils.showShortToast(R.string.updated_profile_fail);
          }
        });
  }

  private void getPersonalInfo() {
    addDisposable(ServiceFactory.getApiService()
            .getPersonalInfo(GlobalInfo.INSTANCE.getUserBean().getData().getToken(),
                GlobalInfo.INSTANCE.getUserBean().getData().getId(),
                GlobalInfo.INSTANCE.getUserBean().getData().getId()),
        new BaseObserver<PersonalInforUpdateBean>() {
          @Override public void onSuccess(PersonalInforUpdateBean result) {
            Logger.e(TAG + "getPersonalInfo：onSuccess");
            personalInfo = result;
            mTvName.setText(result.getData().getName());
            // A sex value other than 0 or 1 leaves both the text and sexPosition untouched.
            if (result.getData().getSex() == 0) {
              mTvSex.setText(getResources().getString(R.string.female));
              sexPosition = 0;
            } else if (result.getData().getSex() == 1) {
              mTvSex.setText(getResources().getString(R.string.male));
              sexPosition = 1;
            }
            mTvDate.setText(result.getData().getBirth());
            mTvJob.setText(result.getData().getJob());
          }

          @Override public void onError(int code, String msg) {
            Logger.e(TAG + "getPersonalInfo：onError");
          }
        });
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Any result except cancel is accepted. The nickname is read from the "new_ncikname" extra,
    // spelled exactly as here.
    if (resultCode != Activity.RESULT_CANCELED) {
      switch (requestCode) {
        case REQUEST_CODE_CHANGE_NICKNAME:
          if (data != null) {
            String nickName = data.getStringExtra("new_ncikname");
            mTvName.setText(nickName);
            Logger.e(TAG + "获得昵称：" + nickName);
          }

          break;
      }
    }
  }
}
