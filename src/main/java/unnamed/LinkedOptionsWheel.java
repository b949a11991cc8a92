/*
 * Drives up to three WheelView pickers as a linked cascade, where the second and third wheels show
 * sub-lists chosen by the positions of the wheels before them. setPicker must be called first. It
 * looks up the wheels in the given view, loads the first sub-lists, hides unused wheels and, when
 * linkage is on, attaches listeners. When wheel one moves, its listener reloads wheel two and then
 * runs wheel two's listener to reload wheel three. Positions are clamped into each new list's
 * range. setCurrentItems and getCurrentItems read and restore the three indices.
 */
package unnamed;

import android.view.View;

import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;
import com.belnevia.widget.R;

import java.util.ArrayList;

public class LinkedOptionsWheel<T> {

    private View view;

    private WheelView optionsWheel1;
    private WheelView optionsWheel2;
    private WheelView optionsWheel3;
    //选项1
    private ArrayList<T> options1Items;
    //选项2
    private ArrayList<ArrayList<T>> options2Items;
    //选项3
    private ArrayList<ArrayList<ArrayList<T>>> options3Items;

    private boolean linkage = false;//有联动效果


    /**
     * 设置选项的联动监听
     */
    private OnItemSelectedListener onOptions1Selected;
    /**
     * Both listeners stay null until setPicker builds them. The first one calls the second
     * directly, so they must be built together.
     */
    private OnItemSelectedListener onOptions2Selected;

    /**
     * @param view 传入视图对象
     */
    public LinkedOptionsWheel(View view) {
        // The wheels are not looked up here. Any other method called before setPicker would hit
        // null wheel fields.
        super();
        this.view = view;
        setView(view);
    }

    public void setView(View view) {
        this.view = view;
    }


