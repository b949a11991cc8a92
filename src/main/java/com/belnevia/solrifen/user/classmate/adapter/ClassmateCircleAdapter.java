/*
 * Renders a list of FreshItem entries through row delegates registered with the base multi-type
 * adapter: one per kind of post, plus a header, an unpublished and a default delegate. Two
 * constructors build this set. The listener constructor gives six delegates a shared listener and
 * keeps them in fields. The boolean constructor builds every delegate inline, with a list-type
 * flag or a null listener, and keeps none of them. The three setters push a value into each kept
 * delegate, so they take effect only on an adapter made by the listener constructor.
 */
package com.belnevia.solrifen.user.classmate.adapter;

import android.app.Activity;

import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.user.listener.OnClassmateListener;
import com.belnevia.solrifen.widget.recyclerview.MultiItemTypeAdapter;

import java.util.List;

import unnamed.CircleHeadDelegate;
import unnamed.CustomItemDelegate;
import unnamed.DefaultItemDelegate;
import unnamed.GraphicItemDelegate;
import unnamed.LiveItemDelegate;
import unnamed.NewsLinkItemDelegate;
import unnamed.ShortVideoItemDelegate;
import unnamed.UnpublishItemDelegate;
import unnamed.VideoItemDelegate;

public class ClassmateCircleAdapter extends MultiItemTypeAdapter<FreshItem> {
    /**
     * Fixed location labels of the same String type that setWhere accepts.
     */
    public final static String WHERE_TYPE_CIRCLE="同学圈/校内";
    public final static String WHERE_TYPE_RECOMMAND="同学圈/推荐";
    /**
     * These six fields are assigned only by the listener constructor; the boolean constructor
     * leaves them null, which is why every setter checks each one before use.
     */
    private GraphicItemDelegate commonItemDelegate;
    private ShortVideoItemDelegate shortVideoItemDelegate;
    private CustomItemDelegate customItemDelegate;
    private VideoItemDelegate videoItemDelegate;
    private LiveItemDelegate liveItemDelegate;
    private NewsLinkItemDelegate newsItemDelegate;
    private String where;

    /**
     * Each delegate gets the same listener. The six that carry per-adapter settings are stored
     * before registration so the setters can reach them later. The header, unpublished and default
     * delegates are registered without a reference and never receive those settings.
     */
    public ClassmateCircleAdapter(Activity activity, List<FreshItem> datas, OnClassmateListener i) {
        super(activity, datas);
        commonItemDelegate = new GraphicItemDelegate(activity, i);
        shortVideoItemDelegate = new ShortVideoItemDelegate(activity, i);
        customItemDelegate = new CustomItemDelegate(activity, i);
        newsItemDelegate = new NewsLinkItemDelegate(activity, i);
        videoItemDelegate = new VideoItemDelegate(activity, i);
        liveItemDelegate = new LiveItemDelegate(activity, i);
        addItemViewDelegate(commonItemDelegate);
        addItemViewDelegate(shortVideoItemDelegate);
        addItemViewDelegate(customItemDelegate);
        addItemViewDelegate(new CircleHeadDelegate(activity));
        addItemViewDelegate(newsItemDelegate);
        addItemViewDelegate(videoItemDelegate);
        addItemViewDelegate(liveItemDelegate);
        addItemViewDelegate(new UnpublishItemDelegate());
        addItemViewDelegate(new DefaultItemDelegate());
    }

    /**
     * Builds a fresh delegate set without storing any of it, so setTalkUserId and setModuleName
     * leave these delegates untouched. The graphic and short-video delegates get the list-type
     * flag, and four others get a null listener.
     */
    public ClassmateCircleAdapter(Activity activity, List<FreshItem> datas, boolean listType) {
        super(activity, datas);
        addItemViewDelegate(new GraphicItemDelegate(activity, listType));
        addItemViewDelegate(new ShortVideoItemDelegate(activity, listType));
        addItemViewDelegate(new CircleHeadDelegate(activity));
        addItemViewDelegate(new CustomItemDelegate(activity, null));
        addItemViewDelegate(new NewsLinkItemDelegate(activity, null));
        addItemViewDelegate(new VideoItemDelegate(activity, null));
        addItemViewDelegate(new LiveItemDelegate(activity, null));
        addItemViewDelegate(new UnpublishItemDelegate());
        addItemViewDelegate(new DefaultItemDelegate());
    }


    /**
     * Stores the value on the adapter and copies it into each stored delegate; with the boolean
     * constructor only the field changes.
     */
    public void setWhere(String w) {
        where = w;
        if (commonItemDelegate != null) {
            commonItemDelegate.setWhere(where);
        }
        if (shortVideoItemDelegate != null) {
            shortVideoItemDelegate.setWhere(where);
        }
        if (customItemDelegate != null) {
            customItemDelegate.setWhere(where);
        }
        if (videoItemDelegate != null) {
            videoItemDelegate.setWhere(where);
        }
        if (liveItemDelegate != null) {
            liveItemDelegate.setWhere(where);
        }
        if (newsItemDelegate != null) {
            newsItemDelegate.setWhere(where);
        }
    }

    /**
     * Unlike setWhere, keeps no copy on the adapter: the id goes straight to the six stored
     * delegates and is dropped for an adapter made by the boolean constructor.
     */
    public void setTalkUserId(String userId) {
        if (commonItemDelegate != null) {
            commonItemDelegate.setTalkUserId(userId);
        }
        if (shortVideoItemDelegate != null) {
            shortVideoItemDelegate.setTalkUserId(userId);
        }
        if (customItemDelegate != null) {
            customItemDelegate.setTalkUserId(userId);
        }
        if (videoItemDelegate != null) {
            videoItemDelegate.setTalkUserId(userId);
        }
        if (liveItemDelegate != null) {
            liveItemDelegate.setTalkUserId(userId);
        }
        if (newsItemDelegate != null) {
            newsItemDelegate.setTalkUserId(userId);
        }
    }


    /**
     * Same forwarding as setTalkUserId: the name reaches only the six stored delegates and is not
     * kept here.
     */
    public void setModuleName(String moduleName) {
        if (commonItemDelegate != null) {
            commonItemDelegate.setModuleName(moduleName);
        }
        if (shortVideoItemDelegate != null) {
            shortVideoItemDelegate.setModuleName(moduleName);
        }
        if (customItemDelegate != null) {
            customItemDelegate.setModuleName(moduleName);
        }
        if (videoItemDelegate != null) {
            videoItemDelegate.setModuleName(moduleName);
        }
        if (liveItemDelegate != null) {
            liveItemDelegate.setModuleName(moduleName);
        }
        if (newsItemDelegate != null) {
            newsItemDelegate.setModuleName(moduleName);
        }
    }

}
