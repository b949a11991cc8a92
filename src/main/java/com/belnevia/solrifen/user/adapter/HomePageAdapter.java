/*
 * Shows a list of FreshItem feed entries through the shared multi-type adapter, registering ten
 * delegates: one to four graphics, text, video, vote, link, forward and an empty default.
 */
package com.belnevia.solrifen.user.adapter;

import android.app.Activity;
import android.content.Context;

import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.widget.recyclerview.MultiItemTypeAdapter;

import java.util.List;

import unnamed.FourGraphicItemDelegate;
import unnamed.OneGraphicItemDelegate;
import unnamed.ThreeGraphicItemDelegate;
import unnamed.TwoGraphicItemDelegate;
import unnamed.EmptyDefaultItemDelegate;
import unnamed.VideoItemDelegate;
import unnamed.LinkItemDelegate;
import unnamed.VoteItemDelegate;
import unnamed.ForwardItemDelegate;
import unnamed.TextItemDelegate;

public class HomePageAdapter extends MultiItemTypeAdapter<FreshItem>{

    public HomePageAdapter(Context context, List<FreshItem> datas) {
        super(context, datas);
        addItemViewDelegate(new OneGraphicItemDelegate());
        addItemViewDelegate(new TwoGraphicItemDelegate());
        addItemViewDelegate(new ThreeGraphicItemDelegate());
        addItemViewDelegate(new FourGraphicItemDelegate());
        addItemViewDelegate(new TextItemDelegate());
        // The context is cast to Activity for the video delegate, so this adapter must be built
        // with an Activity context, or construction throws ClassCastException. The delegate's
        // second argument is passed as null.
        addItemViewDelegate(new VideoItemDelegate((Activity) context, null));
        addItemViewDelegate(new VoteItemDelegate());
        addItemViewDelegate(new LinkItemDelegate());
        addItemViewDelegate(new ForwardItemDelegate());
        // EmptyDefaultItemDelegate is added after all the specific delegates.
        addItemViewDelegate(new EmptyDefaultItemDelegate());
    }
}
