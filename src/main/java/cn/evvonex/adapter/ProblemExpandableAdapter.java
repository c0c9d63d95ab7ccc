/*
 * Backs an ExpandableListView of question-and-answer pairs, where each group is one question bean
 * from dataList and has exactly one child showing that bean's answer. Group and child rows are
 * inflated once and then reused through a holder kept in the view's tag. Groups show an optional
 * category heading, a bold "Q:" prefix and an arrow that follows the expanded state. The child
 * shows the answer with a bold, red "A:" prefix.
 */
package cn.evvonex.adapter;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evvonex.R;
import cn.evvonex.bean.CommonProblemBean;
import cn.evvonex.utils.CommonUtils;

import java.util.List;

public class ProblemExpandableAdapter extends BaseExpandableListAdapter {

  private static final String TAG = ProblemExpandableAdapter.class.getSimpleName();
  private String[] groupData;

  private String[][] childData;

  private List<CommonProblemBean.QuestionCommons> dataList;

  public ProblemExpandableAdapter(String[] groupData, String[][] childData) {
    this.groupData = groupData;
    this.childData = childData;
  }

  public ProblemExpandableAdapter( List<CommonProblemBean.QuestionCommons> dataList) {
    this.dataList = dataList;
  }

  @Override
  public int getGroupCount() {
    return dataList.size();
  }

  @Override
  public int getChildrenCount(int groupPosition) {
    // Every question has exactly one child, its answer, so childPosition is always 0 and getChild
    // returns the same bean as getGroup.
    return 1;
  }

  @Override
  public Object getGroup(int groupPosition) {
    return dataList.get(groupPosition);
  }

  @Override
  public Object getChild(int groupPosition, int childPosition) {
    return dataList.get(groupPosition);
  }

  @Override
  public long getGroupId(int groupPosition) {
    // Ids are plain positions: a group's id is its index, and the single child's id is 0.
    return groupPosition;
  }

  @Override
  public long getChildId(int groupPosition, int childPosition) {
    return childPosition;
  }

  @Override
  public boolean hasStableIds() {
    return true;
  }


  @Override
  public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
      ViewGroup parent) {
    GroupViewHolder holder;
    // Inflates only when no recycled row is given and caches the three views in a holder on the
    // tag; a recycled row has its holder read back, so findViewById runs once per row.
    if (null == convertView) {
      convertView = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.common_problem_expand_group, parent, false);
      holder = new GroupViewHolder();
      holder.arrow = (ImageView) convertView.findViewById(R.id.img_arrow);
      holder.tvCategoryTitle = (TextView) convertView.findViewById(cn.cyravo.R.id.tv_title);
      holder.tvProblem = (TextView) convertView.findViewById(R.id.tv_problem);
      convertView.setTag(holder);
    } else {
      holder = (GroupViewHolder) convertView.getTag();
    }

    // TextUtils.isEmpty is true for null or an empty string, so a missing category hides the
    // heading; visibility is set in both branches because a recycled row may carry the other
    // state.
    if (TextUtils.isEmpty(dataList.get(groupPosition).getCategoryTitle())) {
      holder.tvCategoryTitle.setVisibility(View.GONE);
    } else {
      holder.tvCategoryTitle.setText(dataList.get(groupPosition).getCategoryTitle());
      holder.tvCategoryTitle.setVisibility(View.VISIBLE);
    }

    SpannableString qSpan = new SpannableString(
        String.format("Q: %s", dataList.get(groupPosition).getTitle()));
    // Span 0–2 covers only the "Q:" characters, so for "Q: How" the prefix is bold and the
    // question text stays plain.
    qSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    holder.tvProblem
        .setText(qSpan);
    if (isExpanded) {
      holder.arrow.setImageResource(R.mipmap.arrow_up);
    } else {
      holder.arrow.setImageResource(R.mipmap.arrow_down);
    }
    return convertView;
  }

  @Override
  public View getChildView(int groupPosition, final int childPosition, boolean isLastChild,
      View convertView, ViewGroup parent) {
    ChildViewHolder holder;

    if (null == convertView) {
      convertView = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.common_problem_expand_child, parent, false);
      holder = new ChildViewHolder();
      holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
      convertView.setTag(holder);
    } else {
      holder = (ChildViewHolder) convertView.getTag();
    }
    SpannableString spannable = new SpannableString(
        String.format("A: %s", dataList.get(groupPosition).getAnswer()));
    // Bold covers "A:" (0–2), while the red colour also covers the space after it (0–3); the
    // answer text itself stays unstyled.
    spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    spannable.setSpan(
        new ForegroundColorSpan(
            CommonUtils.getResource().getColor(R.color.text_red)),
        0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    holder.tvContent
        .setText(
            spannable);

    return convertView;
  }

  @Override
  public boolean isChildSelectable(int groupPosition, int childPosition) {
    return true;
  }

  @Override
  public void onGroupExpanded(int groupPosition) {
  }

  @Override
  public void onGroupCollapsed(int groupPosition) {
  }

  private static class GroupViewHolder {

    TextView tvProblem;
    ImageView arrow;
    TextView tvCategoryTitle;
  }

  private static class ChildViewHolder {

    TextView tvContent;
  }
}
