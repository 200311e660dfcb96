/*
 * Shows one selectable gift line in an order with a quantity stepper, and reports changes to
 * listeners instead of saving them. bind copies the commodity's selected flag and count string
 * into the check box, the isMobile flag and the quantity text. Later taps work from that text and
 * flag, so bind has to run before any tap. onClick toggles the selection and steps the quantity,
 * passing each new state to the listener set through the matching setter.
 */
package com.melsania.fresh.viewgroup;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.bean.ShopCartCommodity;
import com.facebook.drawee.view.SimpleDraweeView;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.adapter_order_gift_item)
public class OrderGiftItemView extends LinearLayout implements View.OnClickListener {
    private Context mContext;
    /**
     * Selection state is kept apart from the widget. It is a Boolean, so it stays null until bind
     * sets it.
     */
    private Boolean isMobile;
    private ShopCartCommodity mCommodity;
    private int count;

    @ViewById
    public CheckBox check_box;
    @ViewById
    SimpleDraweeView img_icon;
    @ViewById
    TextView tv_name;
    @ViewById
    TextView tv_price;
    @ViewById
    TextView tv_units;
    @ViewById
    ImageButton btn_reduce;
    @ViewById
    TextView tv_num;
    @ViewById
    ImageButton btn_add;

    public OrderGiftItemView(Context context) {
        super(context);
        this.mContext = context;
    }

    public void bind(ShopCartCommodity mobile) {
        this.mCommodity = mobile;
        check_box.setChecked(mobile.getSelected() == 1);
        isMobile = mobile.getSelected() == 1;
        // getCount must hold a decimal integer string, because Integer.valueOf on the next line
        // parses it.
        tv_num.setText(mobile.getCount());
        count = Integer.valueOf(mobile.getCount());
        // Reduce is made unclickable at a count of "1". This holds because bind runs after the
        // click handlers are attached, and attaching a handler turns clickability back on.
        btn_reduce.setClickable(!mobile.getCount().equals("1"));
    }

    public OnNumUpdateListener onNumUpdateListener;

    public void setOnNumUpdateListener(OnNumUpdateListener onNumUpdateListener) {
        this.onNumUpdateListener = onNumUpdateListener;
    }

    public interface OnNumUpdateListener {
        void onUpdateClick(int num);
    }

    public OnSelectListener onSelectListener;

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public interface OnSelectListener {
        void onSelectClick(boolean selected);
    }

    @Click({R.id.check_box, R.id.btn_reduce, R.id.btn_add, R.id.tv_num})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.check_box:
                // The stored flag is flipped and the box is set from it, so the box shows the
                // flag's new value whatever the widget did on its own.
                if (isMobile) {
                    check_box.setChecked(false);
                    isMobile = false;
                } else {
                    check_box.setChecked(true);
                    isMobile = true;
                }
                // The listener is called without a null check, so it has to be set before the box
                // can be tapped.
                onSelectListener.onSelectClick(isMobile);
                break;
            case R.id.btn_reduce:
                // Stepping works on the displayed text: "3" becomes "2" and 2 is reported. At "1"
                // nothing changes and nothing is reported, so the quantity never drops below 1.
                if (!tv_num.getText().toString().equals("1")) {
                    tv_num.setText((Integer.valueOf(tv_num.getText().toString()) - 1) + "");
                    onNumUpdateListener.onUpdateClick(Integer.valueOf(tv_num.getText().toString()));
                }
                break;
            case R.id.btn_add:
                // There is no upper bound: "5" becomes "6" and 6 is sent to the listener.
                tv_num.setText((Integer.valueOf(tv_num.getText().toString()) + 1) + "");
                onNumUpdateListener.onUpdateClick(Integer.valueOf(tv_num.getText().toString()));
                break;
        }
    }
}
