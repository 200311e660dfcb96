/*
 * Lets the user review and change the packing for one shop's order before it is submitted.
 * initInject reads the commodity and packing lists from the launching intent and estimates a box
 * count from the total volume. initViews then runs initPack, which sorts each packing entry by
 * type and by whether it is mandatory, fills the fixed rows and the optional foam-box options, and
 * derives the item limits through initBoxChooseViews. Clicks open ChoosePackingDialog_ to pick
 * counts, and onActivityResult writes each pick back into the same OrderPacking objects held in
 * packingList. Submit returns that list, shop_position and the confirm flag to the caller.
 */
package com.melsania.fresh.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;
import com.melsania.fresh.activity.dialog.ChoosePackingDialog_;
import com.melsania.fresh.activity.dialog.CustomPromptDialog;
import com.melsania.fresh.bean.OrderPacking;
import com.melsania.fresh.bean.OrderSubmitCommodity;
import com.melsania.fresh.utils.DataListUtil;
import com.melsania.fresh.utils.IntentHelper;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.StringUtils;
import com.melsania.fresh.utils.ToastUtil;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * The extras are read in initInject before the views are bound, so the packing data is ready when
 * initViews first fills the rows.
 */
@EActivity(R.layout.activity_order_packaging)
public class CreateOrderPackagingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes for the ChoosePackingDialog_ launches. onActivityResult switches on them to
     * decide which packing type to update.
     */
    private final int Result_ganbing = 1001;
    private final int Result_bingdai = 1002;
    private final int Result_box = 1003;
    //ui
    @ViewById(R.id.tv_title)
    TextView tv_title;
    @ViewById(R.id.btn_ok)
    Button btn_ok;
    @ViewById(R.id.tv_volum)
    TextView tv_volum;
    @ViewById(R.id.p_certian)
    LinearLayout p_certian;
    @ViewById(R.id.togglebtn_n)
    ToggleButton togglebtn_n;
    @ViewById(R.id.pack_menu)
    LinearLayout pack_menu;
    @ViewById(R.id.rl_menu)
    RelativeLayout rl_menu;
    @ViewById(R.id.p_uncertian)
    LinearLayout p_uncertian;
    @ViewById(R.id.pack_c_ganbing)
    RelativeLayout pack_c_ganbing;
    @ViewById(R.id.tv_c_ganbing)
    TextView tv_c_ganbing;
    @ViewById(R.id.pack_c_bingdai)
    RelativeLayout pack_c_bingdai;
    @ViewById(R.id.tv_c_bingdai)
    TextView tv_c_bingdai;
    @ViewById(R.id.pack_c_box)
    RelativeLayout pack_c_box;
    @ViewById(R.id.tv_c_box)
    TextView tv_c_box;
    @ViewById(R.id.pack_c_can)
    RelativeLayout pack_c_can;
    @ViewById(R.id.tv_c_can)
    TextView tv_c_can;
    @ViewById(R.id.pack_u_box)
    RelativeLayout pack_u_box;
    @ViewById(R.id.tv_u_box)
    TextView tv_u_box;
    @ViewById(R.id.pack_u_ganbing)
    RelativeLayout pack_u_ganbing;
    @ViewById(R.id.tv_u_ganbing)
    TextView tv_u_ganbing;
    @ViewById(R.id.pack_u_bingdai)
    RelativeLayout pack_u_bingdai;
    @ViewById(R.id.tv_u_bingdai)
    TextView tv_u_bingdai;

    @App
    AppContext mApplication;

    /**
     * Built once by DialogUI and shown when the confirm toggle is switched from on to off. Only
     * its confirm button clears isCertain.
     */
    private CustomPromptDialog backDialog;
    //data
    int shop_position;
    String wareHosueId;
    private int isCertain = 0;//是否业务员确定包装方案
    List<OrderSubmitCommodity> commodityList = null;
    /**
     * The OrderPacking objects here are edited in place, both counts and the maxNum of optional
     * foam boxes. The same list is returned on submit.
     */
    List<OrderPacking> packingList = null;
    /**
     * Labels of the optional foam-box entries, such as 中号(45L), in packing-list order. An empty
     * list means no foam box can be chosen.
     */
    private List<String> box_n_list = new ArrayList<>();
    /**
     * Maps each label to its count options, "0" up to that entry's maxNum. The whole map is sent
     * to the chooser as second_datas.
     */
    private Map<String, String[]> box_num = new HashMap<>();
    /**
     * Maps each label to the chosen count. initBoxChoose and initBoxChooseViews read it, and
     * onActivityResult updates it.
     */
    private Map<String, Integer> box_choose = new HashMap<>();
    /**
     * Maps each label to the entry's ratio. Each chosen box adds about ratio × count to the figure
     * that sets max_ganbing.
     */
    private Map<String, Float> box_ratio = new HashMap<>();
    private List<String> carton_n_list = new ArrayList<>();
    private Map<String, String[]> carton_num = new HashMap<>();
    private Map<String, Integer> carton_choose = new HashMap<>();
    /**
     * Estimated box count for the order, computed in initInject and never below 1. It becomes the
     * limit when an optional entry has no positive maxNum.
     */
    private int chooseVolum = 1;
    /**
     * Upper bounds offered by the ganbing and bingdai choosers, set by initBoxChooseViews. A value
     * of 0 or less makes the click show a not-supported toast.
     */
    private int max_ganbing;
    private int max_bingdai;
    /** Each optional item's own maximum read by initPack, 0 when it has no optional entry. */
    private int limit_ganbing;
    private int limit_bingdai;
    /**
     * Divisor, in litres, for the box-count estimate in initInject.
     */
    private float min_boxvol = 37;

    /**
     * Set by initPack when any mandatory row is shown, and initViews shows p_certian only when it
     * is true. Nothing here resets it, so a later initPack run never hides that section.
     */
    private boolean isHaveN = false;
    private float commodityVol = 0;//商品总体积
    /**
     * Default warning text for backDialog. DialogUI replaces it when isPolystyreneBox is true.
     */
    private String dialogTips = "如取消使用推荐包装,有可能会出现产品挤压影响产品品质等现象,请谨慎选择。";
    /**
     * True once a mandatory type 1 entry is seen. DialogUI reads it, so DialogUI has to run after
     * initPack.
     */
    private boolean isPolystyreneBox = false;

    /**
     * Loads the order data from the intent and estimates chooseVolum as total volume / min_boxvol
     * + 0.5, formatted with DecimalFormat("0"), which rounds half-even. Example: 50 L gives 50/37
     * ≈ 1.35, plus 0.5 ≈ 1.85, formatted as "2". An empty or zero-volume list gives 0.5, formatted
     * as "0", which the clamp then lifts to 1.
     */
    @AfterInject
    void initInject() {
        AppManager.getAppManager().addActivity(this);
        commodityList = (List<OrderSubmitCommodity>) getIntent().getSerializableExtra("commodity_list");
        packingList = (List<OrderPacking>) getIntent().getSerializableExtra("packing_list");
        wareHosueId = getIntent().getStringExtra("wareHouse_id");
        shop_position = getIntent().getIntExtra("shop_position", 0);
        isCertain = getIntent().getIntExtra("shop_certain", 0);
        Log.e("x", "------------------------PacKList:" + JsonUtil.toJson(packingList));
        // Each commodity contributes its volume times its count. The same total is shown in
        // tv_volum.
        for (OrderSubmitCommodity submitCommodity : commodityList) {
            commodityVol += submitCommodity.getVolume() * submitCommodity.getCount();
        }
        double d = Double.parseDouble(String.valueOf(commodityVol / min_boxvol + 0.5));
        chooseVolum = Integer.parseInt(new DecimalFormat("0").format(d));
        if (chooseVolum < 1) {
            chooseVolum = 1;
        }
    }

    /**
     * Order matters here. initPack sets isHaveN and isPolystyreneBox, and both the p_certian
     * visibility and DialogUI's message read those fields afterwards.
     */
    @AfterViews
    void initViews() {
        tv_title.setText("包装方式");
        btn_ok.setVisibility(View.VISIBLE);
        // btn_ok is reused as the packaging-instructions button, and onClick opens a help page for
        // it.
        btn_ok.setText("包装说明");
        tv_volum.setText("体积: " + StringUtils.toTwoFloat(commodityVol) + "L");
        initPack();
        DialogUI();
        if (!isHaveN) {
            p_certian.setVisibility(View.GONE);
        } else {
            p_certian.setVisibility(View.VISIBLE);
        }
        initLin();
    }

    /**
     * Syncs the toggle's tag and image with the isCertain value received from the intent. onClick
     * compares the tag strings "on" and "off", so the tag must be set here. The toggle is hidden
     * when the application's getCancelRecommendation() returns 0, which leaves isCertain as
     * received.
     */
    void initLin() {
        if (isCertain == 1) {
            togglebtn_n.setTag("on");
            togglebtn_n.setBackgroundResource(R.mipmap.btn_chain_on);
        } else {
            togglebtn_n.setTag("off");
            togglebtn_n.setBackgroundResource(R.mipmap.btn_chain_off);
        }
        if (mApplication.getCancelRecommendation() == 0) {//0->不允许业务员修改包装
            togglebtn_n.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the dialog that confirms switching the toggle off. Its cancel button only dismisses,
     * leaving isCertain at 1. Its confirm button turns the toggle image and tag off and sets
     * isCertain to 0.
     */
    void DialogUI() {
        // A mandatory foam-box entry gets its own warning text in place of the default.
        if (isPolystyreneBox) {
            dialogTips = "如取消使用推荐包装,有可能会出现产品化冻影响产品品质等现象,请谨慎选择。";
        }
        //定义一个对话框
        CustomPromptDialog.Builder builder = new CustomPromptDialog.Builder(this);
        builder.setCanClose(false);
        builder.setTitle("确定要取消吗？");
        builder.setMessage(dialogTips, 1);
        builder.setCanBack(false);
        builder.setClearButton("取消", R.drawable.shape_gary_round, ContextCompat.getColor(mApplication, R.color.gray_textf), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setSureButton("确认", R.drawable.button_round_red_bg, ContextCompat.getColor(mApplication, R.color.white), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                togglebtn_n.setBackgroundResource(R.mipmap.btn_chain_off);
                isCertain = 0;
                togglebtn_n.setTag("off");
                dialog.dismiss();
            }
        });
        backDialog = builder.create();
    }

    /**
     * Rebuilds the packing rows, foam-box options and limits from packingList. Entries are
     * dispatched by getPackingType and then by getCertainPacking. Mandatory (1) entries only fill
     * the fixed c rows. Optional (0) ganbing, bingdai and foam-box entries fill the u rows, set
     * the per-item limits and feed the box chooser. When several entries share a type, the last
     * one decides the limit and the row text, except mandatory box and carton counts, which are
     * summed per label.
     */
    void initPack() {//初始化包装
        Map<String, Integer> box_map = new HashMap<>();
        Map<String, Integer> can_map = new HashMap<>();
        // initPack runs again on reset, so the per-run collections and item limits are cleared
        // first. box_num and box_ratio are not cleared, but rebuilding overwrites entries under the
        // same keys.
        box_n_list.clear();
        box_choose.clear();
        limit_ganbing = 0;
        limit_bingdai = 0;
        for (OrderPacking orderPack : packingList) {
            switch (orderPack.getPackingType()) {//0->干冰,1->泡沫箱,2->纸箱,3->冰袋
                case 0://干冰
                    switch (orderPack.getCertainPacking()) {//0->可不确定,1->必须确定
                        case 0://可不确定
                            // A non-positive maxNum means the entry has no cap of its own, so the
                            // box estimate is used instead. Example: maxNum 0 with chooseVolum 2
                            // gives limit_ganbing 2.
                            if (orderPack.getMaxNum() <= 0) {
                                limit_ganbing = chooseVolum;
                            } else {
                                limit_ganbing = orderPack.getMaxNum();
                            }
                            if (orderPack.getCount() > 0) {
                                pack_u_ganbing.setVisibility(View.VISIBLE);
                                tv_u_ganbing.setText("x" + orderPack.getCount());
                            } else {
                                pack_u_ganbing.setVisibility(View.GONE);
                            }
                            break;
                        case 1://必须确定
                            // A mandatory row is shown only when its count is positive, and only
                            // then does it set isHaveN.
                            if (orderPack.getCount() > 0) {
                                isHaveN = true;
                                pack_c_ganbing.setVisibility(View.VISIBLE);
                                tv_c_ganbing.setText("x" + orderPack.getCount());
                            } else {
                                pack_c_ganbing.setVisibility(View.GONE);
                            }
                            break;
                    }
                    break;
                case 1://泡沫箱
                    String key = "";
                    switch (orderPack.getCertainPacking()) {
                        case 0://可不确定
                            if (orderPack.getMaxNum() <= 0)
                                orderPack.setMaxNum(chooseVolum);
                            // Options run from "0" to maxNum inclusive, so maxNum 3 gives
                            // {"0","1","2","3"}.
                            String[] num_str = new String[orderPack.getMaxNum() + 1];
                            for (int i = 0; i < orderPack.getMaxNum() + 1; i++) {
                                num_str[i] = String.valueOf(i);
                            }
                            switch (orderPack.getFormat()) {
                                case 1:
                                    key = "大号";
                                    break;
                                case 2:
                                    key = "中号";
                                    break;
                                case 3:
                                    // Only format 3 entries move min_boxvol.
                                    min_boxvol = orderPack.getVolume();
                                    key = "小号";
                                    break;
                            }
                            // The label is the size word plus whole litres; for example, format 2
                            // with volume 45.6 gives 中号(45L), because the cast truncates. An
                            // unknown format leaves the word empty, giving just (45L). The label
                            // keys all the box maps and is what onActivityResult matches size
                            // words against.
                            key = key + "(" + (int) orderPack.getVolume() + "L)";
                            box_n_list.add(key);
                            box_num.put(key, num_str);
                            box_ratio.put(key, orderPack.getRatio());
                            // The entry's current count seeds the choice, so earlier picks survive
                            // a re-run of initPack. Reset zeroes those counts before calling it.
                            box_choose.put(key, orderPack.getCount());
                            break;
                        case 1://必须确定
                            isPolystyreneBox = true;
                            String key_c = "";
                            switch (orderPack.getFormat()) {
                                case 1:
                                    key_c = "大号";
                                    break;
                                case 2:
                                    key_c = "中号";
                                    break;
                                case 3:
                                    key_c = "小号";
                                    min_boxvol = orderPack.getVolume();
                                    break;
                            }
                            key_c = key_c + "(" + (int) orderPack.getVolume() + "L)";
                            // Mandatory boxes with the same label add up. Counts 1 and 2 under
                            // 大号(60L) are shown as 大号(60L)x3.
                            if (box_map.get(key_c) != null) {
                                box_map.put(key_c, box_map.get(key_c) + orderPack.getCount());
                            } else {
                                box_map.put(key_c, orderPack.getCount());
                            }
                            break;
                    }
                    break;
                case 2://纸箱
                    // Only mandatory carton entries are handled. Optional ones reach no row and no
                    // limit.
                    switch (orderPack.getCertainPacking()) {
                        case 1://必须确定
                            String key_c = "";
                            switch (orderPack.getFormat()) {
                                case 1:
                                    key_c = "大号";
                                    break;
                                case 2:
                                    key_c = "中号";
                                    break;
                                case 3:
                                    key_c = "小号";
                                    min_boxvol = orderPack.getVolume();
                                    break;
                            }
                            key_c = key_c + "(" + (int) orderPack.getVolume() + "L)";
                            if (can_map.get(key_c) != null) {
                                can_map.put(key_c, can_map.get(key_c) + orderPack.getCount());
                            } else {
                                can_map.put(key_c, orderPack.getCount());
                            }
                            break;
                    }
                    break;
                case 3://冰袋
                    switch (orderPack.getCertainPacking()) {//0->可不确定,1->必须确定
                        case 0://可不确定
                            if (orderPack.getMaxNum() <= 0) {
                                limit_bingdai = chooseVolum;
                            } else {
                                limit_bingdai = orderPack.getMaxNum();
                            }
                            if (orderPack.getCount() > 0) {
                                pack_u_bingdai.setVisibility(View.VISIBLE);
                                tv_u_bingdai.setText("x" + orderPack.getCount());
                            } else {
                                pack_u_bingdai.setVisibility(View.GONE);
                            }
                            break;
                        case 1://必须确定
                            if (orderPack.getCount() > 0) {
                                isHaveN = true;
                                pack_c_bingdai.setVisibility(View.VISIBLE);
                                tv_c_bingdai.setText("x" + orderPack.getCount());
                            } else {
                                pack_c_bingdai.setVisibility(View.GONE);
                            }
                            break;
                    }
                    break;
            }
        }
        //init->pack_c_box
        if (box_map != null && box_map.size() > 0) {
            isHaveN = true;
            String box_str = "";
            pack_c_box.setVisibility(View.VISIBLE);
            for (String key : box_map.keySet()) {
                if (box_map.get(key) > 0)
                    box_str = box_str + key + "x" + String.valueOf(box_map.get(key)) + "  ";
            }
            tv_c_box.setText(box_str);
        } else {
            pack_c_box.setVisibility(View.GONE);
        }
        //init->pack_c_can
        if (can_map != null && can_map.size() > 0) {
            isHaveN = true;
            String box_str = "";
            pack_c_can.setVisibility(View.VISIBLE);
            for (String key : can_map.keySet()) {
                if (can_map.get(key) > 0)
                    box_str = box_str + key + "x" + String.valueOf(can_map.get(key)) + "  ";
            }
            tv_c_can.setText(box_str);
        } else {
            pack_c_can.setVisibility(View.GONE);
        }
        // Runs last because it caps max_ganbing and max_bingdai by limit_ganbing and
        // limit_bingdai, which the loop above has just set.
        initBoxChooseViews();
    }

    /**
     * Recomputes the chosen-box text and the ganbing and bingdai limits from box_choose and
     * box_ratio. Each label with a positive count adds ratio × count + 0.5, rounded half-even, to
     * chooseNum. For example, ratio 300.4 with count 1 gives 300.9, formatted as "301". Ratio 250
     * with count 2 gives 500.5, formatted as "500", because the tie goes to the even side. A label
     * without a ratio still appears in the text but adds nothing.
     */
    void initBoxChooseViews() {
        String str = "";
        int chooseNum = 0;
        for (String key : box_choose.keySet()) {
            if (box_choose.get(key) > 0) {
                str = str + key + "x" + String.valueOf(box_choose.get(key)) + "  ";
                if (box_ratio != null && box_ratio.get(key) != null) {
                    float count = box_choose.get(key);
                    double d = Double.parseDouble(String.valueOf(box_ratio.get(key) * count + 0.5));
                    chooseNum += Integer.parseInt(new DecimalFormat("0").format(d));
                }
            }
        }
        // chooseNum / 500 keeps its fraction, and the 0.5 is added to it.
        // DecimalFormat then rounds half-even. Example: 1250 → 2.5 → 3.0 → "3", and 1400 → 2.8 →
        // 3.3 → "3".
        if (chooseNum / 500 >= 1) {
            double d = Double.parseDouble(String.valueOf(chooseNum / 500f + 0.5));
            max_ganbing = Integer.parseInt(new DecimalFormat("0").format(d));
        } else {
            // Below 500, including when no box is chosen, the box-based number is 1.
            max_ganbing = 1;
        }
        // So far max_ganbing is the number the chosen boxes allow. It caps each item's own limit
        // from initPack, so an item without an entry stays at 0 and a box pick never raises it.
        max_bingdai = Math.min(limit_bingdai, max_ganbing);
        max_ganbing = Math.min(limit_ganbing, max_ganbing);
        // pack_u_box shows only when at least one chosen count is positive.
        if (!StringUtils.isEmpty(str)) {
            pack_u_box.setVisibility(View.VISIBLE);
            tv_u_box.setText(str);
        } else {
            pack_u_box.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true when the chosen foam-box counts add up to more than 0; an empty box_choose
     * gives false. The ganbing and bingdai clicks need this to be true before they open their
     * chooser.
     */
    boolean initBoxChoose() {
        int choose = 0;
        for (String key : box_choose.keySet()) {
            choose += box_choose.get(key);
        }
        if (choose > 0)
            return true;
        else
            return false;
    }

    @Override
    @Click({R.id.btn_cancel, R.id.btn_ok, R.id.btn_submit,
            R.id.btn_reset, R.id.togglebtn_n, R.id.btn_bingdai, R.id.btn_ganbing,
            R.id.btn_box1, R.id.btn_box2})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel://    返回
                // Leaves without calling setResult, so the caller gets no packing data back.
                CreateOrderPackagingActivity.this.finish();
                break;
            case R.id.btn_ok://包装说明
                IntentHelper.goToHtmlWeb(this, "包装说明", "http://www.shop.example/app/html/fresh/help/paomoxiangshoufei.html");
                break;
            case R.id.btn_submit://保存
                // Returns the edited packingList under packing_key, together with the
                // shop_position received and the current isCertain.
                Intent intentPack = new Intent();
                intentPack.putExtra("packing_key", (Serializable) packingList);
                intentPack.putExtra("shop_position", shop_position);
                intentPack.putExtra("shop_certain", isCertain);
                setResult(RESULT_OK, intentPack);
                finish();
                break;
            case R.id.btn_reset://重置
                ToastUtil.getInstance().showToast("重置包装");
                // Only optional counts are zeroed. Mandatory entries keep their counts, and any
                // maxNum written by initPack stays in place.
                for (int i = 0; i < packingList.size(); i++) {
                    if (packingList.get(i).getCertainPacking() != 1)//如果不是必须选择
                        packingList.get(i).setCount(0);//数量清零
                }
                // initPack rebuilds the rows, box options and limits from the zeroed counts.
                initPack();
                break;
            case R.id.togglebtn_n://是否确定
                // Switching on takes effect at once. Switching off goes through backDialog, whose
                // buttons decide whether isCertain returns to 0.
                if (v.getTag().equals("off")) {
                    togglebtn_n.setBackgroundResource(R.mipmap.btn_chain_on);
                    isCertain = 1;
                    v.setTag("on");
                } else if (v.getTag().equals("on")) {
                    backDialog.show();
                }
                break;
            case R.id.btn_ganbing://干冰点击
                // A limit of 0 or less means there is no optional entry of this type, so it is not
                // offered. A foam box must be chosen before the count chooser opens.
                if (max_ganbing <= 0) {
                    ToastUtil.getInstance().showToast("不支持使用干冰");
                } else {
                    if (!initBoxChoose()) {
                        ToastUtil.getInstance().showToast("请先选择泡沫箱");
                    } else {
                        // Options run from "0" to max_ganbing, so max_ganbing 2 gives
                        // {"0","1","2"}. The type extra passed is the matching packing type code.
                        String[] num_ganbing = new String[max_ganbing + 1];
                        for (int i = 0; i < max_ganbing + 1; i++) {
                            num_ganbing[i] = String.valueOf(i);
                        }
                        Intent intent_REFtype = new Intent(CreateOrderPackagingActivity.this, ChoosePackingDialog_.class);
                        intent_REFtype.putExtra("type", 0);
                        intent_REFtype.putExtra("first_datas", num_ganbing);
                        startActivityForResult(intent_REFtype, Result_ganbing);
                    }
                }
                break;
            case R.id.btn_bingdai://冰袋点击
                // Same checks and option list as the ganbing branch, using max_bingdai and request
                // code Result_bingdai.
                if (max_bingdai <= 0) {
                    ToastUtil.getInstance().showToast("不支持使用冰袋");
                } else {
                    if (!initBoxChoose()) {
                        ToastUtil.getInstance().showToast("请先选择泡沫箱");
                    } else {
                        String[] num_bingdai = new String[max_bingdai + 1];
                        for (int i = 0; i < max_bingdai + 1; i++) {
                            num_bingdai[i] = String.valueOf(i);
                        }
                        Intent intent_REFtype = new Intent(CreateOrderPackagingActivity.this, ChoosePackingDialog_.class);
                        intent_REFtype.putExtra("first_datas", num_bingdai);
                        intent_REFtype.putExtra("type", 3);//冰袋
                        startActivityForResult(intent_REFtype, Result_bingdai);
                    }
                }
                break;
            case R.id.btn_box1://泡沫箱点击
                if (DataListUtil.isEmpty(box_n_list)) {
                    ToastUtil.getInstance().showToast("不支持使用泡沫箱");
                } else {
                    // The chooser gets the box labels as its first level and box_num as the count
                    // options for each label. Its reply carries the picked label and the picked
                    // count.
                    String[] num_box = box_n_list.toArray(new String[box_n_list.size()]);
                    Intent intent_REFtype = new Intent(CreateOrderPackagingActivity.this, ChoosePackingDialog_.class);
                    intent_REFtype.putExtra("first_datas", num_box);
                    intent_REFtype.putExtra("type", 1);
                    intent_REFtype.putExtra("second_datas", (Serializable) box_num);
                    startActivityForResult(intent_REFtype, Result_box);
                }
                break;
            case R.id.btn_box2://纸箱点击
                // No chooser opens for cartons. The toast shows only when there are no foam-box
                // options; otherwise the click has no effect.
                if (DataListUtil.isEmpty(box_n_list)) {
                    ToastUtil.getInstance().showToast("纸箱免费搭送 暂不支持选择");
                }
                break;
        }
    }

    /**
     * Applies a chooser's reply to the optional entries of packingList, and only for RESULT_OK
     * with data. first_choose holds the picked count or box label, and second_choose holds the box
     * count. Mandatory entries are skipped. Each continue inside the inner switch moves on to the
     * next entry of the loop, not just out of the switch.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (data != null) {
                String first_cho = data.getStringExtra("first_choose");
                String second_cho = data.getStringExtra("second_choose");
                for (int i = 0; i < packingList.size(); i++) {
                    OrderPacking orderPack = packingList.get(i);
                    if (orderPack.getCertainPacking() == 1)//如果是必须选择
                        continue;
                    switch (requestCode) {
                        // Only entries of the matching packing type are updated. A choice of 0
                        // hides the row and sets the entry's count to 0.
                        case Result_bingdai://冰袋
                            if (orderPack.getPackingType() != 3)
                                continue;
                            // first_cho is parsed with StringUtils.toInt with 0 as the default. A
                            // positive number shows the row and stores the count; otherwise the
                            // row hides and the count becomes 0. Every optional type 3 entry
                            // receives the same count.
                            if (StringUtils.toInt(first_cho, 0) > 0) {
                                pack_u_bingdai.setVisibility(View.VISIBLE);
                                orderPack.setCount(StringUtils.toInt(first_cho, 0));
                                tv_u_bingdai.setText("x" + first_cho);
                            } else {
                                pack_u_bingdai.setVisibility(View.GONE);
                                orderPack.setCount(0);
                            }
                            break;
                        case Result_ganbing://干冰
                            if (orderPack.getPackingType() != 0)
                                continue;
                            if (StringUtils.toInt(first_cho, 0) > 0) {
                                pack_u_ganbing.setVisibility(View.VISIBLE);
                                tv_u_ganbing.setText("x" + first_cho);
                                orderPack.setCount(StringUtils.toInt(first_cho, 0));
                            } else {
                                pack_u_ganbing.setVisibility(View.GONE);
                                orderPack.setCount(0);
                            }
                            break;
                        // Box entries are matched only by the size word in the label and by
                        // format. Every optional type 1 or 2 entry of that format gets the count,
                        // whatever its volume. Example: label 中号(45L) with second_cho 2 sets every
                        // such format 2 entry to 2.
                        case Result_box://泡沫箱or纸箱
                            if (orderPack.getPackingType() == 1 || orderPack.getPackingType() == 2) {//泡沫箱or纸箱
                                if (first_cho.contains("大号") && orderPack.getFormat() == 1)
                                    orderPack.setCount(StringUtils.toInt(second_cho, 0));
                                else if (first_cho.contains("中号") && orderPack.getFormat() == 2)
                                    orderPack.setCount(StringUtils.toInt(second_cho, 0));
                                else if (first_cho.contains("小号") && orderPack.getFormat() == 3)
                                    orderPack.setCount(StringUtils.toInt(second_cho, 0));
                                // box_choose is keyed by the picked label, so it is written once
                                // per optional type 1 or 2 entry, each time with the same value.
                                box_choose.put(first_cho, StringUtils.toInt(second_cho, 0));
                            }
                            // Runs once for each optional entry reached in this branch, whatever
                            // its type, recomputing the box text and the ganbing and bingdai
                            // limits from the new box counts.
                            initBoxChooseViews();//初始化泡沫箱view
                            break;
                    }
                }
                // super.onActivityResult is reached only for RESULT_OK replies that carry data.
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
