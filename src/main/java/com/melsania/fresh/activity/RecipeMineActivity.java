/*
 * Shows the user's saved recipe list with a picture banner on top, and lets them expand groups,
 * rename, multi-select and delete recipes. On start it posts a list request. Each request goes
 * through OkHttpUtils with a numeric tag, and MyStringCallback routes each reply by that tag to
 * refill the list, reload after a delete, apply a rename or show the server's message.
 * recipemineList and mBannersList are shared in place with the adapter and the banner, so handlers
 * change them and then call notifyDataSetChanged. Adapter callbacks, the operator toggle and the
 * rename popup set fields such as modifyPos, editName and idList, which later replies read.
 */
package com.melsania.fresh.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;
import com.melsania.fresh.activity.dialog.CustomPromptDialog;
import com.melsania.fresh.adapter.HomeBannerImageHolderView;
import com.melsania.fresh.adapter.RecipeMineAdapter;
import com.melsania.fresh.bean.IdBean;
import com.melsania.fresh.bean.JsonBean.GetMyRecipesList;
import com.melsania.fresh.bean.JsonBean.SetUserAuth;
import com.melsania.fresh.bean.PicBean;
import com.melsania.fresh.bean.RecipeBean;
import com.melsania.fresh.okhttp.callback.StringCallback;
import com.melsania.fresh.utils.IntentHelper;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.OkHttpUtils;
import com.melsania.fresh.utils.PixelsUtils;
import com.melsania.fresh.utils.StringUtils;
import com.melsania.fresh.utils.ToastUtil;
import com.melsania.fresh.views.banner.CBViewHolderCreator;
import com.melsania.fresh.views.banner.ConvenientBanner;
import com.melsania.fresh.views.banner.OnBannerItemClickListener;
import com.melsania.fresh.views.refresh.PullToRefreshRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;

/**
 * 我的菜谱
 */
@EActivity(R.layout.activity_recipe_mine)
public class RecipeMineActivity extends BaseActivity {

    @ViewById
    PullToRefreshRecyclerView recipe_mine_recycler;
    /**
     * Backing list handed to RecipeMineAdapter by reference; replies clear and refill this same
     * instance rather than replacing it, so the adapter keeps showing current data.
     */
    private List<RecipeBean> recipemineList = new ArrayList<>();
    private RecipeMineAdapter recipeMineAdapter;
    @ViewById
    TextView tv_title;
    @ViewById
    Button btn_ok;
    @ViewById
    LinearLayout ll_recipemine_operator;
    /**
     * True while the screen is in normal mode and the next press of btn_ok will enter operator
     * (selection) mode; false while operator mode is on.
     */
    private boolean isOperator = true;
    /**
     * Last parsed list reply; the banner click handler reads its pictures, so it stays null until
     * the first list reply is handled.
     */
    private GetMyRecipesList getMyRecipesList;
    @App
    AppContext mApplication;
    private ConvenientBanner convenientBanner;
    /**
     * Picture list given to the banner in initBannerViews; the list reply refills this same
     * instance and then tells the banner to redraw.
     */
    private List<PicBean> mBannersList = new ArrayList<>();
    private PopupWindow picPop;
    /**
     * Name typed in the rename popup, kept so the rename reply can write it into the list once the
     * server reports success.
     */
    private String editName;
    /**
     * List index of the recipe being renamed, set by the edit callback and read again when the
     * rename reply arrives.
     */
    private int modifyPos;
    /**
     * Ids of the selected recipes, rebuilt on each delete press and handed to the delete request
     * when the dialog is confirmed.
     */
    private List<IdBean> idList = new ArrayList<>();
    /**
     * Set to 1 after a successful delete so the following list reply puts every reloaded item out
     * of operator mode; reset to 0 by each list reply that has a body.
     */
    private int delType = 0;

    /**
     * Runs once the injected views are bound: registers the activity with AppManager, sets the
     * title, shows the operator button with its label, then builds the list.
     */
    @AfterViews
    void initViews() {
        AppManager.getAppManager().addActivity(this);
        tv_title.setText("我的菜单");
        btn_ok.setVisibility(View.VISIBLE);
        btn_ok.setText("操作");

        initRecycler();

    }

