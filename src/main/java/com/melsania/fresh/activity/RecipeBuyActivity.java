/*
 * Shows a full-width dialog listing recipe ingredients handed over by the caller, lets the user
 * change each item's quantity, unit and warehouse, then posts the chosen items to the cart in one
 * request. initViews reads the "buyList" extra, runs calculateData on every item to set its
 * starting count and min/max range, stretches the window, then wires the adapter listeners. The
 * stepper, unit and warehouse listeners all mutate the same beans in buyList in place and refresh
 * the adapter; unit and warehouse changes re-run calculateData, which resets the count. On
 * add-to-cart, items with a positive count become PostAddCartBean entries, and a result of 1 or 0
 * from the server closes the dialog with a result code.
 */
package com.melsania.fresh.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;
import com.melsania.fresh.adapter.RecipeBuyAdapter;
import com.melsania.fresh.bean.JsonBean.PostAddCartBean;
import com.melsania.fresh.bean.JsonBean.SetUserAuth;
import com.melsania.fresh.bean.RecipesCommodityBean;
import com.melsania.fresh.bean.UnitsBean;
import com.melsania.fresh.okhttp.callback.StringCallback;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.OkHttpUtils;
import com.melsania.fresh.utils.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;

/**
 * Describe: 一键买菜
 */
@EActivity(R.layout.activity_recipe_buy)
public class RecipeBuyActivity extends BaseActivity {


    /**
     * Injected by AndroidAnnotations; only used to build the request JSON in AddCartData.
     */
    @App
    AppContext mApplication;
    @ViewById
    RecyclerView recipebuy_recycler;//清单列表
    /**
     * The adapter, its listeners and calculateData all read and write these same bean objects, so
     * each bean carries its selected unit index, warehouse index, current num and min/max bounds.
     */
    private List<RecipesCommodityBean> buyList = new ArrayList<>();//清单列表（外参）
    private RecipeBuyAdapter recipeBuyAdapter;//一键买菜清单适配器

    @AfterInject
    void afterInject() {
        // Registers with the app-wide activity stack as soon as injection finishes, before any
        // view exists.
        AppManager.getAppManager().addActivity(this);
    }

    @AfterViews
    void initViews() {
        //获取传进来的列表
        buyList.addAll((ArrayList<RecipesCommodityBean>) getIntent().getSerializableExtra("buyList"));
        // Must run before initRecycler so the list first shows computed start counts; for types 0,
        // 1, 3 and 4 it overwrites num, so a count carried in the extra is replaced.
        for (int i = 0; i < buyList.size(); i++) {
            calculateData(i);
        }
        //去除Dialog四边存在的填充，保持宽度填充屏幕
        Window win = this.getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        // The adapter is attached last, after buyList has been filled and recalculated.
        initRecycler();
    }


    /**
     * One handler serves both buttons and dispatches on the view id.
     */
    @Click({R.id.btn_recipebuy_close, R.id.btn_recipebuy_addcart})
    void click(View v) {
        switch (v.getId()) {
            case R.id.btn_recipebuy_close://关闭页面
                finish();
                break;
            case R.id.btn_recipebuy_addcart://加入购物车
                List<PostAddCartBean> addCartBeanList = new ArrayList<>();
                // Only items with num above 0 become cart entries; if every item is at 0 the list
                // stays empty and the toast below is shown instead of sending a request.
                for (int i = 0; i < buyList.size(); i++) {
                    RecipesCommodityBean recipesCommodityBean = buyList.get(i);
                    if (buyList.get(i).getNum() > 0) {
                        PostAddCartBean postAddCartBean = new PostAddCartBean();
                        postAddCartBean.setCommodityId(buyList.get(i).getId());
                        postAddCartBean.setCount(buyList.get(i).getNum());
                        // Unit and warehouse ids come from the indexes picked in the dialog, e.g.
                        // selectUnit 1 and selectWarehouse 0 read units[1].warehouse[0].
                        postAddCartBean.setUnitId(buyList.get(i).getUnits().get(recipesCommodityBean.getSelectUnit()).getUnitId());
                        postAddCartBean.setWarehouseId(buyList.get(i).getUnits().get(recipesCommodityBean.getSelectUnit()).getWarehouse().get(recipesCommodityBean.getSelectWarehouse()).getId());
                        //判断购物车来源
                        String source = "";
                        // cartType is never changed, so every entry is sent with 0.
                        int cartType = 0;
                        // The source tag follows the commodity type: type 0 with a positive
                        // warehouse limit gets "miaosha", 1 "best_presale", 3 "group_buy", 4
                        // "promote"; other types, and type 0 without a positive limit, keep the
                        // initial value.
                        if (recipesCommodityBean.getCommodityType() == 0) {//普通商品
                            if (recipesCommodityBean.getUnits().get(recipesCommodityBean.getSelectUnit()).getWarehouse().get(recipesCommodityBean.getSelectWarehouse()).getLimit() > 0) {
                                source = "miaosha";//秒杀
                            }
                        } else if (recipesCommodityBean.getCommodityType() == 1) {//预售
                            source = "best_presale";
                        } else if (recipesCommodityBean.getCommodityType() == 3) {//团购
                            source = "group_buy";
                        } else if (recipesCommodityBean.getCommodityType() == 4) {//促销
                            source = "promote";
                        }
                        postAddCartBean.setSource(source);
                        postAddCartBean.setCopyCode(buyList.get(i).getUnits().get(recipesCommodityBean.getSelectUnit()).getCopyCode());
                        postAddCartBean.setCartType(cartType);
                        addCartBeanList.add(postAddCartBean);
                    }
                }
                // All selected items go out together in a single request.
                if (addCartBeanList.size() > 0) {
                    AddCartData(addCartBeanList);
                } else {
                    ToastUtil.getInstance().showToast("您还没有选择您要购买的商品");
                }
                break;
        }
    }


