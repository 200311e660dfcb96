/*
 * Lets the user pick items from three groups supplied by the server, each shown in its own grid,
 * and returns the picked names to the caller. init restores earlier picks from the intent extras
 * list1 to list3 into listzhong, listxi and listqi. It then binds one adapter per grid to list1,
 * list2 and list3 and calls getData, whose callback fills those lists. Each adapter shows a cell
 * as picked when its name is in the matching selection list, toggles membership on tap, and keeps
 * the picked state in the cell's tag. bt_sure returns the three name lists with RESULT_OK, and
 * bt_cancel clears every pick.
 */
package com.melsania.fresh.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;
import com.melsania.fresh.bean.BrandBean;
import com.melsania.fresh.bean.JsonBean.getAuthMainCommoditysBean;
import com.melsania.fresh.okhttp.callback.StringCallback;
import com.melsania.fresh.utils.DataListUtil;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.OkHttpUtils;
import com.melsania.fresh.utils.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;

@EActivity(R.layout.activity_business)
public class BusinessActivity extends BaseActivity {

    @ViewById(R.id.gridview)
    GridView mGridView;
    @ViewById(R.id.gridview_canting)
    GridView gridview_canting;
    @ViewById(R.id.gridview_qita)
    GridView gridview_qita;

    @ViewById
    TextView tv_title;
    @ViewById
    Button bt_sure, bt_cancel;
    private AppContext mApplication;
    /**
     * list1, list2 and list3 hold the items from the server. The adapters keep these same list
     * references, so onResponse only has to append to them and notify.
     */
    private List<BrandBean> list1 = new ArrayList<>();
    private List<BrandBean> list2 = new ArrayList<>();
    private List<BrandBean> list3 = new ArrayList<>();

    private GridViewAdapter mAdapter;
    private GridViewAdaptercanting adaptercanting;
    private GridViewAdapterqita adapterqita;
    private ViewHolder mClickView;
    private Map<ViewHolder, ViewHolder> map = new HashMap();
    private Map<Map<ViewHolder, ViewHolder>, Integer> map1 = new HashMap();
    /**
     * listzhong, listxi and listqi hold the picked names for mGridView, gridview_canting and
     * gridview_qita respectively. They are both the restored input and the lists returned by
     * bt_sure.
     */
    private ArrayList<String> listzhong = new ArrayList<>();
    private ArrayList<String> listxi = new ArrayList<>();
    private ArrayList<String> listqi = new ArrayList<>();

    @AfterInject
    void afterInject() {
        AppManager.getAppManager().addActivity(this);
    }

    @AfterViews
    void init() {
        // getStringArrayListExtra returns null when the caller passed no such extra. Each null is
        // replaced with an empty list so the later size, contains, add and clear calls work.
        listzhong = getIntent().getStringArrayListExtra("list1");
        if (listzhong == null) {
            listzhong = new ArrayList<>();
        }
        listxi = getIntent().getStringArrayListExtra("list2");
        if (listxi == null) {
            listxi = new ArrayList<>();
        }
        listqi = getIntent().getStringArrayListExtra("list3");
        if (listqi == null) {
            listqi = new ArrayList<>();
        }
        // mApplication must be assigned before getData, which passes it to JsonUtil.JsonPost, and
        // before any grid renders, because every getView inflates its cell through it.
        mApplication = (AppContext) getApplication();
        tv_title.setText("主营商品");
        // The adapters are bound while the lists are still empty, so the grids show nothing until
        // a successful response arrives.
        mAdapter = new GridViewAdapter(this, list1);
        mGridView.setAdapter(mAdapter);
        adaptercanting = new GridViewAdaptercanting(this, list2);
        gridview_canting.setAdapter(adaptercanting);
        adapterqita = new GridViewAdapterqita(this, list3);
        gridview_qita.setAdapter(adapterqita);
        //获取数据
        getData();
    }