    /**
     * Starts the list request, then sets up the recycler with pull refresh and load-more turned
     * off, a linear layout, the adapter callbacks and the banner header.
     */
    private void initRecycler() {
        getData();
        recipe_mine_recycler.setPullRefreshEnabled(false);
        recipe_mine_recycler.setLoadingMoreEnabled(false);
        recipeMineAdapter = new RecipeMineAdapter(this, recipemineList);
        recipe_mine_recycler.setLayoutManager(new LinearLayoutManager(this));
        recipe_mine_recycler.setAdapter(recipeMineAdapter);

        recipeMineAdapter.OnEditListener(new RecipeMineAdapter.OnEditListener() {
            @Override
            public void onEdit(int position, View view) {
                // Adapter positions run two ahead of recipemineList indexes here, so position 2 is
                // index 0; the index is kept for the rename popup and its reply.
                modifyPos = position-2;
                showEditPop(view);
            }
        });

        recipeMineAdapter.OnShowListener(new RecipeMineAdapter.OnShowListener() {
            @Override
            public void onShow(int position, View view) {
                // Toggles isShow on the run of entries directly after the tapped one that share
                // its class name, stopping at the first different name. Example: names A, A, A, B
                // with index 0 tapped flips indexes 1 and 2, then breaks at 3.
                int pos = position - 2;
                String tag = recipemineList.get(pos).getClassName();

                for (int i = pos + 1; i < recipemineList.size(); i++) {
                    if (!(recipemineList.get(i).getClassName().equals(tag))) {
                        break;
                    } else {
                        if (recipemineList.get(i).getIsShow()) {
                            recipemineList.get(i).setIsShow(false);
                        } else {
                            recipemineList.get(i).setIsShow(true);
                        }
                    }
                }
                // The tapped entry's isOpen is flipped so it records whether its group is
                // expanded.
                if(recipemineList.get(pos).isOpen()){
                    recipemineList.get(pos).setIsOpen(false);

                }else
                recipemineList.get(pos).setIsOpen(true);
                recipeMineAdapter.notifyDataSetChanged();
            }
        });

        recipeMineAdapter.OnCheckboxListener(new RecipeMineAdapter.OnCheckboxListener() {
            @Override
            public void onCheckboxClick(int position, int ischeck) {
                // This callback uses position as the list index with no offset; an ischeck of 1
                // selects the entry and any other value clears it.
                recipemineList.get(position).setSelected(ischeck == 1);
                recipeMineAdapter.notifyDataSetChanged();
            }
        });

        recipeMineAdapter.OnItemListener(new RecipeMineAdapter.OnItemListener() {
            @Override
            public void onItemClick(int position, View view) {
                // Opens the detail page for the tapped entry, again subtracting two to get the
                // list index.
                IntentHelper.goToRecipeDetail(RecipeMineActivity.this, recipemineList.get(position-2).getId());
            }
        });

        recipeMineAdapter.OnAddcartListener(new RecipeMineAdapter.OnAddcartListener() {
            @Override
            public void onAddcartListener(int position, View view) {
                // Logged-out users are sent to the login screen with request code 106; logged-in
                // users go to the recipe video page with the entry's id and 0.
                if(!mApplication.isLogin()){
                    startActivityForResult(new Intent(RecipeMineActivity.this, LoginActivity_.class), 106);
                }else{
                    IntentHelper.goToRecipeVideo(RecipeMineActivity.this,recipemineList.get(position-2).getId(),0);
                }
            }
        });

        // The banner header is inflated and added to the recycler before initBannerViews looks up
        // the banner inside it.
        View view = LayoutInflater.from(this).inflate(R.layout.include_sample_advert_header_view, null);
        recipe_mine_recycler.addHeaderView(view);
        initBannerViews(view);

        // Pull refresh and load-more were turned off above, so both handlers are left empty.
        recipe_mine_recycler.setOnPullToRefreshListener(new PullToRefreshRecyclerView.PullToRefreshListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    /**
     * Sizes the banner to the screen, binds it to mBannersList with HomeBannerImageHolderView
     * pages, and opens the tapped picture through IntentHelper.
     */
    public void initBannerViews(View view) {
        convenientBanner = (ConvenientBanner) view.findViewById(R.id.convenientBanner);

        // 广告图高度为屏幕宽度的0.35倍
        float h = PixelsUtils.getInstance().getWidth() * 0.35f;
        // The height is 0.35 of the screen width: a 1080 px wide screen gives 378 px, and the cast
        // drops any fraction.
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(PixelsUtils.getInstance().getWidth(), (int) h);
        convenientBanner.setLayoutParams(params2);

        convenientBanner.setPages(new CBViewHolderCreator<HomeBannerImageHolderView>() {
            @Override
            public HomeBannerImageHolderView createHolder() {
                return new HomeBannerImageHolderView();
            }
        }, mBannersList);
        // With zero or one picture at setup there is nothing to page through, so paging, dots,
        // auto-turning and looping are switched off.
        if (mBannersList.size() <= 1) {
            stopBanner();
        }
        convenientBanner.setPageIndicator(new int[]{R.drawable.icon_dot_gray, R.drawable.icon_dot_write});
        convenientBanner.setOnItemClickListener(new OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Pictures come from the last list reply rather than mBannersList; each link in
                // the chain is null-checked before the picture at position is opened.
                if (getMyRecipesList != null && getMyRecipesList.getBody() != null && getMyRecipesList.getBody().getPics() != null
                        && getMyRecipesList.getBody().getPics().get(position) != null) {
                    IntentHelper.goToPic(RecipeMineActivity.this, getMyRecipesList.getBody().getPics().get(position));
                }
            }
        });
    }


