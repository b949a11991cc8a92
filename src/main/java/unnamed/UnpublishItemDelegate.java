/*
 * Shows a post that exists only on the device and has not been published yet, with the author
 * header, content, a retry entry when publishing failed, and either a shared link card or an image
 * grid. isForViewType picks items by their local flag; convert binds everything from the item and
 * its user; tapping retry opens an action sheet that retries or cancels the publish task by its
 * task id through the publish manager.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.actionsheet.ActionSheetDialog;
import com.module.basis.ui.activity.BaseActivity;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.manager.PublishFreshManager;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshCustomRes;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.plus.model.UserComplete;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 未发表的本地文件
 */
public class UnpublishItemDelegate implements ItemViewDelegate<FreshItem> {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.unpublish_circle_layout;
    }

    @Override
    public boolean isForViewType(FreshItem item, int position) {
        // Reads the flag without a null check, so the item passed here must not be null.
        return item.isLocalImageFlag ? true : false;
    }

    @Override
    public void convert(ViewHolder holder, final FreshItem item, final int position) {

        if (null != item) {
            UserComplete user = item.user;
            // With no user attached nothing in the row is bound, including content, time and
            // retry.
            if (null != user) {
                holder.loadRoundImage(user.getImg(), R.id.user_head_icon, user.getUserRole(), user.getGender());
                if ("MEDIA".equals(user.getUserRole())) {
                    holder.setVisible(R.id.user_head_icon_mark, true);
                } else {
                    holder.setVisible(R.id.user_head_icon_mark, false);
                }
                holder.setText(R.id.user_name, user.getDisplayName());
                if (TextUtils.isEmpty(user.getAcademy())) {
                    // Falls back to the tenant name when the academy is empty.
                    holder.setText(R.id.user_college, user.getTenant());
                } else {
                    holder.setText(R.id.user_college, user.getAcademy());
                }
                if (TextUtils.isEmpty(item.content)) {
                    holder.setVisible(R.id.user_head_content, false);
                } else {
                    holder.setVisible(R.id.user_head_content, true);
                    holder.setExpandAtText(R.id.user_head_content, item);
                }

                holder.setText(R.id.publish_time, item.publishTime);

                // Only publish state 3 shows the retry entry.
                if (item.publishState == 3) {
                    holder.setVisible(R.id.publish_try, true);
                } else {
                    holder.setVisible(R.id.publish_try, false);
                }

                // The listener is set even when the entry is hidden, so it is ready if the same
                // holder later shows it.
                holder.setOnClickListener(R.id.publish_try, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPublishFailDialog(item);
                    }
                });

                FreshCustomRes customRes = item.customRes;
                // A custom resource switches the row to the link layout and hides the common image
                // view; without it the reverse is done below.
                if (null != customRes) {
                    holder.setVisible(R.id.common_view, false);
                    holder.setVisible(R.id.link_view, true);
                    TextView tvContent = (TextView) holder.getView(R.id.link_content);
                    // An empty circle id means an ordinary shared link: a missing image gets the
                    // default link icon and a non-empty price switches to the priced layout. A
                    // non-empty circle id gets the no-image placeholder and always the plain title
                    // layout.
                    if (TextUtils.isEmpty(customRes.linkCircleId)) {
                        if (TextUtils.isEmpty(customRes.img)) {
                            holder.setImageResource(R.id.link_icon, R.drawable.default_link);
                        } else {
                            holder.loadImage(ImageHelper.toIconUrl(customRes.img), R.id.link_icon);
                        }
                        final String price = customRes.linkPrice();
                        // Either the plain title or the priced title and price is shown, never
                        // both.
                        if (TextUtils.isEmpty(price)) {
                            holder.setVisible(R.id.frame_consult_list, true);
                            holder.setVisible(R.id.linear_tao_list, false);
                            tvContent.setText(customRes.title);
                        } else {
                            holder.setVisible(R.id.frame_consult_list, false);
                            holder.setVisible(R.id.linear_tao_list, true);
                            holder.setText(R.id.tao_title_list, customRes.title);
                            holder.setText(R.id.tao_share_price_list, price);
                        }
                    } else {
                        if (TextUtils.isEmpty(customRes.img)) {
                            holder.setImageResource(R.id.link_icon, R.drawable.share_no_img);
                        } else {
                            holder.loadImage(ImageHelper.toIconUrl(customRes.img), R.id.link_icon);
                        }
                        holder.setVisible(R.id.frame_consult_list, true);
                        holder.setVisible(R.id.linear_tao_list, false);
                        tvContent.setText(customRes.title);
                    }
                    if (customRes.hasVideo()) {
                        holder.setVisible(R.id.custom_consult_video_mark, true);
                    } else {
                        holder.setVisible(R.id.custom_consult_video_mark, false);
                    }
                } else {
                    holder.setVisible(R.id.common_view, true);
                    holder.setVisible(R.id.link_view, false);
                    String urls = item.imgUrls;
                    if (TextUtils.isEmpty(urls)) {
                        holder.setVisible(R.id.relative_short_video, false);
                    } else {
                        holder.setVisible(R.id.relative_short_video, true);
                        // The play mark depends only on the small video URL, while the grid below
                        // shows only images.
                        if (TextUtils.isEmpty(item.getSmallVideoUrl())) {
                            holder.setVisible(R.id.video_play_mark, false);
                        } else {
                            holder.setVisible(R.id.video_play_mark, true);
                        }
                        String[] urlArray;
                        // Splits a comma-separated list; a single address without commas becomes a
                        // one-entry array.
                        if (urls.contains(",")) {
                            urlArray = urls.split(",");
                        } else {
                            urlArray = new String[]{urls};
                        }
                        List<String> imgList = new ArrayList<>();
                        for (String imgUrl : urlArray) {
                            // Drops any entry containing ".mp4", so "a.jpg,b.mp4,c.jpg" gives a
                            // grid of a.jpg and c.jpg.
                            if (!imgUrl.contains(".mp4")) {
                                imgList.add(imgUrl);
                            }
                        }
                        holder.loadGridView(imgList, R.id.short_video_cover);
                    }
                }

                // A question asked today shows the reward coin amount and hides the more button;
                // other posts show the more button instead.
                if (item.isAskedToday()) {// 问答是否显示悬赏金额
                    holder.setVisible(R.id.rl_fresh_reward_coin, true);
                    holder.setVisible(R.id.relative_class_mate_more, false);
                    holder.setText(R.id.fresh_reward_coin, item.getRewardCoin() + "");
                } else {// 普通帖子显示更多
                    holder.setVisible(R.id.rl_fresh_reward_coin, false);
                    holder.setVisible(R.id.relative_class_mate_more, true);
                }


            }
        }
    }

    @Override
    public boolean isDefault() {
        return false;
    }

    /**
     * The dialog is attached to whichever activity is in the foreground, not to a context held by
     * this delegate. Both actions do nothing when the item has no task id.
     */
    private void showPublishFailDialog(final FreshItem freshItem) {
        ActionSheetDialog dialog = new ActionSheetDialog(BaseActivity.getForegroundActivity()).builder();
        dialog.setTitleVisibility(View.GONE);
        dialog.addSheetItem("重新发布", null, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                if (!TextUtils.isEmpty(freshItem.taskId)) {
                    // Retries only the task with this id, leaving other pending publishes alone.
                    PublishFreshManager.getInstance().retrySpecifiedFreshTask(freshItem.taskId);
                }
            }
        });
        // The cancel action is shown in red to set it apart from retry.
        dialog.addSheetItem("放弃发布", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                if (!TextUtils.isEmpty(freshItem.taskId)) {
                    PublishFreshManager.getInstance().cancelSpecifiedFreshTask(freshItem.taskId);
                }
            }
        });
        dialog.show();

    }
}
