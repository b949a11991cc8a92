/*
 * Builds a multi-type list adapter for the elements of a guide section. It first passes the
 * context and element list to the base adapter, then registers nine item view delegates with it.
 * Which delegate renders an element is decided by the base adapter and the delegates, not here.
 */
package com.belnevia.solrifen.plus.ui.teacher.search.adapter;

import android.content.Context;

import com.belnevia.solrifen.plus.model.BoyaGuide;
import com.belnevia.solrifen.widget.recyclerview.MultiItemTypeAdapter;

import java.util.List;

import unnamed.GuideDownloadDelegate;
import unnamed.GuideImageDelegate;
import unnamed.GuideLinkDelegate;
import unnamed.GuideOlDelegate;
import unnamed.GuidePositionDelegate;
import unnamed.GuideTelDelegate;
import unnamed.GuideTextDelegate;
import unnamed.GuideUnknownDelegate;
import unnamed.GuideVideoDelegate;

public class GuideMultiTypeAdapter extends MultiItemTypeAdapter<BoyaGuide.SectionListEntity.ElementListEntity> {
    public GuideMultiTypeAdapter(Context context, List<BoyaGuide.SectionListEntity.ElementListEntity> datas) {
        super(context, datas);
        // Delegates are added in this fixed order, with a new instance of each for every adapter.
        addItemViewDelegate(new GuideUnknownDelegate());
        addItemViewDelegate(new GuideTextDelegate());
        addItemViewDelegate(new GuidePositionDelegate());
        addItemViewDelegate(new GuideOlDelegate());
        addItemViewDelegate(new GuideTelDelegate());
        addItemViewDelegate(new GuideLinkDelegate());
        addItemViewDelegate(new GuideDownloadDelegate());
        addItemViewDelegate(new GuideImageDelegate());
        addItemViewDelegate(new GuideVideoDelegate());

    }


}
