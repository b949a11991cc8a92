/*
 * A full-width popup with a scrolling picker over the given strings; confirm closes it and reports
 * the picker's current index to the listener. The constructor hands the list to the picker at
 * build time, and setPosition can preselect an entry afterwards.
 */
package com.solvelor.hyrun.ui.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.solvelor.hyrun.R;
import com.solvelor.hyrun.tools.HYTouchUtils;
import com.solvelor.hyrun.ui.view.EasyPickerView;

import java.util.ArrayList;

public class HYRunItemSelectDialog extends PopupWindow {

    private Activity context;

    private EasyPickerView ep_item_list;

    private View rootView;

    private ArrayList<String> itemList;

    private ItemSelectListener listener;

    public HYRunItemSelectDialog(Activity context, ArrayList<String> itemList) {
        super(context);
        this.context = context;
        this.itemList = itemList;

        this.rootView = LayoutInflater.from(context).inflate(R.layout.popup_hyrun_item_select, null);

        initView();

        this.setContentView(rootView);
    }

    private void initView() {
        this.setFocusable(true);
        this.setBackgroundDrawable(null);
        this.setOutsideTouchable(true);
        // -1 is MATCH_PARENT, so the popup spans the full width.
        this.setWidth(-1);
        this.setAnimationStyle(R.style.my_popupWindow_anim_style_bottom);

        ep_item_list = (EasyPickerView) rootView.findViewById(R.id.ep_item_list);
        ep_item_list.setDataList(itemList);

        rootView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        rootView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirm tap is ignored whenever HYTouchUtils.fastclick() returns false.
                if (!HYTouchUtils.fastclick()) {
                    return;
                }

                submit();
            }
        });

    }

    /**
     * Moves only when 0 < position < size. For example, with five items, 4 moves to the last
     * entry, while 0 and 5 are ignored and leave the picker where it was.
     */
    public void setPosition(int position) {
        if (itemList.size() > position && position > 0) {
            ep_item_list.moveTo(position);
        }
    }

    private void submit() {
        dismiss();

        if (listener != null) {
            // The index is whatever the picker shows at confirm time, which may differ from the
            // position given to setPosition.
            listener.onItemSelect(ep_item_list.getCurIndex());
        }
    }

    /**
     * Only one listener is kept; a later call replaces it.
     */
    public void registerListener(ItemSelectListener listener) {
        this.listener = listener;
    }

    public interface ItemSelectListener {
        void onItemSelect(int position);
    }
}
