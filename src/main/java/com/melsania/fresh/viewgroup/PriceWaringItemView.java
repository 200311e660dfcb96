/*
 * Shows one row of a price warning list. The constructor works out fixed column widths as
 * fractions of the screen width, initViews applies them to the cells once the views are bound, and
 * onBind fills the cells from an EarlyWaringBean. The widths are computed before any view exists,
 * so they are kept in fields until initViews runs.
 */
package com.melsania.fresh.viewgroup;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.R;
import com.melsania.fresh.bean.JsonBean.EarlyWaringBean;
import com.melsania.fresh.utils.PixelsUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.adapter_price_waring_item)
public class PriceWaringItemView extends BaseItemView {

    private Context mContext;
    /**
     * Cast of the application context: construction throws ClassCastException if the application
     * object is not an AppContext.
     */
    private AppContext mApplication;

    @ViewById
    RelativeLayout rl_self;
    @ViewById
    TextView tv_name,tv_price_sample,tv_price_self,tv_price, tv_self;

    private int width1;
    private int width2;
    private int width3;
    private int width4;
    private int width5;

    public PriceWaringItemView(Context context) {
        super(context);
        mContext = context;
        mApplication = (AppContext) mContext.getApplicationContext();
        // Fractions of the screen width, truncated to int: with a width of 1080 this gives 108,
        // 324 and 216 pixels for the 10%, 30% and 20% columns.
        width1 = (int) (PixelsUtils.getInstance().getWidth() * 0.1f);
        width2 = (int) (PixelsUtils.getInstance().getWidth() * 0.3f);
        width3 = (int) (PixelsUtils.getInstance().getWidth() * 0.2f);
        width4 = (int) (PixelsUtils.getInstance().getWidth() * 0.2f);
        width5 = (int) (PixelsUtils.getInstance().getWidth() * 0.2f);
    }

    @AfterViews
    void initViews() {
        // Each cell gets an exact pixel width and the full height of the row.
        rl_self.setLayoutParams(new LinearLayout.LayoutParams(width1, LinearLayout.LayoutParams.MATCH_PARENT));
        tv_name.setLayoutParams(new LinearLayout.LayoutParams(width2, LinearLayout.LayoutParams.MATCH_PARENT));
        tv_price_sample.setLayoutParams(new LinearLayout.LayoutParams(width3, LinearLayout.LayoutParams.MATCH_PARENT));
        tv_price_self.setLayoutParams(new LinearLayout.LayoutParams(width3, LinearLayout.LayoutParams.MATCH_PARENT));
        tv_price.setLayoutParams(new LinearLayout.LayoutParams(width3, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onBind(Object mData, int position) {

        EarlyWaringBean waringBean = (EarlyWaringBean) mData;

        // Only an isOwn value of exactly 1 shows the marker. INVISIBLE rather than GONE keeps the
        // marker's space in the layout, so the other cells do not shift.
        if (waringBean.getIsOwn() == 1) {
            tv_self.setVisibility(View.VISIBLE);
        } else {
            tv_self.setVisibility(View.INVISIBLE);
        }

        tv_name.setText(waringBean.getName());
        tv_price_sample.setText("" + waringBean.getSampleMoney());
        tv_price_self.setText("" + waringBean.getCurrentMoney());
        tv_price.setText("" + waringBean.getBalance());

    }
}
