/*
 * Binds one row of a topic contribution ranking: rank badge or number, display name, avatar and
 * gender icon, grade or department line, an identity tag, and the contribution count. The owner id
 * given to the constructor is the only state, and it drives the identity tag. Every item is
 * accepted by this delegate, so the adapter uses it for the whole list.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.TextView;

import com.module.basis.util.string.StringUtil;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.user.bean.ContributionBean;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

/**
 * 话题贡献item封装
 */


public class ContributionItemDelegate implements ItemViewDelegate {

    /**
     * Compared with each row's creator id to mark the owner's row; empty or null hides the tag on
     * every row.
     */
    private String ownerId;

    public ContributionItemDelegate(String ownerId) {
        this.ownerId = ownerId;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.topic_contribution_item;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return isForContribution((ContributionBean) item, position);
    }

    @Override
    public boolean isDefault() {
        return false;
    }

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        bindContribution(holder, (ContributionBean) item, position);
    }

    /**
     * Rank comes from the list position, not from the bean, so the list must already be sorted by
     * contribution; the first three positions get medal images and the others get text.
     */
    public void bindContribution(ViewHolder holder, final ContributionBean contributionBean, final int position) {
        if (null != contributionBean) {
            if (position == 0) {
                holder.setVisible(R.id.tv_rank, false);
                holder.setVisible(R.id.icon_rank, true);
                holder.setImageResource(R.id.icon_rank, R.drawable.coin_rank_list_order_first);
            } else if (position == 1) {
                holder.setVisible(R.id.tv_rank, false);
                holder.setVisible(R.id.icon_rank, true);
                holder.setImageResource(R.id.icon_rank, R.drawable.coin_rank_list_order_second);
            } else if (position == 2) {
                holder.setVisible(R.id.tv_rank, false);
                holder.setVisible(R.id.icon_rank, true);
                holder.setImageResource(R.id.icon_rank, R.drawable.coin_rank_list_order_third);
            } else {
                holder.setVisible(R.id.tv_rank, true);
                // Position is zero-based, so position 3 shows "4"; the string is built left to
                // right, adding 1 before converting.
                holder.setText(R.id.tv_rank, position + 1 + "");
                holder.setVisible(R.id.icon_rank, false);
            }


            // The alias is used only when it is non-empty and the global alias toggle is on;
            // otherwise the real name is shown.
            if (StringUtil.isNotEmpty(contributionBean.getCreateUser().getAlias()) && AliasDisplayToggle.isAliasEnabled()) {// 如果有昵称，显示昵称
                holder.setText(R.id.name_tv, contributionBean.getCreateUser().getAlias());
            } else {// 没有昵称显示真实姓名
                holder.setText(R.id.name_tv, contributionBean.getCreateUser().getName());
            }


            holder.loadRoundImage(contributionBean.getCreateUser().getImg(), R.id.user_head_icon, contributionBean.getCreateUser().getUserRole(), contributionBean.getCreateUser().getGender());
            if ("FEMALE".equals(contributionBean.getCreateUser().getGender())) {
                holder.setBackgroundRes(R.id.user_gender_icon, R.drawable.woman_logo);
            } else {
                holder.setBackgroundRes(R.id.user_gender_icon, R.drawable.man_logo);
            }

            if ("STUDENT".equals(contributionBean.getCreateUser().getUserRole())) { // 学生
                if (StringUtil.isNotEmpty(contributionBean.getCreateUser().getGrade())) {
                    if (contributionBean.getCreateUser().getGrade().length() == 4) {
                        // Trims a four-character grade to its last two, so "2019" becomes "19" and
                        // the line reads "19级 " plus the academy. This writes back into the bean,
                        // so a later bind of the same item sees two characters and skips the trim.
                        contributionBean.getCreateUser().setGrade(contributionBean.getCreateUser().getGrade().substring(2));
                    }
                    holder.setVisible(R.id.grade_tv, true);
                    holder.setText(R.id.grade_tv, contributionBean.getCreateUser().getGrade() + "级 " + contributionBean.getCreateUser().getAcademy());
                } else {
                    holder.setVisible(R.id.grade_tv, false);
                }
            } else if ("TEACHER".equals(contributionBean.getCreateUser().getUserRole())) { // 教师
                if (StringUtil.isNotEmpty(contributionBean.getCreateUser().getDepart())) {
                    holder.setVisible(R.id.grade_tv, true);
                    holder.setText(R.id.grade_tv, contributionBean.getCreateUser().getDepart());
                } else {
                    holder.setVisible(R.id.grade_tv, false);
                }
            } else {
                // Roles other than student and teacher never show this line, even if grade or
                // department is set.
                holder.setVisible(R.id.grade_tv, false);  // 其他角色隐藏年级部门
            }

            // 用户身份（我？圈主？）
            if (!TextUtils.isEmpty(ownerId)) {
                // Checked before the current-user test, so when the current user is also the owner
                // the row shows "圈主" rather than "我".
                if (TextUtils.equals(contributionBean.getCreateUser().getId(), ownerId)) {
                    holder.setVisible(R.id.tv_identity, true);
                    holder.setText(R.id.tv_identity, "圈主");
                } else if (TextUtils.equals(contributionBean.getCreateUser().getId(), SystemManager.getInstance().getUserId())) {
                    holder.setVisible(R.id.tv_identity, true);
                    holder.setText(R.id.tv_identity, "我");
                } else {
                    holder.setVisible(R.id.tv_identity, false);
                }
            } else {
                holder.setVisible(R.id.tv_identity, false);
            }

            // 用户贡献贡献值
            holder.setText(R.id.tv_contribution_num, "贡献值  " + CountFormatter.formatCount(contributionBean.getJoinCount()));

            // 调整textView最大宽度
            TextView nameText = (TextView) holder.getView(R.id.name_tv);
            // Leaves 255dp of the screen for the other views in the row; the dp value is converted
            // to pixels first.
            nameText.setMaxWidth(UIUtils.getScreenWidth() - UIUtils.dip2px(255));

        }
    }

    /**
     * Always true, so this delegate claims every item regardless of its contents or position.
     */
    public boolean isForContribution(ContributionBean contributionBean, int position) {
        return true;
    }
}
