/*
 * Builds the form for adding or editing one private food item. It loads suppliers, option lists
 * (categories, brands, units, restaurant levels) and, in edit mode, the existing item from the
 * server, then gathers the user's choices into one PostSelfFoodBodyBean. Choices come back from
 * popups and from child screens started for a result, and each one is written into both an
 * on-screen label and the body bean. The gallery is a list of up to three pictures with an add
 * tile kept at its end, and selectNum counts the free slots. On submit, checkData validates in a
 * fixed order and fills the remaining body fields, and only then is the body posted; on success
 * the screen broadcasts and finishes.
 */
package com.melsania.fresh.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.melsania.fresh.LayoutManager.SelfLinearLayoutManager;
import com.melsania.fresh.R;
import com.melsania.fresh.activity.dialog.SelectPhotoDialog_;
import com.melsania.fresh.adapter.RefundPreviewAdapter;
import com.melsania.fresh.bean.JsonBean.JsonHead;
import com.melsania.fresh.bean.PicBean;
import com.melsania.fresh.bean.PostSelfFoodBodyBean;
import com.melsania.fresh.bean.PrivateFoodBean;
import com.melsania.fresh.bean.RestaurantLeverBean;
import com.melsania.fresh.bean.SelectPhotoResultBean;
import com.melsania.fresh.bean.SelfIngreditentsMessage;
import com.melsania.fresh.bean.SupplierBean;
import com.melsania.fresh.helper.Logger;
import com.melsania.fresh.helper.ToolBarHelper;
import com.melsania.fresh.interfaces.JsonResponseListener;
import com.melsania.fresh.interfaces.OnItemViewClickListener;
import com.melsania.fresh.interfaces.OnTextChangeListener;
import com.melsania.fresh.utils.DataListUtil;
import com.melsania.fresh.utils.FileUtils;
import com.melsania.fresh.utils.IntentHelper;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.PixelsUtils;
import com.melsania.fresh.utils.StringUtils;
import com.melsania.fresh.utils.ToastUtil;
import com.melsania.fresh.views.SelectOneItemPopuwindow;
import com.melsania.fresh.views.coolview.CoolViewHelper;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 新增/修改私有商品
 */
@EActivity(R.layout.activity_add_self_ingredients)
public class AddSelfIngredientsActivity extends SimpleActivity {

    /**
     * Horizontal strip that shows mImgDatas; afterViews sets its height to a quarter of the screen
     * width.
     */
    @ViewById(R.id.pic_recycler_view)
    RecyclerView picRecyclerView;

    /**
     * Not injected; onCreateCustomToolBar takes it from the tool bar, and afterViews writes "添加食材"
     * or "修改食材" into it.
     */
    private TextView toolBarTitle;

    @ViewById(R.id.et_food_name)
    EditText etFoodName;

    @ViewById(R.id.tv_supplier_name)
    TextView tvSupplierName;

    @ViewById(R.id.tv_category_name)
    TextView tvCategoryName;

    @ViewById(R.id.tv_brand_name)
    TextView tvBrandName;

    @ViewById(R.id.tv_unit_name)
    TextView tvUnitName;

    @ViewById(R.id.et_cost_price)
    EditText etCostPrice;

    @ViewById(R.id.et_inventory_number)
    EditText etInventoryNumber;

    @ViewById(R.id.tv_main_pic)
    TextView tvMainPic;

    @ViewById(R.id.iv_main_pic)
    SimpleDraweeView ivMainPic;

    @ViewById(R.id.tv_features_pic)
    TextView tvFeaturesPic;

    @ViewById(R.id.iv_features_pic)
    SimpleDraweeView ivFeaturesPic;

    @ViewById(R.id.et_food_description)
    EditText etFoodDescription;

    /**
     * For all three toggles, checked maps to 0 and unchecked to 1 in the body (IsPutaway, IsCore,
     * IsInTheWare), both in checkData and in initFoodMessage.
     */
    @ViewById(R.id.btn_shelves)
    ToggleButton btnShelves;

    /**
     * btn_mark is also a click target in onClick, so tapping it opens the mark popup from
     * showPopupwindowtwo as well as flipping the toggle.
     */
    @ViewById(R.id.btn_mark)
    ToggleButton btn_mark;

    @ViewById(R.id.btn_meixianstore)
    ToggleButton btn_meixianstore;

    @ViewById(R.id.tv_separate)
    TextView tvSeparate;

    /**
     * Bound to the same list object as mImgDatas, so every change to that list is followed by
     * notifyDataSetChanged.
     */
    @Bean
    RefundPreviewAdapter mAdapter;

    //图片数据
    private List<PicBean> mImgDatas = new ArrayList<>();

    /**
     * Number of gallery pictures that can still be added, out of three. It goes up by one per
     * delete and is set to 3 minus the list size after pictures are loaded or picked.
     */
    private int selectNum = 3;

