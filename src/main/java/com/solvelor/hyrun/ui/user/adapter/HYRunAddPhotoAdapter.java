/*
 * Shows a photo grid whose first cell is an add tile and whose other cells show the strings in
 * photoList, loaded through ImageLoaderCore. Adapter position p maps to photoList index p - 1, so
 * the item count is always one more than the list size, and a null list still yields the lone add
 * tile. Taps are passed to the AddPhotoListener: the add tile calls pickImage(), a photo calls
 * imageClick(index), and the delete badge calls delPhoto(index) only from a confirmation dialog.
 * The deletePhoto flag, set from outside, decides at bind time whether delete badges show.
 */
package com.solvelor.hyrun.ui.user.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solvelor.hyrun.R;
import com.solvelor.hyrun.tools.HYDialogUtils;
import com.solvelor.hyrun.tools.HYTouchUtils;

import java.util.ArrayList;

import unnamed.ImageLoaderCore;
import unnamed.ImageRequestOptions;

public class HYRunAddPhotoAdapter extends RecyclerView.Adapter<HYRunAddPhotoAdapter.ViewHolder> {

    /**
     * Used as the context for image loading and for the delete confirmation dialog.
     */
    private Activity activity;
    /**
     * Held by reference and read at bind time, so the caller's changes appear once the adapter is
     * notified.
     */
    private ArrayList<String> photoList;
    private AddPhotoListener addPhotoListener;
    /**
     * Must not be set to null, because onBindViewHolder unboxes it in an if.
     */
    private Boolean deletePhoto = false;

    public HYRunAddPhotoAdapter(Activity activity, ArrayList<String> photoList, AddPhotoListener addPhotoListener) {
        this.activity = activity;
        this.photoList = photoList;
        this.addPhotoListener = addPhotoListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_photo;
        ImageView iv_photo_del;

        ViewHolder(View itemView) {
            super(itemView);
            iv_photo = itemView.findViewById(R.id.iv_photo);
            iv_photo_del = itemView.findViewById(R.id.iv_photo_del);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_hyrun_photo, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // Position 0 is always the add tile. Its image and badge are set outright, since a
        // recycled holder may still show a photo and badge.
        if (position == 0) {
            holder.iv_photo.setImageResource(R.mipmap.ic_hy_photo_add);
            holder.iv_photo_del.setVisibility(View.GONE);
            holder.iv_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click is ignored whenever HYTouchUtils.fastclick() returns false.
                    if (!HYTouchUtils.fastclick()) return;
                    pickImage();
                    addPhotoListener.pickImage();
                }
            });
        } else {
            holder.iv_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!HYTouchUtils.fastclick()) return;
                    // The index is worked out at click time from getAdapterPosition(), not from
                    // the bound position, so it follows the cell if items shift after binding;
                    // position 3 gives photoList index 2.
                    addPhotoListener.imageClick(holder.getAdapterPosition() - 1);
                }
            });
            // Cell position 1 shows photoList.get(0); with three photos, positions 1 to 3 show
            // indexes 0 to 2.
            ImageLoaderCore.with(activity).load(photoList.get(position - 1))
                    .apply(new ImageRequestOptions().placeholder(R.mipmap.ic_hy_default))
                    .apply(ImageRequestOptions.defaultOptions())
                    .into(holder.iv_photo);
            // Visibility is set in both branches because holders are recycled and may carry the
            // other state.
            if (deletePhoto){
                holder.iv_photo_del.setVisibility(View.VISIBLE);
            }else {
                holder.iv_photo_del.setVisibility(View.GONE);
            }

            holder.iv_photo_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!HYTouchUtils.fastclick()) return;
                    // The adapter removes nothing itself; delPhoto runs from the dialog callback,
                    // and the index is read only then.
                    HYDialogUtils.commonAlertDialog(activity, "是否确认删除当前照片", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            addPhotoListener.delPhoto(holder.getAdapterPosition()-1);
                        }
                    }).show();
                }
            });
        }
    }

    /**
     * Does not notify the adapter, so rows already on screen keep their badge state until they are
     * bound again.
     */
    public void setDeletePhoto(Boolean deletePhoto) {
        this.deletePhoto = deletePhoto;
    }

    @Override
    public int getItemCount() {
        // Three photos give four items; a null list gives one.
        return photoList != null ? photoList.size() + 1 : 1;
    }

    private void pickImage() {
    }

    /**
     * Each index passed to these callbacks is a photoList index, not an adapter position.
     */
    public interface AddPhotoListener {

        void pickImage();

        void imageClick(int posion);

        void delPhoto(int posion);
    }
}
