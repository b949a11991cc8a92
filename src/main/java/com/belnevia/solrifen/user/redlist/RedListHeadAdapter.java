/*
 * Wraps a UserHotVo list in MultiItemTypeAdapter and registers five row delegates on it, so one
 * list can hold differently laid-out entries.
 */
package com.belnevia.solrifen.user.redlist;

import android.content.Context;

import com.belnevia.solrifen.user.bean.UserHotVo;
import com.belnevia.solrifen.widget.recyclerview.MultiItemTypeAdapter;

import java.util.List;

import unnamed.CommonRedListItemDelegate;
import unnamed.HeadMoreItemDelegate;
import unnamed.SecondRedListItemDelegate;
import unnamed.ThirdRedListItemDelegate;
import unnamed.TopRedListItemDelegate;

public class RedListHeadAdapter extends MultiItemTypeAdapter<UserHotVo>{


    public RedListHeadAdapter(Context context, List<UserHotVo> userHotVos) {
        super(context,userHotVos);

        // The list reaches the base class before any delegate is added; the delegates are added in
        // this order, and each one gets the same context.
        addItemViewDelegate(new TopRedListItemDelegate(context));
        addItemViewDelegate(new SecondRedListItemDelegate(context));
        addItemViewDelegate(new ThirdRedListItemDelegate(context));
        addItemViewDelegate(new CommonRedListItemDelegate(context));
        addItemViewDelegate(new HeadMoreItemDelegate(context));
    }

}