    /**
     * Values of the "action" intent extra. Any value other than ACTION_ADD gets the edit title,
     * and only ACTION_MODIFY loads an existing food.
     */
    public static final int ACTION_ADD = 1000;
    public static final int ACTION_MODIFY = 1001;

    /**
     * Request codes for child screens. They must differ from each other and from 8019, which
     * onActivityResult treats as the gallery photo result; sharing values with ACTION_* is fine
     * because those are extras, not request codes.
     */
    private static final int REQUEST_CODE_CHOOSE_CLASSIFICATION = 1002;
    private static final int REQUEST_CODE_RATE_INCREASE = 1001;
    private static final int REQUEST_CODE_SEPARATE = 1000;
    private static final int REQUEST_CODE_CHOOSE_MAIN_PIC = 1003;
    private static final int REQUEST_CODE_CHOOSE_FEATURES_PIC = 1004;

    /**
     * Read once in afterInject; it is 0 when the extra is missing, which matches neither action.
     */
    private int mAction;
    /**
     * 0 means not split and any other value means split; shown as 否/是 in tvSeparate and copied
     * into the body.
     */
    private int mIsSplit;
    //供应商Bean
    private SupplierBean mSupplierBean;
    /**
     * Filled by getSupplierList, only ever appended to; the supplier picker refuses to open while
     * it is empty.
     */
    private List<SupplierBean> mSupplierBeanList = new ArrayList<>();
    /**
     * Option lists from getRestauranMessage. It stays null until that response is parsed, so each
     * picker click checks it first.
     */
    private SelfIngreditentsMessage mSelfMessage;

    //编辑修改请求体
    private PostSelfFoodBodyBean mBodyBean = new PostSelfFoodBodyBean();
    //分割请求体
    private PostSelfFoodBodyBean.SplitBean mSplitBean = null;
    //所有等级
    private List<RestaurantLeverBean> mRestaurantList = new ArrayList<>();

    /**
     * Runs before views are injected, so it only reads extras and starts requests. The placeholder
     * with jmpType 4 is the add tile, which stays the last element of mImgDatas while fewer than
     * three pictures are present.
     */
    @AfterInject
    void afterInject() {
        getSupplierList();
        Intent intent = getIntent();
        mSupplierBean = (SupplierBean) intent.getSerializableExtra("SupplierBean");
        mAction = intent.getIntExtra("action", 0);
        getRestauranMessage();
        // Only edit mode fetches the existing food. In add mode mFoodId keeps its "" default, and
        // checkData sends that.
        if (mAction == ACTION_MODIFY) {
            mFoodId = intent.getStringExtra("foodId");
            getPrivateFoodMessage(mFoodId);
        }
        // initFoodMessage and the 8019 photo result both remove the last element on the assumption
        // that it is this tile.
        PicBean picBean = new PicBean();
        picBean.setJmpType(4);
        mImgDatas.add(picBean);
    }

