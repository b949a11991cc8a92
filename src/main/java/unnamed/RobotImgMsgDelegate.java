/*
 * Renders robot replies with code 10021 as a single image. Tapping the image opens a photo viewer
 * for that one image. The shared message list is passed to RobotAdapter.checkTimeShow to decide
 * whether this position shows a timestamp.
 */
package unnamed;

import android.view.View;

import com.module.basis.ui.activity.BaseActivity;
import com.belnevia.widget.gallery.PhotoActivity;
import com.belnevia.solrifen.plus.model.RobotSession;
import com.belnevia.solrifen.plus.ui.irobot.adapter.RobotAdapter;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

import io.rong.imkit.R;

import java.util.ArrayList;
import java.util.List;

/**
 * code=10021
 * 图片类型
 * */

public class RobotImgMsgDelegate implements ItemViewDelegate<RobotSession> {
    private List<RobotSession> datas;

    public RobotImgMsgDelegate(List<RobotSession> datas) {
        this.datas = datas;
    }

    @Override
    public int getItemViewLayoutId() {
        return com.belnevia.solrifen.R.layout.robot_coming_img_msg;
    }

    @Override
    public boolean isForViewType(RobotSession item, int position) {

        return matchesImgType(item, position);
    }

    @Override
    public void convert(ViewHolder holder, RobotSession item, int position) {

        bindImage(holder, item, position);
    }

    @Override
    public boolean isDefault() {
        return false;
    }

    public boolean matchesImgType(RobotSession item, int position) {
        // Matches only robot messages with code 10021. Card replies, code 10020, are handled by
        // RobotCardMsgDelegate.
        return item.isRobot() && item.getCode() == 10021;
    }

    public void bindImage(ViewHolder holder, final RobotSession item, int position) {
        if (holder == null || item == null) {
            return;
        }
        // Timestamp visibility is set before the content so that every robot delegate applies the
        // same rule.
        RobotAdapter.checkTimeShow(position, holder, item, datas);

        holder.loadImage(item.getImgUrl(), R.id.iv_img);
        holder.setOnClickListener(R.id.iv_img, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The viewer is opened from the current foreground activity with a one-element URL
                // list, starting at index 0.
                PhotoActivity.openPhotoAlbum(BaseActivity.getForegroundActivity(),
                        new ArrayList<String>() {
                            {
                                add(item.getImgUrl());
                            }
                        }, null, 0);
            }
        });
    }
}
