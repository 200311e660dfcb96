/*
 * Builds a two-pane category browser. On the left is a ListView menu whose index 0 is a local
 * "推荐分类" (recommended) entry, followed by the server categories. On the right, the ll_class_frag
 * container shows a RecommendFragment for index 0 or a BeefFragment for any other index.
 * onCreateView binds the views, builds the menu with the local entry, and starts a thread that
 * posts "getcategorylist". MyStringCallback rebuilds the menu, stores the recommend data and shows
 * RecommendFragment. The fields pos and lastTextView track the selection across taps. The search
 * bar and the scan icon open their own activities.
 */
package com.melsania.fresh.activity.fragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.R;
import com.melsania.fresh.activity.ClassSearchActivity_;
import com.melsania.fresh.activity.ScanQrCodeActivity_;
import com.melsania.fresh.adapter.ClassMenuAdapter;
import com.melsania.fresh.bean.CategoryListBean;
import com.melsania.fresh.bean.JsonBean.GetCategoryList;
import com.melsania.fresh.interfaces.OnClassFragmentRefreshListener;
import com.melsania.fresh.okhttp.callback.StringCallback;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.OkHttpUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONException;

public class ClassFragment extends Fragment implements AbsListView.OnScrollListener, View.OnClickListener, OnClassFragmentRefreshListener {

