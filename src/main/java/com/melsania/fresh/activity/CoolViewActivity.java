/*
 * Full-screen pager that previews a list of pictures passed in by Intent, starting at a requested
 * index. Injection copies the serialized PicBean list and the start position into fields. View
 * binding then gives the list to the injected adapter, sets the pager's page and writes a counter
 * such as "3/7". It also wires tap-to-close and long-press-to-save through the adapter's
 * listeners, and a page-change listener keeps the counter in step as the user swipes.
 */
package com.melsania.fresh.activity;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;

import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;
import com.melsania.fresh.adapter.CoolViewPhotoAdapter;
import com.melsania.fresh.bean.PicBean;
import com.melsania.fresh.interfaces.OnCoolViewPhotoOnLongClickListener;
import com.melsania.fresh.interfaces.OnCoolViewPhotoOnclickListener;
import com.melsania.fresh.utils.IntentHelper;
import com.melsania.fresh.utils.PixelsUtils;
import com.melsania.fresh.views.CircleTextView;
import com.melsania.fresh.views.coolview.MultiTouchViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * @说明：预览用的 大图
 */
@EActivity(R.layout.activity_coolview)
public class CoolViewActivity extends BaseActivity {

    private Context mContext;
    /**
     * Intent extra keys: ARRAY_LIST carries a Serializable List<PicBean>, and POSITION_KEY carries
     * the zero-based start index.
     */
    public static final String ARRAY_LIST = "ARRAY_LIST";
    public static final String POSITION_KEY = "POSITION_KEY";
    /**
     * The adapter is given this same list object, so the index reported by a long-press picks the
     * PicBean shown on that page.
     */
    private List<PicBean> mList = new ArrayList<>();

    @ViewById
    CircleTextView tv_pager;

    @ViewById
    MultiTouchViewPager viewPager;
    private int width;///屏宽
    private int position_key;
    private File parent;

    @Bean
    CoolViewPhotoAdapter mPhotoAdapter;

    private boolean isDownLoad;

    @AfterInject
    void afterInject() {
        AppManager.getAppManager().addActivity(this);
        width = PixelsUtils.getInstance().getWidth();
        if (getIntent().hasExtra(ARRAY_LIST)) {
            // The local variable shadows the field, hence this.mList below; a null or empty extra
            // leaves the field's list empty.
            List<PicBean> mList = (List<PicBean>) getIntent().getSerializableExtra(ARRAY_LIST);
            if (mList != null && !mList.isEmpty()) {
                this.mList.addAll(mList);
            }
        }
        if (getIntent().hasExtra(POSITION_KEY)) {
            // Without the extra, the start position stays 0.
            this.position_key = getIntent().getIntExtra(POSITION_KEY, 0);
        }
    }

    @AfterViews
    void initViews() {
        tv_pager.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.gray_senve));
        mPhotoAdapter.setmList(mList);
        viewPager.setAdapter(mPhotoAdapter);

        // An out-of-range start index is ignored and the pager stays on its first page.
        if (position_key < mList.size())
            viewPager.setCurrentItem(position_key);
        // The counter is one-based: position_key 2 with 5 pictures shows "3/5".
        tv_pager.setText((position_key + 1) + "/" + mList.size());

        initListener();

        //单击
        mPhotoAdapter.setOnCoolViewPhotoOnclickListener(new OnCoolViewPhotoOnclickListener() {
            @Override
            public void onClick(int index) {
                // A single tap on any photo closes the preview.
                finish();
            }
        });
        //长按：保存图片
        mPhotoAdapter.setOnCoolViewPhotoOnLongClickListener(new OnCoolViewPhotoOnLongClickListener() {
            @Override
            public void onClick(int index) {
                Log.e("x", "-----------------------Long:" + index);
                // index is the position reported by the adapter's long-press; that PicBean's pic
                // value is handed to the save screen.
                IntentHelper.goToSaveImg(CoolViewActivity.this, mList.get(index).getPic());
            }
        });
    }


    public void initListener() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // position is zero-based, so swiping to the first page shows "1/n".
                tv_pager.setText((position + 1) + "/" + mList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