    @Click({R.id.btn_cancel, R.id.bt_sure, R.id.bt_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                this.finish();
                break;
            case R.id.bt_sure:
                // Confirming needs at least one pick across all three groups; otherwise a toast is
                // shown and the screen stays open.
                if (listzhong.size() == 0 && listxi.size() == 0 && listqi.size() == 0) {
                    ToastUtil.getInstance().showToast("请选择原料");
                } else {
                    Intent intent = new Intent();
                    // The result keys infolist1 to infolist3 differ from the input keys list1 to
                    // list3, so the caller must read the result under these names.
                    intent.putStringArrayListExtra("infolist1", listzhong);
                    intent.putStringArrayListExtra("infolist2", listxi);
                    intent.putStringArrayListExtra("infolist3", listqi);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                break;
            case R.id.bt_cancel:
                // Clears only the picks; the item lists stay. Notifying all three adapters
                // re-renders every cell gray with tag listqi0, because no name remains in any
                // selection list.
                listzhong.clear();
                listxi.clear();
                listqi.clear();
                adapterqita.notifyDataSetChanged();
                adaptercanting.notifyDataSetChanged();
                mAdapter.notifyDataSetChanged();
                break;
        }
    }

    private void getData() {
        try {
            // The request body is built by JsonUtil.JsonPost from the method name
            // "getAuthMainCommoditys" with null parameters. If that throws JSONException, only the
            // stack trace is printed, no request is sent and the grids stay empty.
            String path = JsonUtil.JsonPost(mApplication, "getAuthMainCommoditys", null);
            OkHttpUtils
                    .postString()
                    .url("https://api.example/appapi/client.php?v=1.8")
                    .content(path)
                    .build()
                    .execute(new MyStringCallback(), 80001);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Only onResponse changes anything. onBefore and onAfter defer to the superclass and onError
     * has an empty body, so a failed request leaves the grids empty and shows no message.
     */
    public class MyStringCallback extends StringCallback {
        @Override
        public void onBefore(Request request) {
            super.onBefore(request);
        }

        @Override
        public void onAfter() {
            super.onAfter();
        }

        @Override
        public void onError(Request request, Exception e) {

        }

        @Override
        public void onResponse(int type, String response) {

            try {
                // A null parse result or a missing head is ignored. A head result of 1 takes the
                // fill path; any other value shows the server's repMsg as a toast.
                getAuthMainCommoditysBean comBogJson = JsonUtil.fromJson(response, getAuthMainCommoditysBean.class);
                if (comBogJson != null && comBogJson.getHead() != null) {
                    if (comBogJson.getHead().getResult() == 1) {


                        // Each group's commodities are appended to its backing list, then only
                        // that grid is notified. The response appends rather than replaces, so the
                        // grid shows whatever was already in the list plus the new items.
                        list1.addAll(comBogJson.getBody().getCommoditys1());
                        mAdapter.notifyDataSetChanged();
                        list2.addAll(comBogJson.getBody().getCommoditys2());
                        adaptercanting.notifyDataSetChanged();
                        list3.addAll(comBogJson.getBody().getCommoditys3());
                        adapterqita.notifyDataSetChanged();
                    } else {
                        ToastUtil.getInstance().showToast("" + comBogJson.getHead().getRepMsg());
                    }
                }
            } catch (IOException e) {
                // An IOException from JsonUtil.fromJson is only printed, and the grids are left
                // unchanged.
                e.printStackTrace();
            }

        }
    }

    /**
     * Backs mGridView from the outer list1 and records picks in listzhong. Its own list1 field
     * shadows the outer one but is assigned the same list in the constructor.
     */
    private class GridViewAdapter extends BaseAdapter {
        private Context context;
        private List<BrandBean> list1 = new ArrayList<>();

        public GridViewAdapter(Context context, List<BrandBean> list11) {
            //初始化 列表
            this.context = context;
            this.list1 = list11;
        }

        @Override
        public int getCount() {
            return list1.size();
        }

        @Override
        public Object getItem(int position) {
            return list1.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * A new cell is inflated on every call and convertView is not used, so the picked state is
         * rebuilt from listzhong each time. Each cell starts gray with tag listqi0 and switches to
         * the picked background with tag listqi1 when its name is in listzhong. For example, with
         * listzhong holding "A", cell A renders picked; one tap removes "A", turns it gray and
         * sets listqi0, and a second tap adds "A" back.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = View.inflate(mApplication, R.layout.gridview_item_layout, null);
            final TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            final LinearLayout ll_layout = (LinearLayout) view.findViewById(R.id.ll_layout);
            final BrandBean brand = list1.get(position);
            tv_name.setText(brand.getName());
            ll_layout.setBackgroundResource(R.drawable.button_round_gray_bg);
            ll_layout.setTag("listqi0");
            // contains matches by name string, so two items that share a name both render as
            // picked when that name is present.
            if (!DataListUtil.isEmpty(listzhong)) {
                if (listzhong.contains(brand.getName())) {
                    ll_layout.setBackgroundResource(R.drawable.btn_chongzhi_shape);
                    ll_layout.setTag("listqi1");
                }
            }

            ll_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag, not the list, decides which way the toggle goes. getView always
                    // sets it to one of these two values, so exactly one branch runs.
                    if (v.getTag().equals("listqi1")) {
                        // The name comes from the cell's TextView, which getView filled from
                        // brand.getName(). remove(Object) drops only the first equal string.
                        listzhong.remove(tv_name.getText().toString());
                        v.setBackgroundResource(R.drawable.button_round_gray_bg);
                        v.setTag("listqi0");
                    } else if (v.getTag().equals("listqi0")) {
                        listzhong.add(tv_name.getText().toString());
                        v.setBackgroundResource(R.drawable.btn_chongzhi_shape);
                        v.setTag("listqi1");
                    }

                }
            });
            return view;
        }
    }

