/*
 * Wraps a WelfareAgencyBean list in MultiItemTypeAdapter, with WelfareAgencyItemDelegate as the
 * only row delegate this constructor registers.
 */
package com.belnevia.solrifen.user.welfareagency;

import android.content.Context;

import com.belnevia.solrifen.user.bean.WelfareAgencyBean;
import com.belnevia.solrifen.widget.recyclerview.MultiItemTypeAdapter;

import java.util.List;

import unnamed.WelfareAgencyItemDelegate;

public class WelfareAgencyAdapter extends MultiItemTypeAdapter<WelfareAgencyBean>{


    public WelfareAgencyAdapter(Context context, List<WelfareAgencyBean> welfareAgencyBeans) {
        super(context,welfareAgencyBeans);

        addItemViewDelegate(new WelfareAgencyItemDelegate(context));
    }

}
