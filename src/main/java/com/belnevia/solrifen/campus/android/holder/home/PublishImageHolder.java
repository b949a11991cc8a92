/*
 * A grid of picked images with a trailing add cell, on its own without text or circle selection.
 * Tapping the add cell opens the photo picker, which fills mImages; each thumbnail's delete button
 * removes its entry. After every change the adapter is notified, so the grid redraws from the
 * shared list.
 */
package com.belnevia.solrifen.campus.android.holder.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.module.basis.ui.holder.basis.BaseHolder;
import com.module.basis.ui.message.MessageManager;
import com.module.basis.util.image.ImageLoader;
import com.module.basis.util.ui.UIUtils;
import com.solrifen.cpdaily.znmzdx.R;
import com.belnevia.solrifen.campus.config.PageHelper;

import java.util.ArrayList;
import java.util.List;

public class PublishImageHolder extends BaseHolder {
    /**
     * Selected images, filled by the photo picker and shrunk by the delete buttons; the grid
     * always shows one cell per entry plus the add cell.
     */
    private List<String> mImages;

    private GridView mGvImages;
    /**
     * Side length in pixels of every square grid cell.
     */
    private int mImageWidth;

    private ImagesAapter mImagesAapter;

    @Override
    protected int getViewLayout() {
        return R.layout.holder_publish_image;
    }

    @Override
    protected void initViewConfig() {
        mImages = new ArrayList<>(9);
        mGvImages = (GridView) findViewById(R.id.gv_images);

        mImagesAapter = new ImagesAapter();
        mGvImages.setAdapter(mImagesAapter);

        // Quarter of what is left of the screen width after 5.4 × the 10-dip size. E.g. 720 px
        // with a 20 px dip10 gives (720 − 108) / 4 = 153.
        mImageWidth = (int) ((UIUtils.getScreenWidth() - UIUtils.getDip10() * 5.4) / 4);

    }

    @Override
    public void refreshView() {

    }

    static class ImageItemHolder {
        public View root;
        public ImageView thumbnail;
        public View deleteBtn;

        private ImageItemHolder() {
        }
    }


    /**
     * Count is images + 1 with the add cell last; with no images the grid holds only the add cell
     * at position 0.
     */
    class ImagesAapter extends BaseAdapter {

        private static final int IMAGE_TYPE = 0;
        private static final int ADD_TYPE = 1;

        private ImagesAapter() {
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return (position == getCount() - 1) ? ADD_TYPE : IMAGE_TYPE;
        }

        @Override
        public int getCount() {
            return mImages.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            switch (getItemViewType(position)) {
                case IMAGE_TYPE:
                    final ImageItemHolder holder;
                    // A missing tag means the recycled view carries no image holder, so a new cell
                    // is inflated.
                    if (convertView == null || convertView.getTag() == null) {
                        holder = getHolder();
                    } else {
                        holder = (ImageItemHolder) convertView.getTag();
                    }
                    // The position on the delete button tells its listener which entry to remove,
                    // even after the view is recycled for another row.
                    holder.deleteBtn.setTag(position);
                    convertView = holder.root;

                    ImageLoader.instance().loadImage(mImages.get(position), holder.thumbnail, false, true, mImageWidth, mImageWidth);
                    break;
                case ADD_TYPE:
                    // The add cell is inflated and wired once; a recycled add view keeps its
                    // listener.
                    if (convertView == null) {
                        convertView = UIUtils.inflate(R.layout.holder_publish_fresh_add_btn);
                        convertView.setLayoutParams(new AbsListView.LayoutParams(mImageWidth, mImageWidth));
                        convertView.findViewById(R.id.add_btn).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The picker gets a limit of 9 and the live list; the runnable
                                // warns past nine and redraws the grid.
                                PageHelper.openPhoto(9, mImages, new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mImages.size() > 9) {
                                            MessageManager.showMessage("选择图片数量大于9张", MessageManager.SingleMessageType.WARNING);
                                        }

                                        mImagesAapter.notifyDataSetChanged();
                                    }
                                });
                            }
                        });
                    }
                    break;
            }
            return convertView;
        }

        private ImageItemHolder getHolder() {
            View view = UIUtils.inflate(R.layout.holder_publish_fresh_image_item);
            view.setLayoutParams(new AbsListView.LayoutParams(mImageWidth, mImageWidth));
            ImageItemHolder holder = new ImageItemHolder();
            view.setTag(holder);

            holder.root = view.findViewById(R.id.rl_image_root);
            holder.thumbnail = (ImageView) view.findViewById(R.id.iv_thumbnail);
            holder.deleteBtn = view.findViewById(R.id.delete_btn);
            holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position stored in getView, removes that image and redraws, so
                    // later images move up one cell.
                    int position = (int) v.getTag();
                    mImages.remove(position);
                    mImagesAapter.notifyDataSetChanged();
                }
            });

            return holder;
        }
    }
}
