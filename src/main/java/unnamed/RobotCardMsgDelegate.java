/*
 * Renders robot replies with code 10020 as article cards. The reply's result field is a JSON array
 * of picture items. The first item fills the main card. Each later item is inflated as an extra
 * row with its own title, image and click handler. The shared message list is kept so that
 * RobotAdapter.checkTimeShow can decide whether to show a timestamp for this position. Taps open
 * the article URL in BrowsePageActivity.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belnevia.solrifen.campus.activity.BrowsePageActivity;
import com.belnevia.solrifen.plus.model.RobotAnswerPicItem;
import com.belnevia.solrifen.plus.model.RobotSession;
import com.belnevia.solrifen.plus.ui.irobot.adapter.RobotAdapter;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

import io.rong.imkit.R;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * Robot
 */

public class RobotCardMsgDelegate implements ItemViewDelegate<RobotSession> {
    /**
     * This is the same list the adapter displays. It is read only by checkTimeShow to compare this
     * message with its neighbours.
     */
    private List<RobotSession> datas;

    public RobotCardMsgDelegate(List<RobotSession> datas) {
        this.datas = datas;
    }

    @Override
    public int getItemViewLayoutId() {
        return com.belnevia.solrifen.R.layout.robot_coming_card_msg;
    }

    @Override
    public boolean isForViewType(RobotSession item, int position) {

        return matchesCardType(item, position);
    }

    @Override
    public void convert(ViewHolder holder, RobotSession item, int position) {

        bindCard(holder, item, position);
    }

    @Override
    public boolean isDefault() {
        return false;
    }

    public boolean matchesCardType(RobotSession item, int position) {
        // Claims only robot messages whose code is 10020. User messages and other codes fall
        // through to other delegates.
        return item.isRobot() && item.getCode() == 10020;
    }

    public void bindCard(ViewHolder holder, final RobotSession item, int position) {
        if (holder == null || item == null) {
            return;
        }
        RobotAdapter.checkTimeShow(position, holder, item, datas);

        List<RobotAnswerPicItem> list;
        // The result string is parsed as a JSON array of RobotAnswerPicItem. Gson returns null for
        // a null string, which the next check turns into an empty list.
        list = new Gson().fromJson(item.getResult(), new TypeToken<List<RobotAnswerPicItem>>() {
        }.getType());
        if (list == null) {
            list = new ArrayList<RobotAnswerPicItem>();
        }
        if (list.size() > 0) {
            // The first item drives the main card: its image, its summary title, and a container
            // click that opens its article URL.
            final RobotAnswerPicItem picItem = list.get(0);
            holder.loadImage(picItem.getPicurl(), R.id.iv_img);
            holder.setText(com.belnevia.solrifen.R.id.tv_summary, picItem.getTitle());
            holder.setOnClickListener(com.kf5.sdk.R.id.ll_container, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BrowsePageActivity.open(" ", picItem.getArticleurl());
                }
            });
        }
        LinearLayout linearLayout = (LinearLayout) holder.getView(com.belnevia.solrifen.R.id.ll_other_pic_item);
        // Rows from a previously bound item are removed first. A recycled holder would otherwise
        // show stale and duplicated rows.
        linearLayout.removeAllViews();
        if (list.size() > 1) {
            linearLayout.setVisibility(View.VISIBLE);
            // Rows start at index 1 because index 0 is already on the card. For example, three
            // items produce two extra rows.
            for (int i = 1; i < list.size(); i++) {
                final RobotAnswerPicItem otherItem = list.get(i);
                LinearLayout otherLayout = (LinearLayout) View.inflate(holder.getConvertView().getContext(), com.belnevia.solrifen.R.layout.robort_answer_pic_item, null);
                ((TextView) otherLayout.findViewById(com.belnevia.solrifen.R.id.tv_name)).setText(otherItem.getTitle());
                PictureLoader.withContext(otherLayout.getContext())
                        .load(otherItem.getPicurl())
                        .into(((ImageView) otherLayout.findViewById(R.id.iv_img)));
                // In the extra rows only the name text opens the article. The image has no click
                // handler.
                otherLayout.findViewById(com.belnevia.solrifen.R.id.tv_name).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BrowsePageActivity.open(" ", otherItem.getArticleurl());
                    }
                });
                linearLayout.addView(otherLayout);
            }
        } else {
            // With zero or one item the extra-rows container is hidden.
            linearLayout.setVisibility(View.GONE);
        }
    }
}
