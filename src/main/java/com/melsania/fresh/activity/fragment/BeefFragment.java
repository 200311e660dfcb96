/*
 * Lists the sub-categories of the category whose "categoryId" and "categoryName" arrive in the
 * fragment arguments. initViews posts a "getVNewCategoryList" request and builds MyAdapter over
 * the listcategorys list that the fragment and the adapter share. MyStringCallback then fills that
 * list in place and notifies the adapter. Each row shows one second-level category. When that
 * category has third-level children, the row also shows a nested three-column grid. Tapping a
 * row's detail icon opens ProduceActivity_ for that second-level category.
 */
package com.melsania.fresh.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppContext_;
import com.melsania.fresh.LayoutManager.FullyGridLayoutManager;
import com.melsania.fresh.R;
import com.melsania.fresh.activity.ProduceActivity_;
import com.melsania.fresh.adapter.BeefClassAdapter;
import com.melsania.fresh.bean.CategoryListBean;
import com.melsania.fresh.bean.JsonBean.NewCategoryListBean;
import com.melsania.fresh.okhttp.callback.StringCallback;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.OkHttpUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;

/**
 * 某一分类下的二级、三级分类列表
 */
public class BeefFragment extends Fragment {

    private RecyclerView rv_beef_class;
    private MyAdapter myAdapter;
    private AppContext mApplication;
    /**
     * Parent category id read from the arguments in getData. It is passed on to ProduceActivity_
     * and to every BeefClassAdapter.
     */
    private String s;
    /**
     * MyAdapter holds this same list object, so the callback changes its contents rather than
     * assigning a new list.
     */
    private List<NewCategoryListBean.BodyEntity.Categorys> listcategorys = new ArrayList<>();
    private String categoryName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_beef, null);
        mApplication = AppContext_.getInstance();
        // getArguments() must be non-null. ClassFragment supplies both "categoryName" and
        // "categoryId" when it creates this fragment.
        categoryName = getArguments().getString("categoryName");
        findViewById(view);
        initViews();
        return view;
    }

    private void findViewById(View view) {
        rv_beef_class = (RecyclerView) view.findViewById(R.id.rv_beef_class);
    }

    private void initViews() {

        // The request is sent before myAdapter is assigned. onResponse calls
        // myAdapter.notifyDataSetChanged, so the adapter must already exist when a response is
        // delivered.
        getData();
        myAdapter = new MyAdapter(getActivity(), listcategorys);
        rv_beef_class.setLayoutManager(new LinearLayoutManager(mApplication));
        rv_beef_class.setAdapter(myAdapter);
    }

    private void getData() {
        s = getArguments().getString("categoryId");
        //请求子分类
        Map<String, String> map = new HashMap<>();
        map.put("categoryId", s);
        try {
            // JsonPost builds the request body for "getVNewCategoryList" from the categoryId map.
            // If it throws a JSONException, no request is sent and the list stays empty.
            String subCategorypath = JsonUtil.JsonPost(mApplication, "getVNewCategoryList", map);
            OkHttpUtils
                    .postString()
                    .url("https://api.freshmall.example/appapi/client.php?v=1.8")
                    .content(subCategorypath)
                    .build()
                    .execute(new MyStringCallback(), 80001);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {
        private List<NewCategoryListBean.BodyEntity.Categorys> list;
        private Context context;


        public MyAdapter(Context context, List<NewCategoryListBean.BodyEntity.Categorys> list) {
            this.context = context;
            this.list = list;
        }


        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.beefitem_frest, parent, false));
        }

        @Override
        public void onBindViewHolder(MyAdapter.MyViewHolder holder, final int position) {
            // The layout position at bind time is handed to BeefClassAdapter. The click intent
            // below uses the bound position parameter instead.
            int position1 = holder.getLayoutPosition();
            final NewCategoryListBean.BodyEntity.Categorys categoryListBean = list.get(position);
            holder.tv_class_name.setText(categoryListBean.getTwoCategoryName());
            // The grid is hidden first so that a recycled holder which showed a grid for another
            // category does not keep it when this category has no third level.
            holder.beef_class_item.setVisibility(View.GONE);
            holder.class_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mApplication, ProduceActivity_.class);
                    intent.putExtra("twoname", categoryListBean.getTwoCategoryName());
                    // The other extras (flag 0, sort "0", empty keyword, type "05") are fixed
                    // values. The ids are the parent id s and this row's second-level id.
                    intent.putExtra("position", position);
                    intent.putExtra("flag", 0);
                    intent.putExtra("s", s);
                    intent.putExtra("sort", "0");
                    intent.putExtra("keyword","");
                    intent.putExtra("type","05");
                    intent.putExtra("categoryId",categoryListBean.getTwoCategoryId());
                    // NEW_TASK is required because the activity is started from the application
                    // context rather than from an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mApplication.startActivity(intent);
                }
            });
            // The grid is shown only for a non-null, non-empty third-level list. Each bind builds
            // a new BeefClassAdapter over a fresh copy of that list.
            if (categoryListBean.getThree() != null && categoryListBean.getThree().size() > 0) {
                holder.beef_class_item.setVisibility(View.VISIBLE);
                List<CategoryListBean> grid = new ArrayList<>();
                grid.addAll(categoryListBean.getThree());
                BeefClassAdapter beefAdapter = new BeefClassAdapter(getActivity(), grid, categoryName, position1, s,categoryListBean.getTwoCategoryId());
                holder.beef_class_item.setLayoutManager(new FullyGridLayoutManager(getActivity(), 3));
                holder.beef_class_item.setAdapter(beefAdapter);
            }
        }


        @Override
        public int getItemCount() {
            // Returns 0 when no list was supplied, so the RecyclerView shows nothing instead of
            // failing.
            return list != null ? list.size() : 0;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            TextView tv_class_name;
            ImageView class_details;
            RecyclerView beef_class_item;

            public MyViewHolder(View itemView) {
                super(itemView);
                class_details = (ImageView) itemView.findViewById(R.id.iv_classdetails);
                tv_class_name = (TextView) itemView.findViewById(R.id.tv_class_name);
                beef_class_item = (RecyclerView) itemView.findViewById(R.id.beef_class_item);
            }
        }
    }

    public class MyStringCallback extends StringCallback {

        @Override
        public void onBefore(Request request) {
            super.onBefore(request);

        }

        @Override
        public void onAfter() {
            super.onAfter();
        }

        /**
         * Request failures are ignored, so the list keeps whatever it showed before.
         */
        @Override
        public void onError(Request request, Exception e) {


        }

        @Override
        public void onResponse(int type, String response) {

            NewCategoryListBean newCategoryListBean = null;
            try {
                // A parse IOException is printed and the response is dropped, leaving the current
                // rows in place.
                newCategoryListBean = JsonUtil.fromJson(response, NewCategoryListBean.class);
                if (newCategoryListBean != null && newCategoryListBean.getBody() != null) {
                    NewCategoryListBean.BodyEntity bodyEntity = newCategoryListBean.getBody();

                    // A missing body or a null category list leaves listcategorys untouched.
                    if (bodyEntity.getCategorys() != null) {

                        // Replaces the previous contents, so a second response for the same
                        // fragment shows each category once.
                        listcategorys.clear();
                        listcategorys.addAll(bodyEntity.getCategorys());
                        myAdapter.notifyDataSetChanged();

                    }

                }

            } catch (IOException e) {
                e.printStackTrace();
            }

        }


        @Override
        public void inProgress(float progress) {

        }
    }
}
