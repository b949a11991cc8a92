/*
 * Renders guide elements of type "video" as a thumbnail that plays the video when tapped.
 * bindVideo shows a placeholder, then builds a thumbnail on ThreadManager's short pool and posts
 * it back through the row's view. boundEntities records the element each holder last bound. A
 * thumbnail that finishes after its holder was rebound to another element is dropped.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

import com.module.basis.system.manager.thread.ThreadManager;
import com.belnevia.solrifen.plus.model.BoyaGuide;
import com.belnevia.solrifen.plus.ui.teacher.TeacherVersionUtils;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

import io.rong.imkit.R;

public class GuideVideoDelegate implements ItemViewDelegate {
    /**
     * Weak keys let entries vanish once holders are collected. Each value is the last entity bound
     * to that holder and is compared by identity.
     */
    private final Map<ViewHolder, Object> boundEntities = new WeakHashMap<ViewHolder, Object>();

    @Override
    public int getItemViewLayoutId() {
        return com.belnevia.solrifen.R.layout.guide_item_video;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return matchesVideoEntity((BoyaGuide.SectionListEntity.ElementListEntity) item, position);
    }

    @Override
    public void convert(ViewHolder holder, Object item,  int position) {
        bindVideo(holder, (BoyaGuide.SectionListEntity.ElementListEntity) item, position);
    }

    @Override
    public boolean isDefault() {
        return false;
    }

    public boolean matchesVideoEntity(BoyaGuide.SectionListEntity.ElementListEntity item, int position) {
        return "video".equalsIgnoreCase(item.getType());
    }

    /**
     * 指南类型
     * */
    public void bindVideo(final ViewHolder holder, final BoyaGuide.SectionListEntity.ElementListEntity entity, int position) {
        if (holder == null || entity == null) {
            return;
        }
        // This is recorded before the background job starts, so the later check sees the newest
        // binding.
        boundEntities.put(holder, entity);
        // The placeholder replaces any thumbnail left from the holder's previous binding while the
        // new one loads.
        holder.setImageResource(R.id.iv_img, com.belnevia.solrifen.R.drawable.img_place_holder);
        // Thumbnail creation runs off the calling thread, on the short pool.
        ThreadManager.getShortPool().execute(new Runnable() {
            @Override
            public void run() {
                // A width of "640" parses to 640. A non-numeric or null width throws
                // NumberFormatException and stays 0, and the height below is handled the same way.
                int weith = 0;
                try {
                    weith = Integer.parseInt(entity.getWidth());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                int height = 0;
                try {
                    height = Integer.parseInt(entity.getHeight());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                final Bitmap bitmap =
                        TeacherVersionUtils.createVideoThumbnail(entity.getUrl(),
                                weith, height);
                // A null bitmap leaves the placeholder in place.
                if (bitmap != null) {
                    // Posting to the convert view runs the update on the thread that handles that
                    // view's messages.
                    holder.getConvertView()
                            .post(new Runnable() {
                                @Override
                                public void run() {
                                    // iv_img resolves through the imported io.rong.imkit R, while
                                    // the layout id comes from com.belnevia.solrifen.R.
                                    if (boundEntities.get(holder) == entity) {
                                        // This runs only while the holder is still bound to this
                                        // same entity object.
                                        holder.setImageBitmap(R.id.iv_img, bitmap);
                                    }
                                }
                            });
                }
            }
        });
        // The click target id comes from com.kf5.sdk.R, and the URL is the one captured at bind
        // time.
        holder.setOnClickListener(com.kf5.sdk.R.id.rl_content, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no tracked top activity, the tap is ignored.
                if (ActivityTracker.getTopActivity() != null)
                    ConsultRouter.playVideo(ActivityTracker.getTopActivity(), entity.getUrl());
            }
        });
    }
}