    private void initRecycler() {
        if (buyList != null) {
            recipeBuyAdapter = new RecipeBuyAdapter(this, buyList);
            recipebuy_recycler.setAdapter(recipeBuyAdapter);
            recipebuy_recycler.setLayoutManager(new LinearLayoutManager(this));
            // Both stepper callbacks work from the bean's stored num and the currently selected
            // unit and warehouse.
            recipeBuyAdapter.setOnRecipeBuyListener(new RecipeBuyAdapter.OnRecipeBuyListener() {
                @Override
                public void onReduceGoods(int position, View v, int num) {
                    RecipesCommodityBean recipesCommodityBean = buyList.get(position);
                    UnitsBean unitsBean = recipesCommodityBean.getUnits().get(recipesCommodityBean.getSelectUnit());
                    int inventory = unitsBean.getWarehouse().get(recipesCommodityBean.getSelectWarehouse()).getInventory();
                    // Decrements only from a positive count, so num never goes below 0; at 0
                    // nothing changes and the adapter is not refreshed.
                    if (recipesCommodityBean.getNum() > 0) {
                        recipesCommodityBean.setNum(recipesCommodityBean.getNum() - 1);
                        if (recipesCommodityBean.getCommodityType() == 0 || recipesCommodityBean.getCommodityType() == 4) { //普通商品
                            if (unitsBean.getCopyCode() == 1) {  //抄码
                                // With copy code, dropping below the start weight only shows
                                // a toast; the quantity is still lowered.
                                if (recipesCommodityBean.getNum() < unitsBean.getStartWeight()) {
                                    ToastUtil.getInstance().showToast("抄码商品不能小于最小起售重量");
                                }
                            } else {  //非抄码
                                if (unitsBean.getWarehouse().get(recipesCommodityBean.getSelectWarehouse()).getLimit() > 0) {  // 秒杀
                                    int limit = unitsBean.getWarehouse().get(recipesCommodityBean.getSelectWarehouse()).getLimit();  //秒杀限量
                                    int wareLimit = unitsBean.getWarehouse().get(recipesCommodityBean.getSelectWarehouse()).getWareLimit();  //单次限量
                                    if (limit < wareLimit) {
                                        if (recipesCommodityBean.getNum() >= limit) {
                                        }
                                    } else {
                                        if (recipesCommodityBean.getNum() >= wareLimit) {
                                        }
                                    }
                                } else if (unitsBean.getWarehouse().get(recipesCommodityBean.getSelectWarehouse()).getLimit() == -1) {
                                }
                            }
                            // Stock shortfall only shows a toast; num is not clamped to inventory.
                            if (inventory < recipesCommodityBean.getNum()) {
                                ToastUtil.getInstance().showToast("该商品库存不足");
                            }
                            // Stepping one below the start weight snaps straight to 0, e.g.
                            // startWeight 5: num 5 becomes 4 above, then 0 here, so the count
                            // jumps from the minimum to nothing; applies to types 0 and 4 with or
                            // without copy code.
                            if (recipesCommodityBean.getNum() == (unitsBean.getStartWeight() - 1)) {
                                recipesCommodityBean.setNum(0);
                            }
                        } else if (recipesCommodityBean.getCommodityType() == 3) {  // 团购
                            if (unitsBean.getPreSale() == 1) {
                                // Same snap for presale group buys using startCount, e.g.
                                // startCount 3: num 3 becomes 2, then 0.
                                if (recipesCommodityBean.getNum() == (unitsBean.getStartCount() - 1)) {
                                    recipesCommodityBean.setNum(0);
                                }
                            }
                        }
                        // Redraws the whole list so the changed count shows.
                        recipeBuyAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onAddGoods(int position, View v, int num) {
                    RecipesCommodityBean recipesCommodityBean = buyList.get(position);
                    UnitsBean unitsBean = recipesCommodityBean.getUnits().get(recipesCommodityBean.getSelectUnit());
                    int inventory = unitsBean.getWarehouse().get(recipesCommodityBean.getSelectWarehouse()).getInventory();
                    // Increments first; the checks below only show toasts or raise the value, they
                    // never lower it again.
                    recipesCommodityBean.setNum(recipesCommodityBean.getNum() + 1);
                    if (recipesCommodityBean.getCommodityType() == 0 || recipesCommodityBean.getCommodityType() == 4) {//普通商品
                        if (unitsBean.getCopyCode() == 1) {  //抄码
                            if (recipesCommodityBean.getNum() < unitsBean.getStartWeight()) {
                                ToastUtil.getInstance().showToast("抄码商品不能小于最小起售重量");
                            }
                            // When stock covers the start weight and the item was at 0 before this
                            // tap (num - 1 == 0), it jumps straight to the start weight, e.g.
                            // startWeight 5: 0 becomes 1, then 5.
                            if (inventory >= unitsBean.getStartWeight()) {
                                if (recipesCommodityBean.getNum() - 1 == 0) {
                                    recipesCommodityBean.setNum(unitsBean.getStartWeight());
                                }
                            }
                            if (unitsBean.getWarehouse().get(recipesCommodityBean.getSelectWarehouse()).getLimit() > 0) {// 秒杀
                                int limit = unitsBean.getWarehouse().get(recipesCommodityBean.getSelectWarehouse()).getLimit();  //秒杀限量
                                int wareLimit = unitsBean.getWarehouse().get(recipesCommodityBean.getSelectWarehouse()).getWareLimit();  //单次限量
                                if (limit < wareLimit) {
                                    if (recipesCommodityBean.getNum() >= limit) {
                                    }
                                } else {
                                    if (recipesCommodityBean.getNum() >= wareLimit) {
                                    }
                                }
                            } else if (unitsBean.getWarehouse().get(recipesCommodityBean.getSelectWarehouse()).getLimit() == -1) {
                            }
                        } else {  //非抄码
                            if (unitsBean.getWarehouse().get(recipesCommodityBean.getSelectWarehouse()).getLimit() > 0) {// 秒杀
                                int limit = unitsBean.getWarehouse().get(recipesCommodityBean.getSelectWarehouse()).getLimit();  //秒杀限量
                                int wareLimit = unitsBean.getWarehouse().get(recipesCommodityBean.getSelectWarehouse()).getWareLimit();  //单次限量
                                if (limit < wareLimit) {
                                    if (recipesCommodityBean.getNum() > limit) {
                                    }
                                } else {
                                    if (recipesCommodityBean.getNum() > wareLimit) {
                                    }
                                }
                            } else if (unitsBean.getWarehouse().get(recipesCommodityBean.getSelectWarehouse()).getLimit() == -1) {
                            }
                        }

                        // As in reduce, an over-stock count only triggers a toast and stays as
                        // set.
                        if (inventory < recipesCommodityBean.getNum()) {
                            ToastUtil.getInstance().showToast("该商品库存不足");
                        }
                    } else if (recipesCommodityBean.getCommodityType() == 3) { // 团购
                        if (unitsBean.getPreSale() == 1) {//预售商品单次限量
                            // Presale group buys jump from 0 to startCount when stock covers it
                            // and startCount is positive, e.g. startCount 3, inventory 10: 0
                            // becomes 1, then 3.
                            if ((inventory >= unitsBean.getStartCount()) && unitsBean.getStartCount() > 0) {
                                if ((recipesCommodityBean.getNum() - 1) == 0)
                                    recipesCommodityBean.setNum(unitsBean.getStartCount());
                            }
                        }
                    }
                    recipeBuyAdapter.notifyDataSetChanged();
                }
            });
            // Picking a warehouse recalculates the item's range from that warehouse's inventory
            // and limits, which also resets num.
            recipeBuyAdapter.setRecipeWarehouseListener(new RecipeBuyAdapter.OnRecipeWarehouseListener() {
                @Override
                public void onWarehouseClick(int position, int index, View v) {
                    RecipesCommodityBean recipesCommodityBean = buyList.get(position);
                    recipesCommodityBean.setSelectWarehouse(index);
                    calculateData(position);
                    recipeBuyAdapter.notifyDataSetChanged();

                }
            });
            recipeBuyAdapter.setRecipeUnitListener(new RecipeBuyAdapter.OnRecipeUnitListener() {
                @Override
                public void onUnitClick(int position, int index, View v) {
                    RecipesCommodityBean recipesCommodityBean = buyList.get(position);
                    recipesCommodityBean.setSelectUnit(index);
                    // The new unit has its own warehouse list, so the warehouse index goes back to
                    // 0 rather than keeping an index that may not exist in that list.
                    recipesCommodityBean.setSelectWarehouse(0);
                    calculateData(position);
                    recipeBuyAdapter.notifyDataSetChanged();

                }
            });
        }
    }

    //计算加减按钮展示图片及选择数量范围
    public void calculateData(int position) {
        // Derives minNum, maxNum and num for one item from its selected unit and warehouse; both
        // indexes must be valid for the lists they index, and items of types other than 0, 1, 3
        // and 4 are left untouched.
        RecipesCommodityBean recipesCommodityBean = buyList.get(position);
        UnitsBean unitsBean = recipesCommodityBean.getUnits().get(recipesCommodityBean.getSelectUnit());
        int inventory = unitsBean.getWarehouse().get(recipesCommodityBean.getSelectWarehouse()).getInventory();
        int limit = unitsBean.getWarehouse().get(recipesCommodityBean.getSelectWarehouse()).getLimit();  //秒杀限量
        int wareLimit = unitsBean.getWarehouse().get(recipesCommodityBean.getSelectWarehouse()).getWareLimit();  //单次限量
        if (recipesCommodityBean.getCommodityType() == 0 || recipesCommodityBean.getCommodityType() == 4) {//普通商品
            if (unitsBean.getCopyCode() == 1) {  //抄码
                // Copy-code items start at the start weight with range [startWeight, inventory]
                // when stock covers it; otherwise min, num and max are all 0, e.g. startWeight 5,
                // inventory 3 gives 0/0/0.
                if (inventory >= unitsBean.getStartWeight()) {//--**--  当库存小于起售重量，设置num值为0
                    recipesCommodityBean.setMinNum(unitsBean.getStartWeight());
                    recipesCommodityBean.setNum(unitsBean.getStartWeight());
                    recipesCommodityBean.setMaxNum(inventory);
                } else {
                    recipesCommodityBean.setMinNum(0);
                    recipesCommodityBean.setNum(0);
                    recipesCommodityBean.setMaxNum(0);
                }
            } else {  //非抄码
                if (limit > 0) {  // 秒杀
                    // For a positive flash-sale limit, wareLimit 0 caps at inventory, while a
                    // positive wareLimit caps at the smaller of limit and wareLimit, further
                    // capped by stock: limit 10, wareLimit 3, inventory 2 gives max 2; a negative
                    // wareLimit leaves maxNum as it was.
                    if (wareLimit == 0) {
                        recipesCommodityBean.setMaxNum(inventory);
                    } else if (wareLimit > 0) {
                        int maxNum = (limit > wareLimit) ? wareLimit : limit;
                        if (maxNum < inventory) {
                            recipesCommodityBean.setMaxNum(maxNum);
                        } else {
                            recipesCommodityBean.setMaxNum(inventory);
                        }
                    }
                    // Flash-sale items start at 1 whatever the stock.
                    recipesCommodityBean.setNum(1);
                    recipesCommodityBean.setMinNum(0);
                } else if (limit == -1) {
                    recipesCommodityBean.setMaxNum(inventory);
                    recipesCommodityBean.setMinNum(0);
                    recipesCommodityBean.setNum(0);
                } else if (limit == 0) {
                    if (wareLimit == 0) {
                        recipesCommodityBean.setMaxNum(inventory);
                    } else {
                        // Takes the smaller of the single-order limit and stock, e.g. wareLimit 4,
                        // inventory 9 gives max 4.
                        recipesCommodityBean.setMaxNum((wareLimit < inventory) ? wareLimit : inventory);
                    }
                    recipesCommodityBean.setMinNum(0);
                    //判断库存为0时不设置起售量
                    if (inventory >= 1) {
                        recipesCommodityBean.setNum(1);
                    } else {
                        recipesCommodityBean.setNum(0);
                    }
                } else {
                    // Reached for limits below -1; treated like an unrestricted item capped by
                    // inventory.
                    recipesCommodityBean.setMaxNum(inventory);
                    recipesCommodityBean.setMinNum(0);
                    //判断库存为0时不设置起售量
                    if (inventory >= 1) {
                        recipesCommodityBean.setNum(1);
                    } else {
                        recipesCommodityBean.setNum(0);
                    }
                }
            }
        } else if (recipesCommodityBean.getCommodityType() == 1) {  // 爆款
            // Type 1 only sets min and start count; maxNum keeps whatever value the bean arrived
            // with.
            recipesCommodityBean.setMinNum(0);
            recipesCommodityBean.setNum(1);

        } else if (recipesCommodityBean.getCommodityType() == 3) {  // 团购
            if (unitsBean.getPreSale() == 1) {//预售商品限量
                // Requires stock strictly above startCount, so startCount 3 with inventory 3 falls
                // to the else branch and gives 0/0/0; startCount 0 starts at 1, and endCount 0
                // means the cap is inventory rather than endCount.
                if (inventory > unitsBean.getStartCount()) {
                    recipesCommodityBean.setMinNum(unitsBean.getStartCount());
                    if (unitsBean.getStartCount() == 0 && unitsBean.getEndCount() >= 0) {
                        recipesCommodityBean.setNum(1);
                    } else {
                        recipesCommodityBean.setNum(unitsBean.getStartCount());
                    }
                    if (unitsBean.getEndCount() == 0) {
                        recipesCommodityBean.setMaxNum(inventory);
                    } else {
                        recipesCommodityBean.setMaxNum(unitsBean.getEndCount());
                    }
                } else {
                    recipesCommodityBean.setMinNum(0);
                    recipesCommodityBean.setNum(0);
                    recipesCommodityBean.setMaxNum(0);
                }

            } else {
                // Non-presale group buys follow the plain-item rule: range up to inventory, start
                // at 1 only if any stock exists.
                recipesCommodityBean.setMaxNum(inventory);
                recipesCommodityBean.setMinNum(0);
                //判断库存为0时不设置起售量
                if (inventory >= 1) {
                    recipesCommodityBean.setNum(1);
                } else {
                    recipesCommodityBean.setNum(0);
                }
            }
        }
    }

    /**
     * 加入购物车
     */
    private void AddCartData(List<PostAddCartBean> list) {
        // Serializes the list under the "cartAdd" action using the application context, then posts
        // it; the 80001 tag is what routes the reply to the matching case in onResponse.
        try {
            String postjson = JsonUtil.JsonPost(mApplication, "cartAdd", list);
            OkHttpUtils.postString().url("https://www.shop.example/appapi/client.php?v=1.8").content(postjson).build().execute(new MyStringCallback(), 80001);
        } catch (JSONException e) {
            // A JSON build failure only prints the trace; no request is sent and the dialog stays
            // open.
            e.printStackTrace();
        }

    }

    /**
     * Declared as an inner class so it can call setResult and finish on this activity.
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

        /**
         * A network error shows nothing and leaves the dialog open with the user's selections
         * intact.
         */
        @Override
        public void onError(Request request, Exception e) {
        }

        @Override
        public void onResponse(int tag, String response) {
            // Only the tag given in AddCartData is handled; any other tag is ignored.
            switch (tag) {
                case 80001:
                    try {
                        // The reply is read through SetUserAuth only for its head result: 1 closes
                        // with 10037, 0 shows the server message and closes with 10038, and any
                        // other result or a missing head keeps the dialog open.
                        SetUserAuth bean = JsonUtil.fromJson(response, SetUserAuth.class);
                        if (bean != null) {
                            if (bean.getHead() != null) {
                                if (bean.getHead().getResult() == 1) {
                                    setResult(10037);
                                    finish();
                                } else if (bean.getHead().getResult() == 0) {
                                    // The concatenation turns the server message into a String for
                                    // the toast.
                                    ToastUtil.getInstance().showToast("" + bean.getHead().getRepMsg());
                                    setResult(10038);
                                    finish();
                                }
                            }
                        }

                    } catch (IOException e) {
                        // A parse failure only prints the trace and the dialog stays open.
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

}
