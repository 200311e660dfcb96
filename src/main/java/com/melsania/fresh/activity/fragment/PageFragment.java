/*
 * Shows one status page of food items as a pull-to-refresh list that loads ten items at a time
 * from the "getFoodList" request into mFoodBeanList, which ItemAdapter renders. Each concrete
 * subclass supplies the status through getType, which picks both the request's "type" field and
 * whether the bottom add button shows, and adjusts each row through setViewStatus. Network
 * callbacks and the adapter share mFoodBeanList and mPageNo: a refresh resets mPageNo to 1 and
 * clears the list, and a parsed page appends its rows and advances mPageNo. Row actions (delete,
 * shelve or unshelve) post "putawayOrSoldoutOrDeleteFood" and, when the reply's result is not 0,
 * reload page 1.
 */
package com.melsania.fresh.activity.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.activity.AddIngredientsActivity_;
import com.melsania.fresh.activity.AddSelfIngredientsActivity_;
import com.melsania.fresh.activity.BaseActivity;
import com.melsania.fresh.activity.ModifyProxyFoodActivity_;
import com.melsania.fresh.activity.dialog.BaseDialog;
import com.melsania.fresh.activity.dialog.SimpleDialog;
import com.melsania.fresh.bean.FoodListBean;
import com.melsania.fresh.bean.JsonBean.JsonHead;
import com.melsania.fresh.bean.PostProxyFoodBean;
import com.melsania.fresh.interfaces.JsonResponseListener;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.ToastUtil;
import com.melsania.fresh.viewgroup.ViewWrapper;
import com.melsania.fresh.views.SpaceItemDecoration;
import com.melsania.fresh.views.refresh.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public abstract class PageFragment extends Fragment {
    /**
     * Status codes returned by getType; the value is sent as text in the "type" request field, so
     * TYPE_FAILURE goes out as "2".
     */
    public static final int TYPE_APPROVED = 0;
    public static final int TYPE_WAIT = 1;
    public static final int TYPE_FAILURE = 2;

    private static final String TAG = "PageFragment";
    /**
     * Built once and returned by every later onCreateView, so the adapter, list state and loaded
     * rows survive the view being destroyed and recreated.
     */
    private View rootView;
    private PullToRefreshRecyclerView mRecyclerView;
    private LinearLayout llBottomButon;
    private Activity mActivity;
    private int mPageViewNum;
    /**
     * One-based number of the next page to request; set back to 1 by refresh and by a finished row
     * action, and advanced only when a page parses.
     */
    int mPageNo = 1;
    /**
     * Backing list for ItemAdapter; only getFoodList's callbacks change it, always followed by
     * notifyDataSetChanged.
     */
    private List<FoodListBean.FoodBean> mFoodBeanList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for building intents, the layout manager and the item spacing.
        mActivity = getActivity();
        //获取当前viewPager 页码
        mPageViewNum = getArguments().getInt("ingredients_manager_page_number");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reusing the cached view skips the inflate, the listener wiring and the first network
        // load.
        if (rootView != null) {
            return rootView;
        }

        rootView = inflater.inflate(R.layout.fragment_page_layout, container, false);
        llBottomButon = rootView.findViewById(R.id.ll_bottom_buton);
        Button btnBottom = rootView.findViewById(R.id.btn_bottom);
        btnBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, AddIngredientsActivity_.class));
            }
        });
        // Only TYPE_APPROVED makes the add-ingredients bar visible; other types keep the layout's
        // own visibility.
        if(getType()==TYPE_APPROVED){
            llBottomButon.setVisibility(View.VISIBLE);
        }

        initRecyView(rootView);
        return rootView;
    }

    private void initRecyView(View view) {
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(new ItemAdapter());
        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.setLoadingMoreEnabled(true);

        // Spacing of 10 is passed to SpaceItemDecoration between rows.
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(mActivity, 10));

        mRecyclerView.setOnPullToRefreshListener(new PullToRefreshRecyclerView.PullToRefreshListener() {
            @Override
            public void onRefresh() {
                mPageNo = 1;
                // Clearing the end flag lets a list that stopped at a short page load more again
                // after the refresh.
                mRecyclerView.setIsLoadingEnd(false);
                getFoodList(mPageNo, "" + getType(), true);
            }

            @Override
            public void onLoadMore() {
                // mPageNo already points past the last page that parsed, so no increment is needed
                // here.
                getFoodList(mPageNo, "" + getType(), false);
            }
        });

        // First load runs as a refresh, so it clears the list and requests page 1.
        getFoodList(mPageNo, "" + getType(), true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the cached root from its old container so the next onCreateView can hand the
        // same view back without it still having a parent.
        if (rootView != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    /**
     * Subclasses return one of the TYPE_ constants; it is read again on every request, not stored.
     */
    abstract int getType();

    /**
     * Posts one page request and, in the callback, stops the refresh and load-more indicators,
     * updates mFoodBeanList and mPageNo, and redraws the adapter. isRefresh decides whether
     * existing rows are replaced or appended to.
     */
    void getFoodList(int pageNo, final String type, final boolean isRefresh) {
        Map<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put("pageNo", pageNo + "");
        // Page size 10 is also the threshold below, where a load-more page shorter than 10 marks
        // the end of the list.
        bodyMap.put("pageSize", "10");
        bodyMap.put("keyword", "");
        bodyMap.put("type", type);
        JsonUtil.postString("getFoodList", bodyMap, 0, new JsonResponseListener() {
            @Override
            public void onBefore(Request request) {
            }

            @Override
            public void onAfter() {
            }

            @Override
            public void onResponse(int type, @NonNull JsonHead jsonHead, String bodyJson) {
                // A result of 0 adds no rows and leaves mPageNo unchanged.
                if(jsonHead.getResult()==0){
                    mRecyclerView.refreshComplete();
                    mRecyclerView.loadMoreComplete();

                    // When result is 0, a refresh clears the list. Load more leaves it as it is.
                    if(isRefresh){
                        mFoodBeanList.clear();
                    }
                    mRecyclerView.getAdapter().notifyDataSetChanged();
                }else{
                    try {
                        // Any exception here, such as unparsable JSON or a null food list, reaches
                        // the catch, which only stops the indicators and keeps the old rows.
                        FoodListBean foodListBean = JsonUtil.fromJson(bodyJson, FoodListBean.class);
                        List<FoodListBean.FoodBean> foodList = foodListBean.getFoodList();
                        if(isRefresh){
                            mFoodBeanList.clear();
                            mRecyclerView.refreshComplete();
                        }else{
                            // Example: a load-more for page 3 that returns 4 items sets the end
                            // flag, so no further load-more is offered; a short refresh page does
                            // not set it.
                            if(foodList.size()<10){
                                mRecyclerView.setIsLoadingEnd(true);
                            }
                        }
                        mRecyclerView.loadMoreComplete();
                        // Advanced before adding rows, so the next load-more asks for the
                        // following page, e.g. after page 1 parses, mPageNo becomes 2.
                        mPageNo++;
                        mFoodBeanList.addAll(foodList);
                        mRecyclerView.getAdapter().notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                        mRecyclerView.refreshComplete();
                        mRecyclerView.loadMoreComplete();
                    }
                }

            }

            @Override
            public void onErrorResponse(Request request, Exception e) {
                // On network failure both indicators stop and the list and mPageNo stay as they
                // were.
                mRecyclerView.refreshComplete();
                mRecyclerView.loadMoreComplete();
                ToastUtil.getInstance().showToast("抱歉，网络异常，请稍后重试");
            }
        });
    }

    /**
     * Sends one item action: type 2 comes from the delete dialog, type 0 from the shelf icon when
     * isPutaway is 0, and type 1 otherwise; foodId identifies the single item in the posted list.
     */
    private void putawayOrSoldoutOrDeleteFood(int type, String foodId) {
        PostProxyFoodBean proxyFood = new PostProxyFoodBean();
        proxyFood.setType(""+type);
        // foodType is 1 on the approved page, 0 on the failure page, and left unset on the waiting
        // page.
        if(getType()==TYPE_APPROVED){
            proxyFood.setFoodType(1);
        }else if(getType()==TYPE_FAILURE){
            proxyFood.setFoodType(0);
        }
        List<PostProxyFoodBean.FoodListBean> foodList = new ArrayList<>();
        foodList.add(new PostProxyFoodBean.FoodListBean(foodId));
        proxyFood.setFoodList(foodList);
        JsonUtil.postString("putawayOrSoldoutOrDeleteFood", proxyFood, 0, new JsonResponseListener() {
            @Override
            public void onBefore(Request request) {
                // The host may be gone when the callback arrives, so null is checked; the cast
                // needs the host to be a BaseActivity.
                BaseActivity baseActivity = (BaseActivity)getActivity();
                if (baseActivity != null) {
                    baseActivity.showLoading();
                }
            }

            @Override
            public void onAfter() {
                BaseActivity baseActivity = (BaseActivity)getActivity();
                if (baseActivity != null) {
                    baseActivity.dismissLoading();
                }
            }

            @Override
            public void onResponse(int type, @NonNull JsonHead jsonHead, String bodyJson) {
                // With result 0 the server's message is shown and the list is not reloaded.
                if(jsonHead.getResult()==0){
                    ToastUtil.getInstance().showToast(jsonHead.getRepMsg());
                }else{
                    ToastUtil.getInstance().showToast("操作成功");
                    // Reloads from page 1 as a refresh so the changed item's new state or removal
                    // shows.
                    mPageNo = 1;
                    mRecyclerView.setIsLoadingEnd(false);
                    getFoodList(mPageNo, "" + getType(), true);
                }
            }

            @Override
            public void onErrorResponse(Request request, Exception e) {
                ToastUtil.getInstance().showToast("抱歉，网络异常，请稍后重试");
            }
        });
    }

    //重新编辑，上下架，删除公用模块
    class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(parent.getContext(), R.layout.item_foodlist_layout, null);
            return new ViewHolder(view);
        }

        @Override
        @SuppressLint("SetTextI18n")
        public void onBindViewHolder(final ViewHolder holder, int position) {
            // Captured per bind so each listener below acts on the item at this position even
            // after the holder is recycled.
            final FoodListBean.FoodBean mFoodBean = mFoodBeanList.get(position);
            holder.tvGoodsSn.setText("商品货号：" + mFoodBean.getGoods_sn());
            holder.tvMoney.setText("￥" + mFoodBean.getFoodPrice());
            holder.tvFoodName.setText(mFoodBean.getFoodName());
            holder.tvInventory.setText("库存：" + mFoodBean.getInventory());
            holder.tvSupplierName.setText(mFoodBean.getSupplierName());
            // isPutaway 0 shows icon_shelves and a tap sends type 0; any other value shows
            // icon_off_shelf and a tap sends type 1.
            if(mFoodBean.getIsPutaway()==0){
                holder.ivShelvesStatus.setImageDrawable(getResources().getDrawable(R.mipmap.icon_shelves));
            }else{
                holder.ivShelvesStatus.setImageDrawable(getResources().getDrawable(R.mipmap.icon_off_shelf));
            }
            // Listeners are set again on every bind, replacing those from the holder's previous
            // item.
            holder.tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final SimpleDialog dialog = new SimpleDialog(getActivity(), new BaseDialog.OnClickListener() {
                        @Override
                        public void onNegativeBtnClick() {

                        }

                        @Override
                        public void onPositiveBtnClick() {
                            // Runs only on the dialog's positive button; the negative and close
                            // callbacks do nothing.
                            putawayOrSoldoutOrDeleteFood(2,mFoodBean.getFoodId());
                        }

                        @Override
                        public void onClosDialog() {

                        }
                    });
                    dialog.setDialogTitle("确定删除");
                    dialog.setPositiveText("删除");
                    dialog.setNegativeText("取消");
                    dialog.setContentText(mFoodBean.getFoodName());
                    dialog.setPositiveBtnBackground(R.drawable.shape_round_button_red_background);
                    dialog.show();
                }
            });

            holder.tvModify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isOwn 0 opens ModifyProxyFoodActivity_ with just the foodId; any other value
                    // opens AddSelfIngredientsActivity_ with action 1001 and the foodId.
                    if (mFoodBean.getIsOwn() == 0) {
                        //跳转代理食材
                        Intent intent = new Intent(mActivity, ModifyProxyFoodActivity_.class);
                        intent.putExtra("foodId", mFoodBean.getFoodId());
                        startActivity(intent);
                    } else {
                        Intent addSelfIntent = new Intent(getActivity(), AddSelfIngredientsActivity_.class);
                        addSelfIntent.putExtra("action", 1001);
                        addSelfIntent.putExtra("foodId", mFoodBean.getFoodId());
                        startActivity(addSelfIntent);
                    }
                }
            });
            holder.ivShelvesStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //上下架
                    if(mFoodBean.getIsPutaway()==0){
                        //上架
                        putawayOrSoldoutOrDeleteFood(0,mFoodBean.getFoodId());
                    }else{
                        //下架
                        putawayOrSoldoutOrDeleteFood(1,mFoodBean.getFoodId());
                    }
                }
            });


            // Called after all common binding, so a subclass can override the text, images or
            // visibility set above.
            setViewStatus(holder, mFoodBean);
        }

        @Override
        public int getItemCount() {
            return mFoodBeanList.size();
        }

        /**
         * The getters give setViewStatus access to the inventory, delete, modify and shelf views
         * it may change.
         */
        class ViewHolder extends ViewWrapper<View> {

            private TextView tvGoodsSn, tvMoney, tvFoodName, tvInventory, tvSupplierName, tvDelete, tvModify;
            private ImageView ivShelvesStatus;

            public ViewHolder(View itemView) {
                super(itemView);
                tvGoodsSn = itemView.findViewById(R.id.tv_goods_sn);
                tvMoney = itemView.findViewById(R.id.tv_money);
                tvFoodName = itemView.findViewById(R.id.tv_food_name);
                tvInventory = itemView.findViewById(R.id.tv_inventory);
                tvSupplierName = itemView.findViewById(R.id.tv_supplier_name);
                tvDelete = itemView.findViewById(R.id.tv_delete);
                tvModify = itemView.findViewById(R.id.tv_modify);
                ivShelvesStatus = itemView.findViewById(R.id.iv_shelves_status);
            }

            public TextView getInventory() {
                return tvInventory;
            }

            public TextView getDeleteView() {
                return tvDelete;
            }

            public TextView getModifyView() {
                return tvModify;
            }

            public ImageView getShelvesStatusView() {
                return ivShelvesStatus;
            }
        }
    }

    /**
     * Per-row hook run at the end of every onBindViewHolder for the item at that position.
     */
    abstract void setViewStatus(ItemAdapter.ViewHolder holder,FoodListBean.FoodBean mFoodBean);
}
