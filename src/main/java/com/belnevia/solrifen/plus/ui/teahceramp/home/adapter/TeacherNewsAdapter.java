/*
 * Lists HeadlineBean headlines in a RecyclerView, each row showing a colored source marker, the
 * title, the source name and a shortened publish time. The read state comes from
 * ReadRecordManager, keyed by the headline's wid. It picks both the marker drawable and muted text
 * colors, so a row changes its look once its headline is recorded as read and the list rebinds.
 * Holders are inflated from item_teacher_home_news.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.HeadlineBean;

import java.util.List;

import unnamed.ReadRecordManager;

public class TeacherNewsAdapter extends ItemClickAdapter<TeacherNewsAdapter.ViewHolder> {
    /**
     * A null list yields zero items.
     */
    private List<HeadlineBean> list;

    public TeacherNewsAdapter(List<HeadlineBean> list) {
        this.list = list;
    }

    @Override
    public void onAdapterBindViewHolder(ViewHolder holder, int position) {
        HeadlineBean item = list.get(position);
        if (null == holder || null == item) {
            return;
        }
        if (null == item) {
            return;
        }

        // Queried on each bind rather than cached, so rebinding the row after a read is recorded
        // shows the read style.
        boolean isReadBean = ReadRecordManager.getInstance().isRead(item.getWid());
        // Each of the five named sources has its own pair of marker drawables, and the first of
        // each pair is used when the headline is read; any other source name gets the default
        // pair.
        switch (item.getHeadlineSource()) {
            case "校园新闻":
                holder.point.setBackgroundResource(isReadBean ? R.drawable.shap_solid_4d3badff_3dp : R.drawable.shap_solid_3badff_3dp);
                break;
            case "学术报告":
                holder.point.setBackgroundResource(isReadBean ? R.drawable.shap_solid_4d5bc7a8_3dp : R.drawable.shap_solid_5bc7a8_3dp);
                break;
            case "部门新闻":
                holder.point.setBackgroundResource(isReadBean ? R.drawable.shap_solid_4d9069f6_3dp : R.drawable.shap_solid_9069f6_3dp);
                break;
            case "通知公告":
                holder.point.setBackgroundResource(isReadBean ? R.drawable.shap_solid_4dff980b_3dp : R.drawable.shap_solid_ff980b_3dp);
                break;
            case "OA文件":
                holder.point.setBackgroundResource(isReadBean ? R.drawable.shap_solid_4d83dedf_3dp : R.drawable.shap_solid_83dedf_3dp);
                break;
            // This is the last branch, so no break is needed.
            default:
                holder.point.setBackgroundResource(isReadBean ? R.drawable.shap_solid_4dd9e0e9_3dp : R.drawable.shap_solid_d9e0e9_3dp);

        }

        holder.tvTitle.setText(item.getHeadlineTitle());
        // Read rows use one shared gray for the title, type and time; unread rows use a separate
        // color for each text.
        holder.tvTitle.setTextColor(holder.itemView.getResources().getColor(isReadBean ? R.color.color_A5B0BF : R.color.color_384457));
        holder.tvType.setText(item.getHeadlineSource());
        holder.tvType.setTextColor(holder.itemView.getResources().getColor(isReadBean ? R.color.color_A5B0BF : R.color.color_56606F));
        // Keeps only the first 10 characters, so a 19-character timestamp becomes its leading 10;
        // a value of 10 or fewer characters is shown whole.
        if (item.getPublishTime().length() > 10) {
            holder.tvTime.setText(item.getPublishTime().substring(0, 10));
        } else {
            holder.tvTime.setText(item.getPublishTime());
        }

        holder.tvTime.setTextColor(holder.itemView.getResources().getColor(isReadBean ? R.color.color_A5B0BF : R.color.color_737D8C));

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_teacher_home_news, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public int getItemCount() {
        return null == list ? 0 : list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.id_type_point)
        View point;

        public ViewHolder(View itemView) {
            super(itemView);
            // The layout must contain the three text ids and id_type_point.
            ButterKnife.bind(this, itemView);
        }
    }
}