    private ListView list_menu;
    private ClassMenuAdapter mAdapter;
    /**
     * Index 0 is the local entry, which has no category id. Indices from 1 map to server
     * categories and supply the BeefFragment arguments.
     */
    private List<CategoryListBean> groups = new ArrayList<>();
    private RelativeLayout rl_fenlei_sousuo;
    private ImageView iv_fenlei_saoma;
    // 上一次选中的菜单项
    private TextView lastTextView;
    private AppContext mApplication;
    /**
     * Stays null until a response carries recommend data. While it is null, tapping index 0 does
     * not replace the right pane.
     */
    private GetCategoryList.BodyEntity.RecommendEntity recommend;
    /**
     * Index of the menu item currently treated as selected. It starts at 0, which matches
     * setSelectPos(0) and the RecommendFragment shown after loading.
     */
    private int pos;
    private FragmentManager manager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_class, null);
        mApplication = (AppContext) getActivity().getApplicationContext();
        findViewById(view);
        manager = getFragmentManager();
        // A Thread can be started only once, so this field supports a single onCreateView call per
        // fragment instance.
        thread.start();
        return view;
    }

    Thread thread = new Thread() {
        @Override
        public void run() {
            super.run();
            getData();
        }
    };

    private void getData() {
        //请求分类列表
        try {
            // The category list request carries no parameters, hence the null map.
            String path = JsonUtil.JsonPost(mApplication, "getcategorylist", null);
            OkHttpUtils
                    .postString()
                    .url("https://api.freshmall.example/appapi/client.php?v=1.8")
                    .content(path)
                    .build()
                    .execute(new MyStringCallback(), 80001);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void findViewById(View view) {
        list_menu = (ListView) view.findViewById(R.id.list_menu);
        rl_fenlei_sousuo = (RelativeLayout) view.findViewById(R.id.rl_fenlei_sousuo);
        iv_fenlei_saoma = (ImageView) view.findViewById(R.id.iv_fenlei_saoma);
        // initViews runs from here, so the views are found before listeners and the adapter are
        // attached.
        initViews();
    }

    private void initViews() {
        rl_fenlei_sousuo.setOnClickListener(this);
        iv_fenlei_saoma.setOnClickListener(this);
        CategoryListBean categorysBean = new CategoryListBean();
        categorysBean.setCategoryName("推荐分类");
        groups.add(categorysBean);
        mAdapter = new ClassMenuAdapter(getActivity(), groups, R.layout.adapter_classmenu_item);
        mAdapter.setSelectPos(0);
        list_menu.setAdapter(mAdapter);
        list_menu.setOnScrollListener(this);
        // 点击左侧菜单项切换右侧分类内容
        list_menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FragmentTransaction transaction = manager.beginTransaction();
                // Tapping the already-selected item does nothing, so the same fragment is not
                // rebuilt.
                if (pos != position) {
                    if (position == 0) {
                        // If recommend has not loaded, the pane is left as it is, but pos still
                        // moves to 0 below.
                        if (recommend != null) {
                            RecommendFragment fragment = new RecommendFragment();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("recBean", recommend);
                            fragment.setArguments(bundle);
                            // commitAllowingStateLoss lets the replace go through even after the
                            // activity has saved its state. The change may then be lost on
                            // restore.
                            transaction.replace(R.id.ll_class_frag, fragment).commitAllowingStateLoss();
                        }

                    } else {
                        // Each tap creates a new BeefFragment. It reads this category's id and
                        // name from the bundle in its onCreateView.
                        BeefFragment fragment = new BeefFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("categoryId", groups.get(position).getCategoryId());
                        bundle.putString("categoryName", groups.get(position).getCategoryName());
                        fragment.setArguments(bundle);
                        transaction.replace(R.id.ll_class_frag, fragment).commitAllowingStateLoss();
                    }
                    pos = position;
                    // From API 11 the tapped item glides to the top over 300 ms. On API 8 to 10,
                    // an item above the visible range is scrolled to directly. Otherwise the
                    // target is position plus the visible span minus 2: tapping 5 with rows 0 to 7
                    // visible targets 10, which brings 5 nearer the top.
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        list_menu.smoothScrollToPositionFromTop(position, 0, 300);
                    } else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                        int firstVisiblePosition = list_menu.getFirstVisiblePosition();
                        int lastVisiblePosition = list_menu.getLastVisiblePosition();
                        if (position < firstVisiblePosition) {
                            list_menu.smoothScrollToPosition(position);
                        } else {
                            list_menu.smoothScrollToPosition(position + (lastVisiblePosition - firstVisiblePosition) - 2);
                        }
                    } else {
                        list_menu.setSelectionFromTop(position, 0);
                    }
                    // Restores the previous item's colours before the new one is highlighted. It
                    // is null before the first tap.
                    if (lastTextView != null) {
                        lastTextView.setBackgroundColor(Color.parseColor("#f4f4f4"));
                        lastTextView.setTextColor(Color.BLACK);
                    }
                    view.setBackgroundColor(Color.WHITE);
                    ((TextView) view).setTextColor(Color.RED);
                    // Storing the position in the adapter and redrawing lets the highlight follow
                    // the selection when rows are recycled.
                    mAdapter.setSelectPos(position);
                    lastTextView = (TextView) view;
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                // Re-enables the menu once scrolling stops.
                list_menu.setEnabled(true);
                break;

            default:
                break;
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_fenlei_sousuo:
                final Intent searchIntent = new Intent(getActivity(), ClassSearchActivity_.class);
                startActivity(searchIntent);
                break;
            case R.id.iv_fenlei_saoma:
                Intent intent = new Intent(getActivity(), ScanQrCodeActivity_.class);
                startActivity(intent);
                break;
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

        @Override
        public void onError(Request request, Exception e) {


        }

        @Override
        public void onResponse(int type, String response) {

            GetCategoryList getCategoryList = null;
            try {
                getCategoryList = JsonUtil.fromJson(response, GetCategoryList.class);
                if (getCategoryList != null && getCategoryList.getBody() != null) {
                    // The menu is rebuilt with the local entry at index 0, so server categories
                    // start at 1. For example, three categories give a groups size of 4.
                    groups.clear();
                    CategoryListBean categoryItemBean = new CategoryListBean();
                    categoryItemBean.setCategoryName("推荐分类");
                    groups.add(categoryItemBean);
                    recommend = getCategoryList.getBody().getRecommend();
                    List<CategoryListBean> listBeans = getCategoryList.getBody().getCategorys();
                    groups.addAll(listBeans);
                    mAdapter.notifyDataSetChanged();

                    if (recommend != null) {
                        RecommendFragment fragment = new RecommendFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("recBean", recommend);
                        fragment.setArguments(bundle);
                        manager.beginTransaction().replace(R.id.ll_class_frag, fragment).commitAllowingStateLoss();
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

    @Override
    public void onRefresh() {
        // A size of 1 or less means only the local entry is present, so a request is made only
        // when no categories have loaded yet.
        if (groups != null && groups.size() <= 1) {
            getData();
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // isDestroyed needs API 17, hence the TargetApi annotation. The fragment removes itself
        // from the manager unless its activity is already destroyed.
        if (!getActivity().isDestroyed()) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