    /**
     * Freezes the banner on its first page: no manual swiping, no indicator dots, no auto-turning
     * and no looping.
     */
    void stopBanner() {
        convenientBanner.setManualPageable(false);
        convenientBanner.setPointViewVisible(false);
        convenientBanner.stopTurning();
        convenientBanner.setCanLoop(false);
        convenientBanner.setcurrentitem(0);
    }

    /**
     * Handles the title bar cancel, the operator toggle and the two buttons in the operator bar.
     */
    @Click({R.id.btn_cancel, R.id.btn_ok, R.id.btn_recipemine_cancel, R.id.btn_recipe_delete})
    void click(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_ok:
                // Entering operator mode changes the label, shows the operator bar and marks every
                // item as in operator mode. Leaving also clears each selection, so none carry over
                // into the next session.
                if (isOperator) {
                    btn_ok.setText("完成");
                    ll_recipemine_operator.setVisibility(View.VISIBLE);
                    isOperator = false;
                    for (int i = 0; i < recipemineList.size(); i++) {
                        recipemineList.get(i).setIsOperator(true);
                    }

                } else {
                    btn_ok.setText("操作");
                    ll_recipemine_operator.setVisibility(View.GONE);
                    isOperator = true;
                    for (int i = 0; i < recipemineList.size(); i++) {
                        recipemineList.get(i).setIsOperator(false);
                        recipemineList.get(i).setSelected(false);
                    }
                }
                recipeMineAdapter.notifyDataSetChanged();
                break;
            // Cancel in the operator bar leaves operator mode the same way as a second press of
            // btn_ok.
            case R.id.btn_recipemine_cancel:
                btn_ok.setText("操作");
                ll_recipemine_operator.setVisibility(View.GONE);
                isOperator = true;
                for (int i = 0; i < recipemineList.size(); i++) {
                    recipemineList.get(i).setIsOperator(false);
                    recipemineList.get(i).setSelected(false);
                }

                recipeMineAdapter.notifyDataSetChanged();
                break;
            case R.id.btn_recipe_delete://删除菜谱
                // idList is rebuilt from the current selections on each press, so ids from an
                // earlier cancelled delete are dropped.
                idList.clear();
                for (int i = 0; i < recipemineList.size(); i++) {
                    if (recipemineList.get(i).isSelected()) {
                        com.melsania.fresh.bean.IdBean idBean = new com.melsania.fresh.bean.IdBean();
                        idBean.setId(recipemineList.get(i).getId());
                        idList.add(idBean);
                    }
                }
                // With at least one selection, a confirm dialog opens in which only the sure
                // button sends the delete, while cancel and close just dismiss it. With none
                // selected, a toast asks the user to pick recipes.
                if(idList.size()>0){
                    CustomPromptDialog.Builder buil4 = new CustomPromptDialog.Builder(this);
                    buil4.setMessage("确定要删除此菜单吗？", 1);
                    buil4.setClearButton("取消", R.drawable.shape_gary_round,
                            getResources().getColor(R.color.gray_textf), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    buil4.setSureButton("确定", R.drawable.button_round_red_bg,
                            ContextCompat.getColor(getApplicationContext(), R.color.white),
                            new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Sends the ids collected at the press; the list is reloaded only
                            // after the server reports success.
                            delRecipesInfo(idList);
                            dialog.dismiss();
                        }
                    });
                    buil4.setCloseButton(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    buil4.create().show();
                }else{
                    ToastUtil.getInstance().showToast("请选中需要删除的菜谱");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds a new full-screen rename popup on each call and stores it in picPop, which every
     * dismiss handler below reads.
     */
    public void showEditPop(View view) {
        View mView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.recipe_edit_popupwindow, null);
        FrameLayout frame_recipe_edit = (FrameLayout) mView.findViewById(R.id.frame_recipe_edit);
        // Tapping the backing frame, the close icon or cancel dismisses the popup without sending
        // anything.
        frame_recipe_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picPop.dismiss();
            }
        });
        ImageView iv_close = (ImageView) mView.findViewById(R.id.iv_recipe_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picPop.dismiss();
            }
        });
        final EditText et_editname_recipe = (EditText) mView.findViewById(R.id.et_editname_recipe);
        Button btn_recipe_cancel = (Button) mView.findViewById(R.id.btn_recipe_cancel);
        btn_recipe_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picPop.dismiss();
            }
        });
        Button btn_recipe_sure = (Button) mView.findViewById(R.id.btn_recipe_sure);
        btn_recipe_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input is trimmed, so spaces alone count as empty and get a toast. Otherwise the
                // rename is sent for the entry at modifyPos, and the popup closes without waiting
                // for the reply.
                editName = et_editname_recipe.getText().toString().trim();
                if (!StringUtils.isEmpty(editName)) {
                    setRecipesInfo(recipemineList.get(modifyPos).getId(), editName);
                    picPop.dismiss();
                } else {
                    ToastUtil.getInstance().showToast("您输入的菜谱名不能为空！");
                }

            }
        });

        picPop = new PopupWindow();
        picPop.setContentView(mView);
        picPop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        picPop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable lets the EditText take keyboard input; outside-touchable together with a
        // background drawable lets a tap outside the content dismiss the popup.
        picPop.setFocusable(true);
        picPop.setOutsideTouchable(true);
        picPop.setAnimationStyle(R.style.AnimBottom);
        picPop.setBackgroundDrawable(new BitmapDrawable());

        // Shown centered in the window of the tapped view, with no offset.
        picPop.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * 获取我的菜单列表
     */
    private void getData() {
        // JsonUtil builds the body from the method name and parameters, and the tag passed to
        // execute comes back as type in onResponse. If the body can't be built, the stack trace is
        // printed and no request is sent.
        try {
            String path = JsonUtil.JsonPost(mApplication, "getMyRecipesList", null);
            OkHttpUtils
                    .postString()
                    .url("https://www.shop.example/appapi/client.php?v=1.8")
                    .content(path)
                    .build()
                    .execute(new MyStringCallback(), 80001);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除菜谱
     */
    private void delRecipesInfo(List<IdBean> idList) {
        try {
            // Tag 80002 routes the reply to the delete branch, which reloads the list on success.
            String path = JsonUtil.JsonPost(mApplication, "delRecipesInfo", idList);
            OkHttpUtils
                    .postString()
                    .url("https://www.shop.example/appapi/client.php?v=1.8")
                    .content(path)
                    .build()
                    .execute(new MyStringCallback(), 80002);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改菜谱名称
     */
    private void setRecipesInfo(String getId, String name) {
        try {
            // Id and new name go as a string map under the keys id and name.
            Map<String, String> map = new HashMap<>();
            map.put("id", getId);
            map.put("name", name);
            String path = JsonUtil.JsonPost(mApplication, "setRecipesInfo", map);
            OkHttpUtils
                    .postString()
                    .url("https://www.shop.example/appapi/client.php?v=1.8")
                    .content(path)
                    .build()
                    .execute(new MyStringCallback(), 80003);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 一键加入购物车
     */
    private void fastCartAdd(List<IdBean> list) {
        try {
            // The reply to tag 80004 only shows the server's message.
            String path = JsonUtil.JsonPost(mApplication, "fastCartAdd", list);
            OkHttpUtils
                    .postString()
                    .url("https://www.shop.example/appapi/client.php?v=1.8")
                    .content(path)
                    .build()
                    .execute(new MyStringCallback(), 80004);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by all four requests; the tag given to execute picks the branch in onResponse. Error
     * and progress callbacks are empty, so a failed request leaves the screen unchanged.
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
        public void inProgress(float progress) {
        }

        @Override
        public void onError(Request request, Exception e) {
        }


        @Override
        public void onResponse(int type, String response) {
            switch (type) {
                case 80001:
                    try {
                        // The list is cleared before the body checks, so a reply with no body
                        // leaves it empty.
                        getMyRecipesList = JsonUtil.fromJson(response, GetMyRecipesList.class);
                        recipemineList.clear();
                        if (getMyRecipesList != null && getMyRecipesList.getBody() != null) {
                            if (getMyRecipesList.getBody().getCommoditys() != null) {
                                recipemineList.addAll(getMyRecipesList.getBody().getCommoditys());
                                // After a delete, every reloaded item is put out of operator mode.
                                if (delType == 1) {
                                    for (int i = 0; i < recipemineList.size(); i++) {
                                        recipemineList.get(i).setIsOperator(false);
                                    }
                                }
                            }
                            recipeMineAdapter.notifyDataSetChanged();
                            // delType resets here whether or not any items arrived, so the flag
                            // covers one reload only.
                            delType = 0;
                            // Banner pictures are replaced only when the reply has a picture list;
                            // otherwise the previous ones stay.
                            if (getMyRecipesList.getBody().getPics() != null) {
                                mBannersList.clear();
                                mBannersList.addAll(getMyRecipesList.getBody().getPics());
                                convenientBanner.notifyDataSetChanged();
                            }

                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case 80002:

                    try {
                        SetUserAuth setUserAuth = JsonUtil.fromJson(response, SetUserAuth.class);
                        if (setUserAuth != null && setUserAuth.getHead() != null) {
                            // Result 1 means the delete went through: the list is reloaded and
                            // delType is set, which the list reply reads when it is handled. Any
                            // other result shows the server's message.
                            if (setUserAuth.getHead().getResult() == 1) {
                                getData();
                                delType = 1;
                            } else {
                                ToastUtil.getInstance().showToast("" + setUserAuth.getHead().getRepMsg());
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case 80003:
                    try {
                        SetUserAuth setUserAuth = JsonUtil.fromJson(response, SetUserAuth.class);
                        if (setUserAuth != null && setUserAuth.getHead() != null) {
                            if (setUserAuth.getHead().getResult() == 1) {
                                // On success only the local entry at modifyPos gets the saved
                                // name, with no reload; results other than 1 or 0 are ignored.
                                recipemineList.get(modifyPos).setName(editName);
                                recipeMineAdapter.notifyDataSetChanged();
                            } else if (setUserAuth.getHead().getResult() == 0) {
                                ToastUtil.getInstance().showToast("" + setUserAuth.getHead().getRepMsg());
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case 80004:
                    try {
                        SetUserAuth setUserAuth = JsonUtil.fromJson(response, SetUserAuth.class);
                        if (setUserAuth != null && setUserAuth.getHead() != null) {
                            if (setUserAuth.getHead().getResult() == 1) {
                                // Both 1 and 0 show the server's message; any other result shows
                                // nothing.
                                ToastUtil.getInstance().showToast("" + setUserAuth.getHead().getRepMsg());
                            } else if (setUserAuth.getHead().getResult() == 0) {
                                ToastUtil.getInstance().showToast("" + setUserAuth.getHead().getRepMsg());
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;

            }
        }
    }
}
