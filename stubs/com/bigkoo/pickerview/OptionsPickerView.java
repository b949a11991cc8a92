// Stand-in for PickerView 2.x's OptionsPickerView (not served by a registry): one to three linked wheels of options in a bottom dialog; reports the chosen indices.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;
import com.bigkoo.pickerview.view.BasePickerView;

import java.util.ArrayList;

public class OptionsPickerView<T> extends BasePickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final WheelView wheel1;
    private final WheelView wheel2;
    private final WheelView wheel3;
    private ArrayList<T> options1Items;
    private ArrayList<ArrayList<T>> options2Items;
    private ArrayList<ArrayList<ArrayList<T>>> options3Items;
    private boolean linkage;
    private OnOptionsSelectListener optionsSelectListener;

    public OptionsPickerView(Context context) {
        super(context);
        wheel1 = new WheelView(context);
        wheel2 = new WheelView(context);
        wheel3 = new WheelView(context);
        wheelsRow.addView(wheel1, wheelParams());
        wheelsRow.addView(wheel2, wheelParams());
        wheelsRow.addView(wheel3, wheelParams());
    }

    public void setPicker(ArrayList<T> optionsItems) {
        setPicker(optionsItems, null, null, false);
    }

    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items, boolean linkage) {
        setPicker(options1Items, options2Items, null, linkage);
    }

    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items,
                          ArrayList<ArrayList<ArrayList<T>>> options3Items, boolean linkage) {
        this.options1Items = options1Items == null ? new ArrayList<T>() : options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        this.linkage = linkage;
        wheel1.setAdapter(new ArrayWheelAdapter<T>(this.options1Items));
        wheel1.setCurrentItem(0);
        wheel2.setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        wheel3.setVisibility(options3Items == null ? View.GONE : View.VISIBLE);
        loadSubWheels(0, 0);
        if (linkage) {
            wheel1.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    loadSubWheels(index, wheel2.getCurrentItem());
                }
            });
            wheel2.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    loadThirdWheel(wheel1.getCurrentItem(), index);
                }
            });
        } else {
            wheel1.setOnItemSelectedListener(null);
            wheel2.setOnItemSelectedListener(null);
        }
    }

    /** Shows the second-level items under option1 (and the third-level ones under the pair). */
    private void loadSubWheels(int option1, int option2) {
        if (options2Items != null) {
            int index = linkage ? option1 : 0;
            ArrayList<T> items = index < options2Items.size() ? options2Items.get(index) : new ArrayList<T>();
            int keep = Math.min(option2, Math.max(0, items.size() - 1));
            wheel2.setAdapter(new ArrayWheelAdapter<T>(items));
            wheel2.setCurrentItem(keep);
            loadThirdWheel(option1, keep);
        }
    }

    private void loadThirdWheel(int option1, int option2) {
        if (options3Items == null) {
            return;
        }
        int i = linkage ? option1 : 0;
        int j = linkage ? option2 : 0;
        ArrayList<T> items = new ArrayList<>();
        if (i < options3Items.size() && j < options3Items.get(i).size()) {
            items = options3Items.get(i).get(j);
        }
        int keep = Math.min(wheel3.getCurrentItem(), Math.max(0, items.size() - 1));
        wheel3.setAdapter(new ArrayWheelAdapter<T>(items));
        wheel3.setCurrentItem(keep);
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1, option2, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        wheel1.setCurrentItem(option1);
        loadSubWheels(wheel1.getCurrentItem(), option2);
        wheel2.setCurrentItem(option2);
        loadThirdWheel(wheel1.getCurrentItem(), wheel2.getCurrentItem());
        wheel3.setCurrentItem(option3);
    }

    public void setCyclic(boolean cyclic) {
        setCyclic(cyclic, cyclic, cyclic);
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        wheel1.setCyclic(cyclic1);
        wheel2.setCyclic(cyclic2);
        wheel3.setCyclic(cyclic3);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
        this.optionsSelectListener = optionsSelectListener;
    }

    @Override
    protected void onSubmit() {
        if (optionsSelectListener != null) {
            optionsSelectListener.onOptionsSelect(wheel1.getCurrentItem(), wheel2.getCurrentItem(),
                    wheel3.getCurrentItem());
        }
    }
}