    @AfterViews
    void afterViews() {
        if (mAction == ACTION_ADD) {
            toolBarTitle.setText("添加食材");
        } else {
            toolBarTitle.setText("修改食材");
        }

        // A supplier passed in the intent preselects both the label and the supplier id in the
        // body.
        if (mSupplierBean != null) {
            tvSupplierName.setText(mSupplierBean.getSupplierName());
            mBodyBean.setUpplierId(mSupplierBean.getSupplierId());
        }
        etCostPrice.addTextChangedListener(new OnTextChangeListener(etCostPrice));

        // For example, a screen 1080px wide gives a strip 270px high, with 10dp of margin above
        // and below.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                PixelsUtils.getInstance().getWidth() / 4);
        params.setMargins(0, PixelsUtils.getInstance().dp2px(10), 0, PixelsUtils.getInstance().dp2px(10));
        picRecyclerView.setLayoutParams(params);

        SelfLinearLayoutManager linearLayoutManager = new SelfLinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        picRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter.setDatas(mImgDatas);
        picRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        mAdapter.setmOnItemClickListener(new OnItemViewClickListener() {

            @Override
            public void onItemClick(View itemView, int position) {
                PicBean picBean = mImgDatas.get(position);
                // jmpType 4 marks the add tile; every other item is a picture.
                if (picBean.getJmpType() == 4) {
                    showPopupwindow();
                } else {
                    // The preview gets only jmpType 0 items while position counts in mImgDatas.
                    // The two indexes line up because the tile, when present, is always last.
                    ArrayList<PicBean> imgList = new ArrayList<>();
                    for (PicBean data : mImgDatas) {
                        if (data.getJmpType() == 0) {
                            imgList.add(data);
                        }
                    }
                    CoolViewHelper.getInstance().gotoPreview(AddSelfIngredientsActivity.this, imgList, position);
                }
            }
        });
        mAdapter.setmOnItemDeleteListener(new RefundPreviewAdapter.OnItemDeleteClickListener() {
            @Override
            public void onDelete(int position) {
                // Removing a picture frees one slot.
                mImgDatas.remove(position);
                selectNum = selectNum + 1;
                // When the list was full (three pictures, no tile), a picture is now last, so a
                // tile is appended; if a tile is already last, nothing is added. Example: 3
                // pictures, selectNum 0 → delete one → 2 pictures, selectNum 1, tile appended. A
                // list left empty gets no tile.
                if (!DataListUtil.isEmpty(mImgDatas) && mImgDatas.get(mImgDatas.size() - 1).getJmpType() == 0) {
                    PicBean picBean = new PicBean();
                    picBean.setJmpType(4);
                    mImgDatas.add(picBean);
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Keeps the tool bar's title view so afterViews can set the title text.
     */
    @Override
    public void onCreateCustomToolBar(ToolBarHelper toolbarHelper) {
        super.onCreateCustomToolBar(toolbarHelper);
        toolBarTitle = toolbarHelper.getToolBarTitleText();
    }


    /**
     * Opens the multi-photo picker limited to the free slots; at zero it shows the three-picture
     * limit toast instead.
     */
    public void showPopupwindow() {
        if (selectNum > 0) {
            IntentHelper.goToSelectPhoto(this, selectNum);
        } else {
            ToastUtil.getInstance().showToast("最多上传三张图片");
        }
    }


    /**
     * Single handler for every picker row, the picture slots, the mark toggle and the submit
     * button; each picker row first checks that its option data has arrived.
     */
    @Click({R.id.rl_choose_supplier, R.id.btn_bottom, R.id.rl_choose_classification, R.id.rl_choose_brand,
            R.id.rl_choose_unit, R.id.rl_rate_increase, R.id.rl_separate, R.id.btn_mark, R.id.rl_main_pic,
            R.id.iv_main_pic, R.id.rl_features_pic, R.id.iv_features_pic})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_main_pic:
            case R.id.rl_main_pic:
                goToSelectPhoto(1, REQUEST_CODE_CHOOSE_MAIN_PIC);
                break;
            case R.id.iv_features_pic:
            case R.id.rl_features_pic:
                goToSelectPhoto(1, REQUEST_CODE_CHOOSE_FEATURES_PIC);
                break;
            case R.id.btn_mark:
                showPopupwindowtwo(view);
                break;
            case R.id.rl_choose_supplier:
                // Guards against opening an empty popup before getSupplierList has returned.
                if (mSupplierBeanList == null || mSupplierBeanList.size() == 0) {
                    ToastUtil.getInstance().showToast("经销商数据为空，请稍后重试");
                    return;
                }
                // Confirming a supplier updates the label, the body's supplier id and
                // mSupplierBean together.
                SelectOneItemPopuwindow<SupplierBean> bankPopup = new SelectOneItemPopuwindow<>(AddSelfIngredientsActivity.this,
                        new SelectOneItemPopuwindow.SelectItemListener<SupplierBean>() {
                            @Override
                            public void onConfirmClick(SupplierBean item) {
                                tvSupplierName.setText(item.getSupplierName());
                                mBodyBean.setUpplierId(item.getSupplierId());
                                mSupplierBean = item;
                            }
                        });
                bankPopup.setItemList(mSupplierBeanList);
                bankPopup.setTitle("供应商");
                bankPopup.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.btn_bottom:
                // The body is posted only after checkData passes, because checkData is what writes
                // the name, price, rates, inventory, toggles, description and pictures into
                // mBodyBean.
                if (checkData()) {
                    editRevisePrivateFood(mBodyBean);
                }
                break;
            case R.id.rl_choose_classification://食材分类
                // Passes the category list to FoodCategoriesActivity_; the chosen id and name come
                // back under REQUEST_CODE_CHOOSE_CLASSIFICATION.
                if (mSelfMessage == null || mSelfMessage.getCateGory() == null) {
                    ToastUtil.getInstance().showToast("分类数据为空，请稍后重试");
                    return;
                }
                Intent intent = new Intent(this, FoodCategoriesActivity_.class);
                intent.putExtra("CATEGORIES_DATAS", (ArrayList) mSelfMessage.getCateGory());
                intent.putExtra("jump_action_title_key", "食材分类");
                startActivityForResult(intent, REQUEST_CODE_CHOOSE_CLASSIFICATION);
                break;
            case R.id.rl_choose_brand://品牌
                if (mSelfMessage == null || mSelfMessage.getBrand() == null) {
                    ToastUtil.getInstance().showToast("品牌数据为空，请稍后重试");
                    return;
                }
                // Confirming a brand sets only the brand id in the body and the brand label.
                SelectOneItemPopuwindow<SelfIngreditentsMessage.BrandBean> brandPopup = new SelectOneItemPopuwindow<>(this,
                        new SelectOneItemPopuwindow.SelectItemListener<SelfIngreditentsMessage.BrandBean>() {
                            @Override
                            public void onConfirmClick(SelfIngreditentsMessage.BrandBean item) {
                                tvBrandName.setText(item.getBrandName());
                                mBodyBean.setBrandId(item.getBrandId());
                            }
                        });
                brandPopup.setItemList(mSelfMessage.getBrand());
                brandPopup.setTitle("品牌");
                brandPopup.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.rl_choose_unit://单位
                if (mSelfMessage == null || mSelfMessage.getUnit() == null) {
                    ToastUtil.getInstance().showToast("单位数据为空，请稍后重试");
                    return;
                }
                SelectOneItemPopuwindow<SelfIngreditentsMessage.UnitBean> unitPopup = new SelectOneItemPopuwindow<>(this,
                        new SelectOneItemPopuwindow.SelectItemListener<SelfIngreditentsMessage.UnitBean>() {
                            @Override
                            public void onConfirmClick(SelfIngreditentsMessage.UnitBean item) {
                                // The body stores the unit by its name, not by an id.
                                mBodyBean.setFoodUnitName(item.getUnitName());
                                tvUnitName.setText(item.getUnitName());
                            }
                        });
                unitPopup.setItemList(mSelfMessage.getUnit());
                unitPopup.setTitle("单位");
                unitPopup.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.rl_rate_increase://会员等级加价率
                // Sends mRestaurantList, the working copy of levels and rates, rather than the
                // option list; the edited list comes back under REQUEST_CODE_RATE_INCREASE.
                if (mSelfMessage == null || mSelfMessage.getRestaurantLever() == null) {
                    ToastUtil.getInstance().showToast("餐厅等级信息为空，请稍后重试");
                    return;
                }
                Intent rateIntent = new Intent(this, RateIncreaseActivity_.class);
                rateIntent.putExtra("RestaurantLeverList", (ArrayList) mRestaurantList);
                startActivityForResult(rateIntent, REQUEST_CODE_RATE_INCREASE);
                break;
            case R.id.rl_separate:
                if (mSelfMessage == null || mSelfMessage.getUnit() == null) {
                    ToastUtil.getInstance().showToast("单位数据为空，请稍后重试");
                    return;
                }
                // Passes the current split flag and split bean (null until set) so the split
                // screen can show them, along with the min-unit list and the default split markup
                // rate.
                Intent separateIntent = new Intent(this, SeparateActivity_.class);
                separateIntent.putExtra("isSplit", mIsSplit);
                separateIntent.putExtra("SplitBean", mSplitBean);
                separateIntent.putExtra("UnitList", (ArrayList) mSelfMessage.getMinunit());
                separateIntent.putExtra("SplitMarkupRate", mSelfMessage.getSplitMarkupRate());
                startActivityForResult(separateIntent, REQUEST_CODE_SEPARATE);
                break;
            default:
                break;
        }
    }


    /**
     * Starts SelectPhotoDialog_ for the main or feature picture. The parameter hides the field of
     * the same name, so the gallery slot count is left untouched.
     */
    public void goToSelectPhoto(int selectNum, int requestCodeChoose) {
        Intent intent = new Intent(this, SelectPhotoDialog_.class);
        intent.putExtra("select_num", selectNum);
        startActivityForResult(intent, requestCodeChoose);
    }


    /**
     * 检查数据
     */
    private boolean checkData() {
        // Checks follow the form's order, and the first failure shows a toast and returns false.
        // Body fields written before the failure stay in mBodyBean and are overwritten on the next
        // submit.
        mBodyBean.setFoodId(mFoodId);
        String foodName = etFoodName.getText().toString().trim();
        if (StringUtils.isEmpty(foodName)) {
            ToastUtil.getInstance().showToast("请输入商品名称");
            return false;
        } else {
            mBodyBean.setFoodName(foodName);
        }
        // Category, brand and unit are not read from the screen; they are in the body only once a
        // picker or initFoodMessage has set them.
        if (StringUtils.isEmpty(mBodyBean.getCateGoryId())) {
            ToastUtil.getInstance().showToast("请选择商品分类");
            return false;
        }
        if (StringUtils.isEmpty(mBodyBean.getBrandId())) {
            ToastUtil.getInstance().showToast("请选择商品品牌");
            return false;
        }
        if (StringUtils.isEmpty(mBodyBean.getFoodUnitName())) {
            ToastUtil.getInstance().showToast("请选择商品单位");
            return false;
        }
        String costPriceStr = etCostPrice.getText().toString().trim();
        float costPrice = 0;
        if (StringUtils.isEmpty(costPriceStr)) {
            ToastUtil.getInstance().showToast("请输入成本价");
            return false;
        } else {
            // Text that fails to parse leaves costPrice at 0, so it fails the next check just like
            // zero. For example, "abc" → 0 → "成本价必须大于0", while "12.5" is stored as 12.5.
            try {
                costPrice = Float.parseFloat(costPriceStr);
            } catch (Exception e) {
            }
            if (costPrice <= 0) {
                ToastUtil.getInstance().showToast("成本价必须大于0");
                return false;
            } else {
                mBodyBean.setCostPrice(costPrice);
            }
        }
        // Each level needs a markup rate above 0; an empty level list passes this loop.
        for (RestaurantLeverBean leverBean : mRestaurantList) {
            if (leverBean.getMarkupRate() <= 0) {
                ToastUtil.getInstance().showToast("请设定会员等级加价率");
                return false;
            }
        }
        mBodyBean.setRestaurantLever(mRestaurantList);
        String inventoryNumStr = etInventoryNumber.getText().toString().trim();
        int inventoryNum = 0;
        if (StringUtils.isEmpty(inventoryNumStr)) {
            ToastUtil.getInstance().showToast("请输入库存数");
            return false;
        } else {
            try {
                inventoryNum = Integer.parseInt(inventoryNumStr);
            } catch (Exception e) {
            }
            mBodyBean.setInventory(inventoryNum);
        }
        //如果选中了，上下架为0
        int state = btnShelves.isChecked() ? 0 : 1;
        // Checked sends 0 and unchecked sends 1, the reverse of the usual boolean mapping.
        mBodyBean.setIsPutaway(state);
        //如果选中了，IsCore为0
        int stateC = btn_mark.isChecked() ? 0 : 1;
        mBodyBean.setIsCore(stateC);
        //如果选中了，IsInTheWare为0
        int stateMX = btn_meixianstore.isChecked() ? 0 : 1;
        mBodyBean.setIsInTheWare(stateMX);

        // The description is required and is checked after the toggles are already stored.
        String foodFeatureStr = etFoodDescription.getText().toString().trim();
        if (StringUtils.isEmpty(foodFeatureStr)) {
            ToastUtil.getInstance().showToast("请输入商品特点");
            return false;
        } else {
            mBodyBean.setFoodDescribe(foodFeatureStr);
        }

        // These strings hold either the server's picture string in edit mode or the Base64 of a
        // newly picked file, and are "" when neither was set.
        mBodyBean.setMainPicture(mainBase64);
        mBodyBean.setFeaturePicture(featuresBase64);
        // The gallery pictures are rebuilt from mImgDatas on every submit. Pictures loaded from
        // the server are sent as they are, and newly picked ones are Base64-encoded here.
        mPicturesList.clear();
        String path;
        for (PicBean picBean : mImgDatas) {
            // The add tile has no picture and is skipped.
            if (picBean.getJmpType() != 4) {
                // Server pictures are matched by string equality against mServerPictures.
                if (mServerPictures.contains(picBean.getPic())) {
                    mPicturesList.add(picBean.getPic());
                    continue;
                }
                try {
                    path = FileUtils.file2Base64(picBean.getPic());
                    mPicturesList.add(path);
                } catch (Exception e) {
                }
            }
        }
        // The body's picture list is the same list object that is cleared on the next submit.
        mBodyBean.setPicture(mPicturesList);
        return true;
    }

    /**
     * 新增/编辑商品
     */
    private void editRevisePrivateFood(PostSelfFoodBodyBean bodyBean) {
        // A result of 0 is failure and shows the server message; any other result counts as
        // success.
        JsonUtil.postString("editRevisePrivateFood", bodyBean, 0, new JsonResponseListener() {
            @Override
            public void onBefore(Request request) {
                showLoading();
            }

            @Override
            public void onAfter() {
                dismissLoading();
            }

            @Override
            public void onResponse(int code, @NonNull JsonHead head, String bodyJson) {
                if (head.getResult() == 0) {
                    ToastUtil.getInstance().showToast(head.getRepMsg());
                } else {
                    ToastUtil.getInstance().showToast("操作成功");
                    // Sends a broadcast with action "BROADCAST_APPROVEDFRAGMENT" before finishing,
                    // so receivers registered for that action can react to the change.
                    Intent intent = new Intent("BROADCAST_APPROVEDFRAGMENT");
                    sendBroadcast(intent);
                    finish();
                }
            }

            @Override
            public void onErrorResponse(Request request, Exception e) {
                ToastUtil.getInstance().showToast("抱歉，网络异常，请稍后重试");
            }
        });
    }

    /**
     * 获取餐馆等级，商品单位，品牌，分类信息
     */
    private void getRestauranMessage() {
        // Sent with no body; only a result of 1 is parsed.
        JsonUtil.postString("getRestauranMessage", null, 0, new JsonResponseListener() {
            @Override
            public void onBefore(Request request) {
                showLoading();
            }

            @Override
            public void onAfter() {
                dismissLoading();
            }

            @Override
            public void onResponse(int code, @NonNull JsonHead head, String bodyJson) {
                int result = head.getResult();
                try {
                    if (result == 1) {
                        mSelfMessage = JsonUtil.fromJson(bodyJson, SelfIngreditentsMessage.class);
                        // In edit mode the levels come from the food in initFoodMessage, so the
                        // defaults are not copied here. In add mode each option level becomes a
                        // RestaurantLeverBean with its default rate, which the rate screen then
                        // edits; the copies are appended without clearing the list first.
                        if (mAction != ACTION_MODIFY) {
                            List<SelfIngreditentsMessage.RestaurantLeverBean> restaurantLever = mSelfMessage.getRestaurantLever();
                            for (SelfIngreditentsMessage.RestaurantLeverBean resL : restaurantLever) {
                                RestaurantLeverBean leverBean = new RestaurantLeverBean();
                                leverBean.setLevelid(resL.getLevelid());
                                leverBean.setMarkupRate(resL.getMarkupRate());
                                leverBean.setLevelName(resL.getLevelName());
                                mRestaurantList.add(leverBean);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Parse failures are only logged, and mSelfMessage may stay null, so the
                    // pickers keep showing their retry toasts.
                    Logger.e("YCTest", "解析数据异常" + ":" + e);
                }
            }

            // Network errors are ignored here, leaving mSelfMessage null.
            @Override
            public void onErrorResponse(Request request, Exception e) {

            }
        });
    }

    /**
     * Id of the food being edited; "" in add mode. checkData copies it into the body on every
     * submit.
     */
    private String mFoodId = "";

    /**
     * 获取私有商品信息
     */
    private void getPrivateFoodMessage(String foodId) {
        // Request body is {"foodId": foodId}.
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("foodId", foodId);

        JsonUtil.postString("getPrivateFoodMessage", bodyMap, 0, new JsonResponseListener() {
            @Override
            public void onBefore(Request request) {
                showLoading();
            }

            @Override
            public void onAfter() {
                dismissLoading();
            }

            @Override
            public void onResponse(int code, @NonNull JsonHead head, String bodyJson) {
                // 0 means failure; on success a null parse result leaves the form unfilled.
                if (head.getResult() == 0) {
                    ToastUtil.getInstance().showToast(head.getRepMsg());
                } else {
                    try {
                        PrivateFoodBean privateFoodBean = JsonUtil.fromJson(bodyJson, PrivateFoodBean.class);
                        if (privateFoodBean != null) {
                            initFoodMessage(privateFoodBean);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onErrorResponse(Request request, Exception e) {
                ToastUtil.getInstance().showToast("网络异常，请稍后重试");
            }
        });
    }

    //主图和细节图
    private String mainBase64 = "";
    private String featuresBase64 = "";
    /**
     * Rebuilt by checkData on every submit and sent as the body's picture list.
     */
    private List<String> mPicturesList = new ArrayList<>();
    /**
     * Picture strings that came from the server. They tell loaded pictures apart from newly picked
     * ones, so only the picked ones get encoded.
     */
    private List<String> mServerPictures = new ArrayList<>();

    /**
     * 初始化商品信息数据
     *
     * @param privateFoodBean
     */
    private void initFoodMessage(@NonNull PrivateFoodBean privateFoodBean) {
        // Writes both the labels and the body ids, so a user who changes nothing can still pass
        // checkData and submit.
        etFoodName.setText(privateFoodBean.getFoodName());
        mBodyBean.setCateGoryId(privateFoodBean.getCateGoryId());
        tvCategoryName.setText(privateFoodBean.getCateGoryName());
        mBodyBean.setBrandId(privateFoodBean.getBrandId());
        tvBrandName.setText(privateFoodBean.getBrandName());
        mBodyBean.setFoodUnitName(privateFoodBean.getFoodUnitName());
        tvUnitName.setText(privateFoodBean.getFoodUnitName());
        // Numbers are turned into text by string concatenation.
        etCostPrice.setText("" + privateFoodBean.getCostPrice());
        List<RestaurantLeverBean> restaurantLevers = privateFoodBean.getRestaurantLever();
        // The level list is replaced only when the food carries one.
        if (restaurantLevers != null) {
            mRestaurantList.clear();
            mRestaurantList.addAll(restaurantLevers);
        }
        etInventoryNumber.setText("" + privateFoodBean.getInventory());
        Log.e("x", "----------------------PrivateFood:" + privateFoodBean.getIsPutaway() + "-" + privateFoodBean.getIsCore() + "-" + privateFoodBean.getIsInTheWare());
        // A flag of 0 shows as checked, matching the reverse mapping in checkData.
        if (privateFoodBean.getIsPutaway() == 0) {
            btnShelves.setChecked(true);
        } else {
            btnShelves.setChecked(false);
        }
        if (privateFoodBean.getIsCore() == 0) {
            btn_mark.setChecked(true);
        } else {
            btn_mark.setChecked(false);
        }
        if (privateFoodBean.getIsInTheWare() == 0) {
            btn_meixianstore.setChecked(true);
        } else {
            btn_meixianstore.setChecked(false);
        }
        etFoodDescription.setText(privateFoodBean.getFoodDescribe());
        // The stored strings are used as image URIs for display, and checkData sends them back
        // unchanged unless a new picture is picked.
        mainBase64 = privateFoodBean.getMainPicture();
        featuresBase64 = privateFoodBean.getFeaturePicture();
        if (!StringUtils.isEmpty(mainBase64)) {
            Uri mainUri = Uri.parse(mainBase64);
            ivMainPic.setImageURI(mainUri);
            tvMainPic.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(featuresBase64)) {
            Uri featuresUri = Uri.parse(featuresBase64);
            ivFeaturesPic.setImageURI(featuresUri);
            tvFeaturesPic.setVisibility(View.GONE);
        }
        List<String> pictureList = privateFoodBean.getPicture();
        // The server's picture strings are kept in mServerPictures so that checkData sends them as
        // they are and does not encode them again.
        mServerPictures.clear();
        if (pictureList != null) {
            // Removes the add tile seeded in afterInject before the server pictures are appended.
            mImgDatas.remove(mImgDatas.size() - 1);
            for (String picture : pictureList) {
                mServerPictures.add(picture);
                PicBean picBean = new PicBean();
                picBean.setJmpType(0);
                picBean.setPic(picture);
                mImgDatas.add(picBean);
            }
            // Example: 2 server pictures → selectNum 1 and a tile is added back; 3 pictures →
            // selectNum 0 and no tile.
            selectNum = 3 - mImgDatas.size();
            if (mImgDatas.size() < 3) {
                PicBean picBean = new PicBean();
                picBean.setJmpType(4);
                mImgDatas.add(picBean);
            }
            mAdapter.notifyDataSetChanged();
        }

        mIsSplit = privateFoodBean.getIsSplit();
        if (mIsSplit == 0) {
            tvSeparate.setText("否");
        } else {
            tvSeparate.setText("是");
        }
        // The split flag and the split settings from the food both go into the body.
        mBodyBean.setIsSplit(mIsSplit);
        PrivateFoodBean.SplitBean privateSplitBean = privateFoodBean.getSplit();
        PostSelfFoodBodyBean.SplitBean postSplitBean = new PostSelfFoodBodyBean.SplitBean();
        // Split settings are copied only when the food has them; otherwise mSplitBean and the
        // body's split keep their earlier values.
        if (privateSplitBean != null) {
            postSplitBean.setFoodSplitUnitName(privateSplitBean.getFoodSplitUnitName());
            postSplitBean.setSplitMarkupRate(privateSplitBean.getSplitMarkupRate());
            postSplitBean.setSplitCount(privateSplitBean.getSplitCount());
            mSplitBean = postSplitBean;
            mBodyBean.setSplit(mSplitBean);

        }
        // The food's own supplier replaces any supplier passed in the intent.
        mBodyBean.setUpplierId(privateFoodBean.getUpplierId());
        tvSupplierName.setText(privateFoodBean.getUpplierName());
    }

    /**
     * 获取供应商列表
     */
    private void getSupplierList() {
        // Results are appended to mSupplierBeanList. Errors are ignored, leaving the list empty,
        // so the supplier row shows its retry toast.
        JsonUtil.postString("getSupplierList", null, 0, new JsonResponseListener() {
            @Override
            public void onBefore(Request request) {
                showLoading();
            }

            @Override
            public void onAfter() {
                dismissLoading();
            }

            @Override
            public void onResponse(int code, @NonNull JsonHead head, String bodyJson) {
                if (head.getResult() == 0) {
                    ToastUtil.getInstance().showToast(head.getRepMsg());
                } else {
                    List<SupplierBean> list = JsonUtil.getBeans(bodyJson, SupplierBean.class);
                    mSupplierBeanList.addAll(list);
                }
            }

            @Override
            public void onErrorResponse(Request request, Exception e) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled screens and results with no data change nothing.
        if (resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            switch (requestCode) {
                case REQUEST_CODE_CHOOSE_MAIN_PIC:
                    // Only the first selected path is used. It is shown through a file URI and
                    // encoded to Base64 straight away for the next submit.
                    SelectPhotoResultBean mainPhotoResult = (SelectPhotoResultBean) data.getSerializableExtra("photo_select");
                    if (mainPhotoResult != null && !DataListUtil.isEmpty(mainPhotoResult.getSelectList())) {
                        Uri uri = FileUtils.getUriFromFile(mApplication, mainPhotoResult.getSelectList().get(0));
                        tvMainPic.setVisibility(View.GONE);
                        ivMainPic.setImageURI(uri);
                        mainBase64 = FileUtils.file2Base64(mainPhotoResult.getSelectList().get(0));
                    }
                    break;
                case REQUEST_CODE_CHOOSE_FEATURES_PIC:
                    SelectPhotoResultBean featuresPhotoResult = (SelectPhotoResultBean) data.getSerializableExtra("photo_select");
                    if (featuresPhotoResult != null && !DataListUtil.isEmpty(featuresPhotoResult.getSelectList())) {
                        Uri featureUri = FileUtils.getUriFromFile(mApplication, featuresPhotoResult.getSelectList().get(0));
                        tvFeaturesPic.setVisibility(View.GONE);
                        ivFeaturesPic.setImageURI(featureUri);
                        featuresBase64 = FileUtils.file2Base64(featuresPhotoResult.getSelectList().get(0));
                    }
                    break;

                case REQUEST_CODE_CHOOSE_CLASSIFICATION:
                    // The category screen returns its id and name under these keys; the id goes
                    // into the body and the name onto the label.
                    String categoryId = data.getStringExtra("retrun_cateGoryId_key");
                    String categoryName = data.getStringExtra("retrun_categoryname_key");
                    tvCategoryName.setText(categoryName);
                    mBodyBean.setCateGoryId(categoryId);
                    break;
                case REQUEST_CODE_RATE_INCREASE:
                    //增加等级加价率
                    ArrayList<RestaurantLeverBean> restaurantList = (ArrayList<RestaurantLeverBean>) data.getSerializableExtra("RestaurantLeverList");
                    // Replaces the working level list with the edited one, and checkData later
                    // validates its rates.
                    if (restaurantList != null) {
                        mRestaurantList.clear();
                        mRestaurantList.addAll(restaurantList);
                    }
                    break;
                case REQUEST_CODE_SEPARATE:
                    // A missing flag counts as 0, and the split bean is replaced even when the
                    // extra is absent.
                    mIsSplit = data.getIntExtra("isSplit", 0);
                    if (mIsSplit == 0) {
                        tvSeparate.setText("否");
                    } else {
                        tvSeparate.setText("是");
                    }
                    mSplitBean = (PostSelfFoodBodyBean.SplitBean) data.getSerializableExtra("SplitBean");
                    mBodyBean.setSplit(mSplitBean);
                    Logger.e("tang", "mBodyBean" + mBodyBean.getSplit());
                    mBodyBean.setIsSplit(mIsSplit);
                    break;
                case 8019:
                    //选择图片
                    SelectPhotoResultBean photoResultBean = (SelectPhotoResultBean) data.getSerializableExtra("photo_select");
                    if (photoResultBean != null) {
                        // Drops the last item, the add tile, then appends each picked path as a
                        // picture.
                        mImgDatas.remove(mImgDatas.size() - 1);
                        if (!DataListUtil.isEmpty(photoResultBean.getSelectList())) {
                            for (String path1 : photoResultBean.getSelectList()) {
                                PicBean picBean = new PicBean();
                                picBean.setJmpType(0);
                                picBean.setPic(path1);
                                mImgDatas.add(picBean);
                            }
                        }
                        // Example: 1 picture + tile, pick 2 → tile removed → 3 pictures, selectNum
                        // 0, no tile added.
                        selectNum = 3 - mImgDatas.size();
                        if (mImgDatas.size() < 3) {
                            PicBean picBean = new PicBean();
                            picBean.setJmpType(4);
                            mImgDatas.add(picBean);
                        }
                    }
                    // Runs even when no result bean came back.
                    mAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Kept in a field so the confirm button's listener can dismiss the popup.
     */
    private PopupWindow picPop;

    /**
     * Shows the mark_layout content as a full-screen popup from the bottom; its confirm text only
     * closes it.
     */
    public void showPopupwindowtwo(View view) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View mView = inflater.inflate(R.layout.mark_layout, null);

        RelativeLayout pop_layout = (RelativeLayout) mView.findViewById(R.id.pop_layout);

        // The empty listener makes the layout take taps itself instead of passing them on.
        pop_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        TextView tv_true = (TextView) mView.findViewById(R.id.tv_true);
        tv_true.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picPop.dismiss();
            }
        });
        picPop = new PopupWindow();
        picPop.setContentView(mView);
        picPop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        picPop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        picPop.setFocusable(true);
        picPop.setOutsideTouchable(true);
        picPop.setAnimationStyle(R.style.AnimBottom);
        // With a background drawable set, outside touches can dismiss the popup on older platform
        // versions.
        picPop.setBackgroundDrawable(new BitmapDrawable());
        picPop.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