    /**
     *设置选项
     * @param options1Items 选项列表对象
     * @param options2Items 选项列表对象
     * @param options3Items 选项列表对象
     */
    public void setPicker(ArrayList<T> options1Items,
                          ArrayList<ArrayList<T>> options2Items,
                          ArrayList<ArrayList<ArrayList<T>>> options3Items,boolean hasLinkage) {
        this.linkage  = hasLinkage;
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;

        // 选项1
        int textSize;
        // The adapter's size value depends on how many levels are present: 12 for one level, 8 for
        // two and 4 for three.
        if (this.options2Items == null) {
            textSize = 12;
        } else if (this.options3Items == null) {
            textSize = 8;
        } else {
            textSize = 4;
        }

        optionsWheel1 = (WheelView) view.findViewById(R.id.options1);
        optionsWheel1.setAdapter(new ArrayWheelAdapter<T>(this.options1Items, textSize));// 设置显示数据
        optionsWheel1.setCurrentItem(0);// 初始化时显示的数据

        // 选项2
        optionsWheel2 = (WheelView) view.findViewById(R.id.options2);
        // Wheel two starts on the sub-list of the first top-level option, which matches wheel one
        // being set to 0 above.
        if (options2Items!=null && options2Items.size()!=0) {
            optionsWheel2.setAdapter(new ArrayWheelAdapter<T>(this.options2Items.get(0)));
        }
        optionsWheel2.setCurrentItem(optionsWheel1.getCurrentItem());

        // 选项3
        optionsWheel3 = (WheelView) view.findViewById(R.id.options3);
        if (options3Items != null && options3Items.size()!=0){
            optionsWheel3.setAdapter(new ArrayWheelAdapter<T>(this.options3Items.get(0).get(0)));// 设置显示数据
        }

        optionsWheel3.setCurrentItem(optionsWheel3.getCurrentItem());// 初始化时显示的数据

        optionsWheel1.setTextSize(25);
        optionsWheel2.setTextSize(25);
        optionsWheel3.setTextSize(25);

        // A missing level hides its wheel. getCurrentItems still reports that wheel's index.
        if (this.options2Items == null) {
            optionsWheel2.setVisibility(View.GONE);
        }

        if (this.options3Items == null) {
            optionsWheel3.setVisibility(View.GONE);
        }

        /**
         * 选项1的监听器
         */
        onOptions1Selected = new OnItemSelectedListener() {

            @Override
            public void onItemSelected(int index) {
                int opt2Select = 0;
                if (LinkedOptionsWheel.this.options2Items != null) {
                    opt2Select = optionsWheel2.getCurrentItem();

                    // Keeps the old second-level position when it fits the new list. For example,
                    // position 5 with a new list of 3 items becomes 2.
                    if (opt2Select >= LinkedOptionsWheel.this.options2Items.get(index).size() - 1) {
                        opt2Select = LinkedOptionsWheel.this.options2Items.get(index).size() - 1;
                    }

                    optionsWheel2.setAdapter(new ArrayWheelAdapter<T>(LinkedOptionsWheel.this.options2Items.get(index)));
                    optionsWheel2.setCurrentItem(opt2Select);
                }

                if (LinkedOptionsWheel.this.options3Items != null) {
                    // Reloads wheel three for the clamped second-level position, so all three
                    // wheels stay consistent.
                    onOptions2Selected.onItemSelected(opt2Select);
                }
            }
        };


        /**
         * 选项2的监听器
         */
        onOptions2Selected = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                ArrayList<ArrayList<T>> options2Items = LinkedOptionsWheel.this.options2Items;
                ArrayList<ArrayList<ArrayList<T>>> options3Items = LinkedOptionsWheel.this.options3Items;
                if (options3Items != null) {
                    // The first-level position is clamped to the last valid index of options3Items
                    // before it is used to look up wheel two's list.
                    int opt1Select = optionsWheel1.getCurrentItem();
                    if (opt1Select >= options3Items.size() - 1) {
                        opt1Select = options3Items.size() - 1;
                    }


                    if (index >= options2Items.get(opt1Select).size() - 1) {
                        index = options2Items.get(opt1Select).size() - 1;
                    }
                    int opt3 = optionsWheel3.getCurrentItem();

                    int opt3Select = 0;

                    // The current third-level position is kept if it fits the new list, and
                    // otherwise moved to its last item.
                    if (opt3 >= options3Items.get(opt1Select).get(index).size() - 1) {
                        opt3Select = options3Items.get(opt1Select).get(index).size() - 1;
                    }else {
                        opt3Select = opt3;
                    }

                    optionsWheel3.setAdapter(new ArrayWheelAdapter<T>(options3Items.get(optionsWheel1.getCurrentItem()).get(index)));
                    optionsWheel3.setCurrentItem(opt3Select);
                }

            }
        };

        // Without linkage, no listeners are attached, and wheels two and three keep the first
        // sub-lists loaded above.
        if (options2Items != null && linkage)
            optionsWheel1.setOnItemSelectedListener(onOptions1Selected); //添加联动监听
        if (options3Items != null && linkage)
            optionsWheel2.setOnItemSelectedListener(onOptions2Selected);
    }
    /**
     * 设置是否循环滚动
     * @param cyclic 是否循环滚动
     */
    public void setCyclic(boolean cyclic) {
        // 是否循环滚动
        optionsWheel1.setCyclic(cyclic);
        // Needs setPicker to have run, since the wheel fields are only assigned there.
        optionsWheel2.setCyclic(cyclic);
        optionsWheel3.setCyclic(cyclic);
    }

    /**
     * 设置是否循环滚动独立设置，针对多级联动问题，可以设置最外一级是否循环滚动
     * @param cyclic1 选项1是否循环滚动
     * @param cyclic2 选项2是否循环滚动
     * @param cyclic3 选项3是否循环滚动
     */
    public void setCyclicEach(boolean cyclic1,boolean cyclic2,boolean cyclic3) {
        // 是否循环滚动
        optionsWheel1.setCyclic(cyclic1);
        optionsWheel2.setCyclic(cyclic2);
        optionsWheel3.setCyclic(cyclic3);
    }

    public int[] getCurrentItems(){
        // Returns the positions in wheel order. Hidden wheels still report their own current item.
        int[] currentItems = new int[3];
        currentItems[0] = optionsWheel1.getCurrentItem();
        currentItems[1] = optionsWheel2.getCurrentItem();
        currentItems[2] = optionsWheel3.getCurrentItem();
        return currentItems;
    }

    public void setCurrentItems(int option1,int option2,int option3){
        // With linkage, the matching sub-lists are loaded before the positions are set, so wheels
        // two and three index into the lists for option1 and option2.
        if (linkage){
            loadSubAdapters(option1, option2, option3);
        }
        optionsWheel1.setCurrentItem(option1);
        optionsWheel2.setCurrentItem(option2);
        optionsWheel3.setCurrentItem(option3);
    }

    private void loadSubAdapters(int option1, int option2, int option3) {
        // No bounds are checked here. option1 must be valid in options2Items and options3Items,
        // and option2 in the inner list.
        if (options2Items != null) {
            optionsWheel2.setAdapter(new ArrayWheelAdapter<T>(options2Items.get(option1)));
            optionsWheel2.setCurrentItem(option2);
        }
        if (options3Items != null) {
            optionsWheel3.setAdapter(new ArrayWheelAdapter<T>(options3Items.get(option1).get(option2)));
            optionsWheel3.setCurrentItem(option3);
        }
    }
}
