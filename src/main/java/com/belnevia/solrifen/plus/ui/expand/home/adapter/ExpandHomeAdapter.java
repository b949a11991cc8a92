/*
 * Builds the RecyclerView adapter for a list of Imprint items. It registers six item view
 * delegates with the multi-type base adapter that holds the list: three numbered graphic variants,
 * a four-graphic one, a text one and a video one.
 */
package com.belnevia.solrifen.plus.ui.expand.home.adapter;

import android.content.Context;

import com.belnevia.solrifen.plus.model.Imprint;
import com.belnevia.solrifen.widget.recyclerview.MultiItemTypeAdapter;

import java.util.List;

import unnamed.FourGraphicDelegate;
import unnamed.ImprintGraphicOneDelegate;
import unnamed.ImprintGraphicThreeDelegate;
import unnamed.ImprintGraphicTwoDelegate;
import unnamed.ImprintTextDelegate;
import unnamed.ImprintVideoDelegate;

public class ExpandHomeAdapter extends MultiItemTypeAdapter<Imprint> {

    /**
     * The list goes to the base constructor unchanged, and every delegate is added before the
     * constructor returns.
     */
    public ExpandHomeAdapter(Context context, List<Imprint> datas) {
        super(context, datas);

        addItemViewDelegate(new ImprintGraphicOneDelegate());
        addItemViewDelegate(new ImprintGraphicTwoDelegate());
        addItemViewDelegate(new ImprintGraphicThreeDelegate());
        addItemViewDelegate(new FourGraphicDelegate());
        addItemViewDelegate(new ImprintTextDelegate());
        addItemViewDelegate(new ImprintVideoDelegate());

    }
}
