/*
 * Shows a task's attachments, one row per file, with an icon chosen by file type, the name and the
 * size. The list comes from the caller and is kept as given. Image types load the file's URL as a
 * thumbnail, and known document types use fixed icons. Every other type gets a default icon. Rows
 * use the same layout as NotificationAttachmentAdapter.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.work.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.TaskAttachmentBean;

import java.util.List;

import unnamed.ImageLoader;

public class TaskAttachmentAdapter extends ItemClickAdapter<TaskAttachmentAdapter.ViewHolder> {
    /**
     * May be null, in which case getItemCount reports no rows.
     */
    private List<TaskAttachmentBean> list;

    public TaskAttachmentAdapter(List<TaskAttachmentBean> list) {
        this.list = list;
    }

    @Override
    public void onAdapterBindViewHolder(ViewHolder holder, final int position) {
        TaskAttachmentBean taskAttachmentBean = list.get(position);
        if (holder == null || taskAttachmentBean == null) {
            return;
        }

        // Only "doc" gets the document icon here; "docx" falls through to the default icon.
        if (TextUtils.equals(taskAttachmentBean.getType(), "doc")) {
            holder.ivIcon.setImageResource(R.drawable.icon_amp_doc);
        } else if (TextUtils.equals(taskAttachmentBean.getType(), "xls") || TextUtils.equals(taskAttachmentBean.getType(), "xlsx")) {
            holder.ivIcon.setImageResource(R.drawable.icon_amp_xlsx);
        } else if (TextUtils.equals(taskAttachmentBean.getType(), "png") || TextUtils.equals(taskAttachmentBean.getType(), "jpeg") || TextUtils.equals(taskAttachmentBean.getType(), "jpg")) {
            // Image types show the file itself from its URL, using default_app_3x while it loads
            // and if loading fails.
            ImageLoader.withContext(UIUtils.getContext())
                    .load(taskAttachmentBean.getUrl())
                    .placeholder(R.drawable.default_app_3x)
                    .error(R.drawable.default_app_3x)
                    .into(holder.ivIcon);
        } else if (TextUtils.equals(taskAttachmentBean.getType(), "pdf")) {
            holder.ivIcon.setImageResource(R.drawable.icon_amp_pdf);
        } else if (TextUtils.equals(taskAttachmentBean.getType(), "zip")) {
            holder.ivIcon.setImageResource(R.drawable.icon_amp_zip);
        } else {
            holder.ivIcon.setImageResource(R.drawable.icon_amp_defaut_file);
        }
        // The shown name joins name and type with a dot, e.g. name "report" and type "pdf" give
        // "report.pdf".
        holder.tvName.setText(String.format("%s.%s", taskAttachmentBean.getName(), taskAttachmentBean.getType()));
        holder.tvSize.setText(taskAttachmentBean.getSize());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_teacher_attachment, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        // Treats a null list as empty, so the view draws nothing until the caller supplies a list.
        return list == null ? 0 : list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_size)
        TextView tvSize;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
