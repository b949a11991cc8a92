/*
 * Shows a list of chosen attachments, each with its name, an icon for its type and a delete
 * button. Rows are inflated from one layout and filled in onAdapterBindViewHolder from the
 * FilesParam at that position. A tap on delete is reported to the OnChildViewClickListener with
 * the row position and "del". The reupload button, the mark and the tip view are hidden on every
 * bound row.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.publish;

import android.content.Context;
import android.net.Uri;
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
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.FilesParam;

import java.io.File;
import java.util.List;

import unnamed.ImageLoader;

public class AttachmentAdapter extends ItemClickAdapter<AttachmentAdapter.ViewHolder> {


    public OnChildViewClickListener childViewClickListener;
    /**
     * Holds the caller's list itself, so the caller's later changes to it appear once the adapter
     * is notified.
     */
    private List<FilesParam> list;
    private Context context;

    public AttachmentAdapter(Context context, List<FilesParam> fileDetails, OnChildViewClickListener childViewClickListener) {
        list = fileDetails;
        this.childViewClickListener = childViewClickListener;
        this.context = context;
    }

    @Override
    public AttachmentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_attachment_failure, parent, false);
        return new AttachmentAdapter.ViewHolder(itemView);
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    @Override
    public void onAdapterBindViewHolder(ViewHolder holder, final int position) {

        final FilesParam fileDetail = list.get(position);
        // A null entry skips the binding for that row.
        if (holder == null || fileDetail == null) {
            return;
        }
        holder.nameAttachment.setText(fileDetail.getFileName());
        // The file type is matched exactly and case-sensitively: IMG loads a preview from the
        // local file path, DOC, XLS and PDF get fixed icons, and any other or null type gets the
        // default icon.
        if (TextUtils.equals("IMG", fileDetail.getFileType())) {
            ImageLoader.withContext(UIUtils.getContext())
                    .load(Uri.fromFile(new File(fileDetail.getFilePath())))
                    .placeholder(R.drawable.default_app_3x).error(R.drawable.default_app_3x)
                    .into(holder.imgAttachment);
        } else if (TextUtils.equals("DOC", fileDetail.getFileType())) {
            holder.imgAttachment.setImageResource(R.drawable.icon_amp_doc);
        } else if (TextUtils.equals("XLS", fileDetail.getFileType())) {
            holder.imgAttachment.setImageResource(R.drawable.icon_amp_xlsx);
        } else if (TextUtils.equals("PDF", fileDetail.getFileType())) {
            holder.imgAttachment.setImageResource(R.drawable.icon_amp_pdf);
        } else {
            holder.imgAttachment.setImageResource(R.drawable.icon_amp_defaut_file);
        }
        holder.delAttachment.setVisibility(View.VISIBLE);
        holder.delAttachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the position captured when this row was bound; the listener decides what
                // deletion means.
                childViewClickListener.onChildViewClick(view, position , "del" );
            }
        });
        holder.reuploadAttachment.setVisibility(View.GONE);
        holder.imgMark.setVisibility(View.GONE);
        holder.tvTips.setVisibility(View.GONE);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_attachment)
        ImageView imgAttachment;
        @BindView(R.id.name_attachment)
        TextView nameAttachment;
        @BindView(R.id.img_mark)
        ImageView imgMark;
        @BindView(R.id.del_attachment)
        TextView delAttachment;
        @BindView(R.id.reupload_attachment)
        TextView reuploadAttachment;
        @BindView(R.id.tv_tips)
        TextView tvTips;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * action receives the row position and actionStr a tag for the button, such as "del".
     */
    public interface OnChildViewClickListener {// 自定义一个回调接口来实现Button的点击
        void onChildViewClick(View childView, int action, String actionStr);
    }

}
