/*
 * A form for composing a fresh item from text, up to nine images shown in a grid, and one circle
 * chosen from a tag flow layout. The circle list loads on a background thread. If it is not empty,
 * the tags are filled in on the main thread with the first tag preselected. Cancel closes the
 * foreground activity, and asks first if text was typed. Publish needs text and a loaded circle
 * list; it passes the content, the circle and the image list to PublishFreshManager, then closes.
 * The inner adapter shows one thumbnail cell per image, plus a trailing add cell that opens the
 * photo picker on the same mImages list.
 */
package com.belnevia.solrifen.campus.android.holder.home;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.module.basis.system.manager.thread.ThreadManager;
import com.module.basis.ui.activity.BaseActivity;
import com.module.basis.ui.holder.basis.BaseHolder;
import com.module.basis.ui.message.MessageManager;
import com.module.basis.ui.message.MyRunnable;
import com.module.basis.ui.view.widget.flowlayout.FlowLayout;
import com.module.basis.ui.view.widget.flowlayout.TagAdapter;
import com.module.basis.ui.view.widget.flowlayout.TagFlowLayout;
import com.module.basis.util.image.ImageLoader;
import com.module.basis.util.ui.UIUtils;
import com.solrifen.cpdaily.znmzdx.R;
import com.belnevia.solrifen.campus.config.PageHelper;
import com.belnevia.solrifen.campus.manager.PublishFreshManager;
import com.belnevia.solrifen.campus.mvp.model.bean.Circle;
import com.belnevia.solrifen.campus.mvp.model.net.BizProtocol;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import unnamed.ListUtils;

public class PublishFreshHolder extends BaseHolder implements View.OnClickListener {

    private EditText mEtContent;
    /**
     * Selected images, shared with the photo picker, which fills it. The delete buttons remove
     * entries from it, and it is passed as-is on publish.
     */
    private List<String> mImages;

    private GridView mGvImages;
    /**
     * Side length in pixels of every square grid cell, image or add button.
     */
    private int mImageWidth;

    private ImagesAapter mImagesAapter;

    private TagFlowLayout mFlowLayout;

    /**
     * Circles from the discovery list, assigned on a background thread; null or empty until
     * loaded, in which case publish shows a warning instead.
     */
    private List<Circle> mCircleList;

    /**
     * Index into mCircleList of the last tapped tag; 0 until a tag is tapped.
     */
    private int mSelectCirclePositon;

    @Override
    protected int getViewLayout() {
        return R.layout.holder_publish_fresh;
    }

    @Override
    protected void initViewConfig() {
        mImages = new ArrayList<>(9);

        mFlowLayout = (TagFlowLayout) findViewById(R.id.id_flowlayout);
        mGvImages = (GridView) findViewById(R.id.gv_images);
        mEtContent = (EditText) findViewById(R.id.et_content);

        // Starts before the adapter is set; the circle tags appear once the background load
        // returns.
        getDiscoveryCircleList();

        mImagesAapter = new ImagesAapter();
        mGvImages.setAdapter(mImagesAapter);

        // Quarter of the screen width left after 5.4 × the 10-dip size. E.g. a 1080 px screen with
        // a 30 px dip10 gives (1080 − 162) / 4 = 229.5, truncated to 229.
        mImageWidth = (int) ((UIUtils.getScreenWidth() - UIUtils.getDip10() * 5.4) / 4);

        findViewById(R.id.tv_cancle).setOnClickListener(this);
        findViewById(R.id.tv_publish).setOnClickListener(this);
    }

    /**
     * 获取发现页面的圈子列表
     */
    private void getDiscoveryCircleList() {
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                BizProtocol bizProtocol = new BizProtocol();
                mCircleList = bizProtocol.getDiscoveryCircleList(true);
                if (ListUtils.isEmpty(mCircleList)) {
                    return;
                }

                UIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        initConfig();
                    }
                });

            }
        });
    }

    /**
     * 加载配置
     */
    private void initConfig() {
        // Only called on the main thread after mCircleList was found non-empty.
        List<String> categoryArray = new ArrayList<>(mCircleList.size());

        mSelectCirclePositon = 0;

        for (Circle circle: mCircleList) {
            categoryArray.add(circle.name);
        }

        TagAdapter tagAdapter = new TagAdapter<String>(categoryArray) {
            @Override
            public View getView(FlowLayout parent, int position, String name) {
                TextView textView = (TextView) UIUtils.inflate(R.layout.tab_flow_text);
                textView.setText(name);
                return textView;
            }
        };

        mFlowLayout.setAdapter(tagAdapter);

        // Preselects the first tag so the highlighted tag matches mSelectCirclePositon = 0.
        tagAdapter.setSelectedList(0);

        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {

                // Only the tapped index is recorded; publish later reads the circle at this index.
                mSelectCirclePositon = position;

                return true;
            }
        });

        mFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {

            }
        });
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void onClick(View v) {
        // Read once before the switch so both buttons work on the same text.
        String content = mEtContent.getText().toString();

        switch (v.getId()) {
            case R.id.tv_cancle:
                // Leaving with empty text closes straight away; otherwise a dialog asks first, and
                // its runnable closes the activity.
                if (!TextUtils.isEmpty(content)) {
                    MessageManager.showDialog(0, "温馨提示", "您确定要放弃这条新鲜事发布吗？", true, null
                            , "继续", true, new MyRunnable() {
                        @Override
                        public void run() {
                            BaseActivity.getForegroundActivity().finish();
                        }
                    }, "放弃", true);
                } else {
                    BaseActivity.getForegroundActivity().finish();
                }


                break;
            case R.id.tv_publish:
                if (!TextUtils.isEmpty(content)) {
                    // Without loaded circles there is nothing to publish into, so it warns and
                    // keeps the form open.
                    if (ListUtils.isEmpty(mCircleList)) {
                        MessageManager.showMessage("请选择一个圈子！", MessageManager.SingleMessageType.WARNING);
                        break;
                    }

                    // The tag list was built from mCircleList in order, so the tag index picks the
                    // matching circle.
                    Circle circle = mCircleList.get(mSelectCirclePositon);

                    PublishFreshManager.getInstance().publishFresh(content, circle, mImages, null, null);

                    BaseActivity.getForegroundActivity().finish();
                } else {
                    MessageManager.showMessage("请写点内容吧！", MessageManager.SingleMessageType.WARNING);
                }


                break;
            default:
                break;
        }
    }

    /**
     * Views of one image cell, stored as the cell's tag so a recycled view can be reused without
     * looking them up again.
     */
    static class ImageItemHolder {
        public View root;
        public ImageView thumbnail;
        public View deleteBtn;

        private ImageItemHolder() {
        }
    }

    /**
     * Count is images + 1, and the last position is the add cell. E.g. 3 images give a count of 4:
     * positions 0–2 are thumbnails and position 3 is the add button.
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
                    // Stores the current position on the delete button so its listener, created
                    // once per cell, removes the right entry after recycling.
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
                                // Opens the picker with a limit of 9 on the live list; the
                                // runnable redraws the grid once the picker is done.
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
                    // Position comes from the tag set in getView; removing it shifts later images
                    // down, so the grid is redrawn.
                    int position = (int)v.getTag();
                    mImages.remove(position);
                    mImagesAapter.notifyDataSetChanged();
                }
            });

            return holder;
        }
    }

}
