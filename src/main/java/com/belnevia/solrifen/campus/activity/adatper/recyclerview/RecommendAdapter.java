package com.belnevia.solrifen.campus.activity.adatper.recyclerview;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshResource;
import com.belnevia.solrifen.widget.recyclerview.MultiItemTypeAdapter;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import unnamed.ConsultVideoItemDelegate;
import unnamed.CpdailyItemDelegate;
import unnamed.EmptyDefaultItemDelegate;
import unnamed.HomeCourseItemDelegate;
import unnamed.HomeTaoItemDelegate;
import unnamed.ImageHelper;
import unnamed.PkVoteItemDelegate;
import unnamed.PosterBigItemDelegate;
import unnamed.PosterSmallItemDelegate;
import unnamed.TenantItemDelegate;
import unnamed.TopicsItemDelegate;

/**
 * The news and recommendation feed (home tab, school and tenant news, consult detail
 * recommendations): consult articles and videos, poster, course and market cards, PK votes, topic
 * rows and the nested news and tenant rows. Items no row understands get an empty row.
 *
 * @param isRecommend true in recommendation feeds, where the circle name is shown as the source
 */
public class RecommendAdapter extends MultiItemTypeAdapter<FreshItem> {

    private PkVoteItemDelegate mPkVoteItemDelegate;

    public RecommendAdapter(Context context, List<FreshItem> datas, boolean isRecommend, RecyclerView recyclerView) {
        super(context, datas);
        addItemViewDelegate(new ConsultVideoItemDelegate(isRecommend));
        addItemViewDelegate(new ConsultArticleItemDelegate(isRecommend));
        addItemViewDelegate(new PosterBigItemDelegate(context));
        addItemViewDelegate(new PosterSmallItemDelegate(context));
        addItemViewDelegate(new HomeCourseItemDelegate(context));
        addItemViewDelegate(new HomeTaoItemDelegate(context));
        if (context instanceof Activity) {
            mPkVoteItemDelegate = new PkVoteItemDelegate(context);
            addItemViewDelegate(mPkVoteItemDelegate);
            followListLifetime(recyclerView);
        }
        addItemViewDelegate(new TopicsItemDelegate(context, recyclerView));
        addItemViewDelegate(new CpdailyItemDelegate(context, recyclerView));
        addItemViewDelegate(new TenantItemDelegate(context, recyclerView));
        addItemViewDelegate(new EmptyDefaultItemDelegate());
    }

    /**
     * The vote row listens for new PK comments on the EventBus from its creation; it stops
     * listening while the list is off screen, so lists that are gone do not stay registered.
     */
    private void followListLifetime(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        recyclerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!EventBus.getDefault().isRegistered(mPkVoteItemDelegate)) {
                    EventBus.getDefault().register(mPkVoteItemDelegate);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (EventBus.getDefault().isRegistered(mPkVoteItemDelegate)) {
                    EventBus.getDefault().unregister(mPkVoteItemDelegate);
                }
            }
        });
    }

    /**
     * Where the PK votes of this feed are shown ("今选" on the home tab); used for tracking.
     */
    public void setPkWhere(String pkWhere) {
        if (mPkVoteItemDelegate != null) {
            mPkVoteItemDelegate.setPkWhere(pkWhere);
        }
    }

    /**
     * A consult article (not a video): title, source, reads, time and the cover image when there
     * is one. A tap goes to the adapter's item click listener.
     */
    static class ConsultArticleItemDelegate implements ItemViewDelegate<FreshItem> {

        private final boolean isRecommend;

        ConsultArticleItemDelegate(boolean isRecommend) {
            this.isRecommend = isRecommend;
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_recommend_consult;
        }

        @Override
        public boolean isForViewType(FreshItem item, int position) {
            if (item == null || item.reference == null) {
                return false;
            }
            FreshResource resource = item.reference;
            return "CONSULT".equals(resource.resourceType) && !"CONSULT_VIDEO".equals(resource.getConsultItemType());
        }

        @Override
        public void convert(ViewHolder holder, FreshItem item, int position) {
            FreshResource resource = item.reference;
            holder.setTextAndColor(item.freshId, R.id.tv_recommend_title, TextUtils.isEmpty(resource.title) ? "" : resource.title);
            holder.setVisible(R.id.tv_recommend_top, item.isTop);
            String source = isRecommend || TextUtils.isEmpty(resource.originalAuthor) ? item.circleName : resource.originalAuthor;
            holder.setText(R.id.tv_recommend_source, source == null ? "" : source);
            holder.setVisible(R.id.tv_recommend_read, item.readNum > 0);
            holder.setText(R.id.tv_recommend_read, item.readNum + "阅读");
            holder.setText(R.id.tv_recommend_time, item.publishTime == null ? "" : item.publishTime);
            String cover = resource.consultImg;
            if (!TextUtils.isEmpty(cover) && cover.contains(",")) {
                cover = cover.split(",")[0];
            }
            ImageView coverView = holder.getView(R.id.iv_recommend_cover);
            if (TextUtils.isEmpty(cover)) {
                holder.setVisible(R.id.iv_recommend_cover, false);
            } else {
                holder.setVisible(R.id.iv_recommend_cover, true);
                ImageHelper.loadInto(ImageHelper.toFullUrl(cover), coverView);
            }
        }

        @Override
        public boolean isDefault() {
            return false;
        }
    }
}
