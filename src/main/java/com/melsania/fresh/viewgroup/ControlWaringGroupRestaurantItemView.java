/*
 * One row in a warning-control list that renders a group, a restaurant type with an editable float
 * value, or a sample entry, selected by the mode passed to the constructor. onBind casts the item
 * to the bean type matching that mode and shows or hides the float area and operation icon. Taps
 * on the row, the float text and the operation icon are forwarded to the BaseItemView item
 * listener with numeric codes that tell the caller which part was tapped.
 */
package com.melsania.fresh.viewgroup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.R;
import com.melsania.fresh.bean.EarlyGroupBean;
import com.melsania.fresh.utils.StringUtils;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.adapter_control_waring_detail_restaurant_item)
public class ControlWaringGroupRestaurantItemView extends BaseItemView {

    @ViewById
    ImageView img_operation;
    @ViewById
    TextView tv_name, tv_float;
    @ViewById
    LinearLayout ll_float;
    private AppContext mApplication;
    private Context mContext;
    /**
     * Fixed for the view's lifetime; decides both which bean type onBind casts to and whether row
     * taps are forwarded.
     */
    private int type;
    /**
     * Mode values for type; any other value makes onBind change nothing and row taps do nothing.
     */
    public static final int Group_Key = 1001;
    public static final int Restaurant_Key = 1002;
    public static final int Sample_Key = 1003;


    public ControlWaringGroupRestaurantItemView(Context context, int mtype) {
        super(context);
        this.mContext = context;
        mApplication = (AppContext) mContext.getApplicationContext();
        type = mtype;
    }


    @Override
    public void onBind(Object mData, int position) {
        switch (type) {
            case Group_Key:
                EarlyGroupBean bean = (EarlyGroupBean) mData;
                tv_name.setText(bean.getGroupname());
                ll_float.setVisibility(View.GONE);
                img_operation.setVisibility(View.VISIBLE);

                break;
            case Restaurant_Key:
                EarlyGroupBean.EarlyRestaurantBean resBean = (EarlyGroupBean.EarlyRestaurantBean) mData;
                tv_name.setText(resBean.getResTypeName());
                ll_float.setVisibility(View.VISIBLE);
                String str = StringUtils.toTwoFloat(resBean.getFloatNumber());
                tv_float.setText(str);
                // Only isEdit == 1 shows the operation icon and makes the float underlined and
                // tappable; otherwise the icon goes INVISIBLE, keeping its space, and
                // setClickable(false) stops taps on the float from reaching onClick.
                if (resBean.getIsEdit() == 1) {
                    img_operation.setVisibility(View.VISIBLE);
                    tv_float.setBackgroundResource(R.drawable.board_bottom_green_line);
                    tv_float.setClickable(true);
                } else {
                    img_operation.setVisibility(View.INVISIBLE);
                    tv_float.setBackgroundResource(R.color.full_transparent);
                    tv_float.setClickable(false);
                }
                break;
            case Sample_Key:
                EarlyGroupBean.EarlyRestaurantBean earlyBean = (EarlyGroupBean.EarlyRestaurantBean) mData;
                tv_name.setText(earlyBean.getResTypeName());
                // Sample rows never show a float value, only the name and, when editable, the
                // operation icon.
                ll_float.setVisibility(View.GONE);
                if (earlyBean.getIsEdit() == 1) {
                    img_operation.setVisibility(View.VISIBLE);
                } else {
                    img_operation.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                break;
        }

    }

    @Click({R.id.rl_itemview, R.id.img_operation, R.id.tv_float})
    void onClick(View view) {
        // Codes sent to the listener: a group row tap sends (0, 0), a float tap (2, 0) and an icon
        // tap (1, 1); the listener must be set beforehand since it is used without a null check.
        switch (view.getId()) {
            case R.id.rl_itemview:
                if (type == Group_Key) {
                    getmOnItemByIdClickListener().onByIdClick(view, 0, 0);
                }
                break;
            case R.id.tv_float:
                getmOnItemByIdClickListener().onByIdClick(view, 2, 0);
                break;
            case R.id.img_operation:
                getmOnItemByIdClickListener().onByIdClick(view, 1, 1);
                break;
            default:
                break;
        }
    }
}
