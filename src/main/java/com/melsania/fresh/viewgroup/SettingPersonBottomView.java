/*
 * A settings panel section whose heading, parent panel and three inner sections all start hidden.
 * Only the parent panel is ever shown again, through bind. bind(1) shows ll_parent and bind(0)
 * hides it. The save button reports code 1000 with null data to the listener from
 * setOnItemByIdClickListener, which must be set before save is tapped.
 */
package com.melsania.fresh.viewgroup;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.R;
import com.melsania.fresh.interfaces.OnItemByIdClickListener;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.include_setting_person_bottom)
public class SettingPersonBottomView extends LinearLayout {
    @ViewById
    LinearLayout ll_parent;
    @ViewById
    LinearLayout ll_1;
    @ViewById
    LinearLayout ll_2;
    @ViewById
    LinearLayout ll_3;
    @ViewById
    TextView tv_group;
    private Context mContext;

    @App
    AppContext mApplication;

    private OnItemByIdClickListener onItemByIdClickListener;

    public SettingPersonBottomView(Context context) {
        super(context);
        mContext = context;

    }

    /**
     * Runs once the child views are assigned, so everything starts hidden until bind is called.
     * ll_1, ll_2, ll_3 and tv_group are not made visible anywhere in this class.
     */
    @AfterViews
    void initViews() {
        tv_group.setVisibility(View.GONE);
        ll_parent.setVisibility(View.GONE);
        ll_1.setVisibility(View.GONE);
        ll_2.setVisibility(View.GONE);
        ll_3.setVisibility(View.GONE);
    }

    /**
     * Values other than 0 and 1 leave the panel's visibility as it was.
     */
    public void bind(int type) {
        switch (type) {
            case 0:
                ll_parent.setVisibility(View.GONE);
                break;
            case 1:
                ll_parent.setVisibility(View.VISIBLE);
                break;
        }
    }
    @Click(R.id.btn_save)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                //保存
                onItemByIdClickListener.onByIdClick(v, 1000, null);
                break;
        }
    }
    public void setOnItemByIdClickListener(OnItemByIdClickListener onItemByIdClickListener) {
        this.onItemByIdClickListener = onItemByIdClickListener;
    }
}
