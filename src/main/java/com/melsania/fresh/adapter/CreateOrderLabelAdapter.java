/*
 * Shows person setting beans as order labels grouped by group id. getItemViewType gives the first
 * bean of each run with the same group id the title type (1001), and later beans the content type
 * (1002). onCreateItemView passes that type to SettingOrderLabelItemView_.build, so title and
 * content rows can differ. convertBindViewHolder binds each bean with its position. It forwards
 * clicks on child views, with that position, to the listener set through
 * setmOnItemViewByIdClickListener.
 */
package com.melsania.fresh.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.melsania.fresh.bean.JsonBean.PersonSettingBean;
import com.melsania.fresh.interfaces.OnItemByIdClickListener;
import com.melsania.fresh.interfaces.OnItemViewByIdClickListener;
import com.melsania.fresh.viewgroup.SettingOrderLabelItemView;
import com.melsania.fresh.viewgroup.SettingOrderLabelItemView_;
import com.melsania.fresh.viewgroup.ViewWrapper;

public class CreateOrderLabelAdapter extends BaseAdapterView<PersonSettingBean, SettingOrderLabelItemView> {
    private int title_type = 1001;
    private int content_type = 1002;
    private Context mContext;
    private OnItemViewByIdClickListener mOnItemViewByIdClickListener;

    public CreateOrderLabelAdapter(Context context) {
        mContext = context;
    }


    @Override
    protected SettingOrderLabelItemView onCreateItemView(ViewGroup parent, int viewType) {

        return SettingOrderLabelItemView_.build(mContext, viewType);
    }


    @Override
    public void convertBindViewHolder(ViewWrapper<SettingOrderLabelItemView> holder, final int position) {
        SettingOrderLabelItemView view = holder.getView();
        PersonSettingBean dataBean = mDatas.get(position);

        view.onBind(dataBean, position);
        view.setmOnItemByIdClickListener(new OnItemByIdClickListener() {
            @Override
            public void onByIdClick(View itemView, int viewId, Object data) {
                // The listener must be set before any row is clicked, or this throws
                // NullPointerException. The position is the one captured when the row was bound.
                mOnItemViewByIdClickListener.onItemByIdClick(itemView, position, viewId, data);
            }
        });
    }


    @Override
    public int getItemViewType(int position) {
        PersonSettingBean itemC = null;
        PersonSettingBean shopC = mDatas.get(position);
        if (position > 0) {
            itemC = mDatas.get(position - 1);
        }

        // getGroupId must be non-null for the current item. For example, group ids 1, 1, 2 give
        // 1001, 1002, 1001, so a title row starts each group.
        return itemC != null ? shopC.getGroupId().equals(itemC.getGroupId()) ? content_type : title_type : title_type;


    }


    public void setmOnItemViewByIdClickListener(OnItemViewByIdClickListener mOnItemViewByIdClickListener) {
        this.mOnItemViewByIdClickListener = mOnItemViewByIdClickListener;
    }
}
