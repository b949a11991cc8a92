/*
 * Shows the attachments of a teacher notice, one row per file, with an icon, the file name and the
 * size. setData replaces every row and redraws the list. getData hands out the live backing list.
 * The icon is chosen by comparing the file type with fixed extensions. Images load their own URL
 * as a thumbnail; other known types get a fixed icon.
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
import com.belnevia.solrifen.plus.model.TeacherNotice;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageLoader;

public class NotificationAttachmentAdapter extends ItemClickAdapter<NotificationAttachmentAdapter.ViewHolder> {
    /**
     * Created empty in the constructor and refilled in place by setData, so it is never null.
     */
    private List<TeacherNotice.InformationEntity.AttachmentEntity> entityList;

    public NotificationAttachmentAdapter() {
        entityList = new ArrayList<>();
    }

    /**
     * Always a full replacement: the old rows are cleared first, and a null list leaves the
     * adapter empty.
     */
    public void setData(List<TeacherNotice.InformationEntity.AttachmentEntity> list) {
        entityList.clear();
        if (list != null) {
            entityList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onAdapterBindViewHolder(ViewHolder holder, final int position) {
        TeacherNotice.InformationEntity.AttachmentEntity attachmentEntity = entityList.get(position);
        if (holder == null || attachmentEntity == null) {
            return;
        }

        // TextUtils.equals is exact and case sensitive, so "DOC" or a null type falls through to
        // the default icon at the end.
        if (TextUtils.equals(attachmentEntity.getFileType(), "doc") || TextUtils.equals(attachmentEntity.getFileType(), "docx")) {
            holder.ivIcon.setImageResource(R.drawable.icon_amp_doc);
        } else if (TextUtils.equals(attachmentEntity.getFileType(), "xls") || TextUtils.equals(attachmentEntity.getFileType(), "xlsx")) {
            holder.ivIcon.setImageResource(R.drawable.icon_amp_xlsx);
        } else if (TextUtils.equals(attachmentEntity.getFileType(), "png") || TextUtils.equals(attachmentEntity.getFileType(), "jpeg") || TextUtils.equals(attachmentEntity.getFileType(), "jpg")) {
            // For "png", "jpeg" or "jpg" the file URL itself is loaded into the icon, with
            // default_app_3x shown while loading and on failure.
            ImageLoader.withContext(UIUtils.getContext())
                    .load(attachmentEntity.getFileUrl())
                    .placeholder(R.drawable.default_app_3x)
                    .error(R.drawable.default_app_3x)
                    .into(holder.ivIcon);
        } else if (TextUtils.equals(attachmentEntity.getFileType(), "pdf")) {
            holder.ivIcon.setImageResource(R.drawable.icon_amp_pdf);
        } else if (TextUtils.equals(attachmentEntity.getFileType(), "zip")) {
            holder.ivIcon.setImageResource(R.drawable.icon_amp_zip);
        } else {
            holder.ivIcon.setImageResource(R.drawable.icon_amp_defaut_file);
        }
        // Name and size are shown as stored; unlike TaskAttachmentAdapter, no extension is
        // appended.
        holder.tvName.setText(attachmentEntity.getFileName());
        holder.tvSize.setText(attachmentEntity.getFileSize());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_teacher_attachment, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        return entityList.size();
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

    /**
     * Returns the adapter's own list rather than a copy. Changing it alters the rows without
     * notifying the view.
     */
    public List<TeacherNotice.InformationEntity.AttachmentEntity> getData() {
        return entityList;
    }
}
