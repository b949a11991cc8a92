package com.belnevia.solrifen.plus.ui.todaytao.makermylist;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.ui.todaytao.makermylist.bought.MakerBoughtListFragment;
import com.belnevia.solrifen.plus.ui.todaytao.makermylist.my.MakerMyListFragment;
import com.belnevia.solrifen.plus.ui.todaytao.makermylist.sold.MakerSoldListFragment;

/**
 * The maker's own page: the products I published, the orders of my products and the orders I
 * placed, on three pages switched by the tabs at the top.
 */
public class MakerMyOrderListFragment extends MvpFragment {

    TextView tvTabMine;
    TextView tvTabSold;
    TextView tvTabBought;
    ViewPager viewPager;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_maker_my_order_list;
    }

    /**
     * No presenter is created for this container.
     */
    @Override
    public void inject() {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvTabMine = view.findViewById(R.id.tv_tab_mine);
        tvTabSold = view.findViewById(R.id.tv_tab_sold);
        tvTabBought = view.findViewById(R.id.tv_tab_bought);
        viewPager = view.findViewById(R.id.view_pager);
        view.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 is my products, 1 the sold orders and any other position the bought
                // orders; this must match the tab indices below.
                return position == 0 ? MakerMyListFragment.newInstance()
                        : position == 1 ? MakerSoldListFragment.newInstance() : MakerBoughtListFragment.newInstance();
            }

            @Override
            public int getCount() {
                // Must stay equal to the number of tabs and the cases in getItem and selectTab.
                return 3;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        tvTabMine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(0);
            }
        });
        tvTabSold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
            }
        });
        tvTabBought.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(2);
            }
        });
        // ViewPager does not call onPageSelected for the first page shown, so the first tab is
        // highlighted by hand.
        selectTab(0);
    }

    /**
     * Marks exactly one tab selected, giving it the first color and the others the second; a
     * position outside 0 to 2 selects none.
     */
    private void selectTab(int position) {
        tvTabMine.setSelected(position == 0);
        tvTabSold.setSelected(position == 1);
        tvTabBought.setSelected(position == 2);
        tvTabMine.setTextColor(position == 0 ? 0xFF333333 : 0xFF999999);
        tvTabSold.setTextColor(position == 1 ? 0xFF333333 : 0xFF999999);
        tvTabBought.setTextColor(position == 2 ? 0xFF333333 : 0xFF999999);
    }
}