    /**
     * Pairs a grid cell's root view with its name TextView.
     */
    private class ViewHolder {
        View layoutView;
        TextView tv_name;

        public ViewHolder(View layoutView, TextView tv_name) {
            super();
            this.layoutView = layoutView;
            this.tv_name = tv_name;
        }
    }

    /**
     * Mirrors GridViewAdapter for gridview_canting: it reads the outer list2 and records picks in
     * listxi.
     */
    private class GridViewAdaptercanting extends BaseAdapter {
        private Context context;
        private List<BrandBean> list2 = new ArrayList<>();

        public GridViewAdaptercanting(Context context, List<BrandBean> list11) {
            //初始化 列表
            this.context = context;
            this.list2 = list11;
        }

        @Override
        public int getCount() {
            return list2.size();
        }

        @Override
        public Object getItem(int position) {
            return list2.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Renders and toggles cells as GridViewAdapter.getView does, using listxi as the selection
         * list.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = View.inflate(mApplication, R.layout.gridview_item_layout, null);
            final TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            final LinearLayout ll_layout = (LinearLayout) view.findViewById(R.id.ll_layout);
            final BrandBean brand = list2.get(position);
            tv_name.setText(brand.getName());
            ll_layout.setBackgroundResource(R.drawable.button_round_gray_bg);
            ll_layout.setTag("listqi0");
            if (!DataListUtil.isEmpty(listxi)) {
                if (listxi.contains(brand.getName())) {
                    ll_layout.setBackgroundResource(R.drawable.btn_chongzhi_shape);
                    ll_layout.setTag("listqi1");
                }
            }
            ll_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getTag().equals("listqi1")) {
                        listxi.remove(tv_name.getText().toString());
                        v.setBackgroundResource(R.drawable.button_round_gray_bg);
                        v.setTag("listqi0");
                    } else if (v.getTag().equals("listqi0")) {
                        listxi.add(tv_name.getText().toString());
                        v.setBackgroundResource(R.drawable.btn_chongzhi_shape);
                        v.setTag("listqi1");
                    }

                }
            });
            return view;
        }
    }

    /**
     * Mirrors GridViewAdapter for gridview_qita: it reads the outer list3 and records picks in
     * listqi. The tag values listqi0 and listqi1 are used by all three adapters as plain unpicked
     * and picked markers.
     */
    private class GridViewAdapterqita extends BaseAdapter {
        private Context context;
        private List<BrandBean> list3 = new ArrayList<>();

        public GridViewAdapterqita(Context context, List<BrandBean> list11) {
            //初始化 列表
            this.context = context;
            this.list3 = list11;
        }

        @Override
        public int getCount() {
            return list3.size();
        }

        @Override
        public Object getItem(int position) {
            return list3.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Renders and toggles cells as GridViewAdapter.getView does, using listqi as the selection
         * list.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = View.inflate(mApplication, R.layout.gridview_item_layout, null);
            final TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            final LinearLayout ll_layout = (LinearLayout) view.findViewById(R.id.ll_layout);
            final BrandBean brand = list3.get(position);
            tv_name.setText(brand.getName());
            ll_layout.setBackgroundResource(R.drawable.button_round_gray_bg);
            ll_layout.setTag("listqi0");
            if (!DataListUtil.isEmpty(listqi)) {
                if (listqi.contains(brand.getName())) {
                    ll_layout.setBackgroundResource(R.drawable.btn_chongzhi_shape);
                    ll_layout.setTag("listqi1");
                }
            }
            ll_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getTag().equals("listqi1")) {
                        listqi.remove(tv_name.getText().toString());
                        v.setBackgroundResource(R.drawable.button_round_gray_bg);
                        v.setTag("listqi0");
                    } else if (v.getTag().equals("listqi0")) {
                        listqi.add(tv_name.getText().toString());
                        v.setBackgroundResource(R.drawable.btn_chongzhi_shape);
                        v.setTag("listqi1");
                    }

                }
            });
            return view;
        }
    }
}
