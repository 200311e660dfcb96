/*
 * Shows three review-status lists (approved, waiting, failed) as swipeable tabs. initView attaches
 * the adapter before linking the TabLayout, so the tabs are built from getPageTitle. It then
 * selects the page given by the pageNo extra, which defaults to the first.
 */
package com.melsania.fresh.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.melsania.fresh.R;
import com.melsania.fresh.activity.fragment.ApprovedFragment;
import com.melsania.fresh.activity.fragment.FailureFragment;
import com.melsania.fresh.activity.fragment.WaitFragment;
import com.melsania.fresh.helper.Logger;
import com.melsania.fresh.helper.ToolBarHelper;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@SuppressWarnings("all")
@EActivity(R.layout.activity_ingredients_manager)
public class IngredientsManagerActivity extends SimpleActivity {
    @ViewById(R.id.tab_layout)
    TabLayout tabLayout;
    @ViewById(R.id.view_pager)
    ViewPager viewPager;

    @Override
    public void onCreateCustomToolBar(ToolBarHelper toolbar) {
        super.onCreateCustomToolBar(toolbar);
        toolbar.getToolBarTitleText().setText("商品管理");
    }

    @AfterViews
    void initView(){
        SampleFragmentPagerAdapter adapter = new SampleFragmentPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);

        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        // ViewPager clamps the index to the page range, so an out-of-range pageNo lands on the
        // nearest valid tab.
        int pageNo = getIntent().getIntExtra("pageNo", 0);
        viewPager.setCurrentItem(pageNo);
    }

    /**
     * Each fragment gets its position under ingredients_manager_page_number. The default label
     * sits with case 0, so any position other than 1 or 2 yields an ApprovedFragment.
     */
    private Fragment createFragment(int pageNum) {
        Bundle bundle = new Bundle();
        bundle.putInt("ingredients_manager_page_number", pageNum);
        Fragment fragment;
        switch (pageNum) {
            default:
            case 0:
                fragment = new ApprovedFragment();
                break;
            case 1:
                fragment = new WaitFragment();
                break;
            case 2:
                fragment = new FailureFragment();
                break;
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    public class SampleFragmentPagerAdapter extends FragmentPagerAdapter {
        /**
         * PAGE_COUNT must match the length of tabTitles, because getPageTitle indexes that array
         * directly with every position below the count.
         */
        final int PAGE_COUNT = 3;
        private String tabTitles[] = new String[]{"通过审核", "等待审核", "审核失败"};

        public SampleFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }

        /**
         * FragmentPagerAdapter calls this only when the FragmentManager does not already hold the
         * fragment for that position, so a new fragment is not built on every swipe.
         */
        @Override
        public Fragment getItem(int position) {
            Logger.e("getItem方法调用");
            return createFragment(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }
}
