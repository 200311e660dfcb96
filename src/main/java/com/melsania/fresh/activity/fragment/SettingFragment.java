/*
 * Renders the account page of a shopping app and routes each tap on it to another screen.
 * Logged-out users see a login header; logged-in users see balances, order counters and entries
 * chosen by authentication status and chain type. AndroidAnnotations injects the application and
 * views: initInject caches the user, and initViews draws the first state. onResume and onRefresh
 * post a userLogin request, whose reply saves a fresh UserBean and redraws. Every server reply
 * comes through MyStringCallback, which switches on the integer tag passed to execute.
 */
package com.melsania.fresh.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppException;
import com.melsania.fresh.R;
import com.melsania.fresh.activity.AccountyueActivity_;
import com.melsania.fresh.activity.AppliedsampleActivity_;
import com.melsania.fresh.activity.ApplyHeadShopActivity_;
import com.melsania.fresh.activity.AttentionActivity_;
import com.melsania.fresh.activity.AuthenticchooseActivity_;
import com.melsania.fresh.activity.AuthentizationcodeActivity_;
import com.melsania.fresh.activity.BrowserActivity_;
import com.melsania.fresh.activity.ChainRestaurantHeadShopActivity_;
import com.melsania.fresh.activity.DaySignActivity_;
import com.melsania.fresh.activity.DiscountActivity_;
import com.melsania.fresh.activity.IntegralShopActivity_;
import com.melsania.fresh.activity.LoginActivity_;
import com.melsania.fresh.activity.MyAccountActivity_;
import com.melsania.fresh.activity.MyMarketingActivity_;
import com.melsania.fresh.activity.NewgoodsActivity_;
import com.melsania.fresh.activity.OftenBuyActivity_;
import com.melsania.fresh.activity.OrderTrackingActivity;
import com.melsania.fresh.activity.RecipeBigActivity_;
import com.melsania.fresh.activity.RecipeMineActivity_;
import com.melsania.fresh.activity.RecipeTrainActivity_;
import com.melsania.fresh.activity.RefundorderActivity_;
import com.melsania.fresh.activity.SelectBankLoansActivity_;
import com.melsania.fresh.activity.SettingOrderLabelActivity_;
import com.melsania.fresh.activity.SetupActivity_;
import com.melsania.fresh.activity.ShippingAddressActivity_;
import com.melsania.fresh.activity.StoreActivity;
import com.melsania.fresh.activity.SubmitOrderPlanActivity_;
import com.melsania.fresh.activity.WaittakeActivity_;
import com.melsania.fresh.bean.ImtokenBean;
import com.melsania.fresh.bean.JsonBean.SetUserAuth;
import com.melsania.fresh.bean.JsonBean.UserLogin;
import com.melsania.fresh.bean.UserBean;
import com.melsania.fresh.interfaces.OnExitLoginRefreshListener;
import com.melsania.fresh.interfaces.OnFragmentToActivityListener;
import com.melsania.fresh.interfaces.OnMainCartcountRefreshListener;
import com.melsania.fresh.interfaces.OnSettingFragmentRefreshListener;
import com.melsania.fresh.okhttp.callback.StringCallback;
import com.melsania.fresh.sharePreference.LocalUserInfo;
import com.melsania.fresh.utils.CacheUtils;
import com.melsania.fresh.utils.ImRongHelper;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.OkHttpUtils;
import com.melsania.fresh.utils.StringUtils;
import com.melsania.fresh.utils.ToastUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.CSCustomServiceInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;

@EFragment(R.layout.fragment_setting)
public class SettingFragment extends Fragment implements OnSettingFragmentRefreshListener {
    /**
     * Injected application object, which holds the login flag and the current UserBean. Most
     * methods reread the user from here rather than trusting the cached copy.
     */
    @App
    AppContext mApplication;
    /**
     * Cached copy of the application's user, refreshed in initInject, onResume, onRefresh and
     * setUserLoginedData. Most click handlers treat null as logged out and open the login screen
     * instead of the target page.
     */
    UserBean mUser;
    /**
     * This field and the two listeners after it are all cast from the host activity in onAttach.
     * The code calls them without null checks, so the fragment must be attached before any refresh
     * or logout runs.
     */
    private OnFragmentToActivityListener mOnFragmentToActivityListener;
    private LocalUserInfo localUserInfo;
    private OnMainCartcountRefreshListener onMainCartcountRefreshListener;
    private OnExitLoginRefreshListener onExitLoginRefreshListener;
    /**
     * Points total recorded in onRefresh before the login request is sent. When flag is 1, the
     * login reply subtracts this baseline from the new total to show how many points were gained.
     */
    private int integral = -1;
    /**
     * Only the value 1 matters: it makes the next successful login reply show the points-gained
     * toast, after which it is reset to 0.
     */
    private int flag = 0;
    /**
     * Set to 0 after a token-incorrect connection error asks for a new IM token. A token reply
     * that sees 0 reconnects once, then puts it back to 1. Other token fetches, such as the one
     * after login, leave the connection alone.
     */
    private int imIsNull = 1;
    /**
     * Becomes true only in initViews. setUserLoginedData returns early while it is false, so
     * logged-in data is never written into views that have not been bound.
     */
    private boolean isLoadedPage = false;
    /**
     * Guards the authorization-code screen so it opens once per login. It is set to 1 when that
     * screen starts and reset to 0 only by the logout button.
     */
    private int isFirst = 0;
    @ViewById
    Button btn_login_exit;
    @ViewById
    SimpleDraweeView img_head;
    @ViewById
    TextView tv_username;
    @ViewById
    TextView tv_vip;
    @ViewById
    TextView tv_mine_yu_e;
    @ViewById
    TextView tv_mine_discount;
    @ViewById
    TextView tv_mine_meixiandai;
    @ViewById
    TextView tv_main_news;
    @ViewById
    RelativeLayout rl_main_nulllogin;
    @ViewById
    RelativeLayout rl_main_login;
    @ViewById
    RelativeLayout rl_main_news;
    @ViewById
    TextView tv_mine_daysign;
    @ViewById
    TextView tv_mine_waitpay_num;
    @ViewById
    TextView tv_mine_waittake_num;
    @ViewById
    TextView tv_mine_complete_num;
    @ViewById
    TextView tv_mine_returngoods_num;
    @ViewById
    TextView tv_mine_login;
    @ViewById
    TextView tv_mine_complete;
    @ViewById
    ImageView iv_mine_setting;
    @ViewById
    ImageView iv_mine_complete;
    @ViewById
    ImageView iv_vip;
    @ViewById
    LinearLayout ll_mine_recipe;
    @ViewById
    LinearLayout ll_mine_purchaseplan;
    @ViewById
    RelativeLayout rl_mine_bigrecipe;
    @ViewById
    RelativeLayout rl_mine_minerecipe;
    @ViewById
    RelativeLayout rl_mine_null1;
    @ViewById
    View view_mine_big;
    @ViewById
    View view_mine_mine;
    @ViewById
    View view_mine_null1;
    @ViewById
    RelativeLayout rl_mine_null2;
    @ViewById
    View view_mine_null2;
    @ViewById
    View view_mine_purchase;
    @ViewById
    RelativeLayout rl_mine_applyleader;
    @ViewById
    LinearLayout ll_order_track;
    @ViewById
    TextView tv_mine_applyleader;
    @ViewById
    TextView tv_mine_applyleaderstate;
    @ViewById
    View view_mine_order;
    @ViewById
    TextView tv_account_setting;
    @ViewById
    RelativeLayout rl_caipinpeixun;
    @ViewById
    RelativeLayout rl_geixingyaoqiu;
    @ViewById
    RelativeLayout rl_jifenshangcheng;
    @ViewById
    RelativeLayout rl_order_track;
    @ViewById
    RelativeLayout rl_order_track_branch;
    @ViewById
    RelativeLayout rl_order_track_canting;

    List<String> setting_list = new ArrayList<>();

    /**
     * The fragment is not redrawn here directly. It sends a fresh login request with the stored
     * credentials, and the reply redraws the page. Logged-out users (null user) send nothing.
     */
    @Override
    public void onResume() {
        super.onResume();
        mUser = mApplication.getUserInfo();
        if (mUser != null) {
            getUserData(mUser.getUser(), mUser.getPassWord());
        }
    }

    /**
     * Runs after injection but before views exist, so it only caches the user and the
     * LocalUserInfo preferences that later handlers need.
     */
    @AfterInject
    void initInject() {
        mUser = mApplication.getUserInfo();
        localUserInfo = LocalUserInfo.getInstance(mApplication);
    }

    /**
     * Marks the views as bound before drawing, because setUserLoginedData checks isLoadedPage and
     * would otherwise do nothing.
     */
    @AfterViews
    void initViews() {
        isLoadedPage = true;
        initUserInfo();
    }


    /**
     * Chooses between the two views of the page based only on whether a cached user exists. The
     * logged-in branch additionally requires mApplication.isLogin().
     */
    private void initUserInfo() {
        if (mUser != null) {
            setUserLoginedData();
        } else {
            setUserUnloginData();
        }
    }

    /**
     * Draws the whole logged-in page from the application's user. It reloads mUser first and then
     * branches on authStatus (0 unverified, 1 under review, 2 restaurant, 3 dealer) and, for
     * restaurants, on chainType. Nothing happens unless the app reports a login, the views are
     * bound and rl_main_nulllogin exists. Any other authStatus value leaves the account text and
     * entry sections as they were.
     */
    private void setUserLoginedData() {
        if (mApplication.isLogin()) {
            mUser = mApplication.getUserInfo();
            if (!isLoadedPage) {
                return;
            }
            if (rl_main_nulllogin != null) {
                rl_main_nulllogin.setVisibility(View.GONE);
                rl_main_login.setVisibility(View.VISIBLE);
                rl_main_news.setVisibility(View.VISIBLE);
                btn_login_exit.setVisibility(View.VISIBLE);
                // The greeting is the user name, a comma and a friendly form of the current time.
                String ftime = StringUtils.friendly_date(System.currentTimeMillis());
                tv_username.setText(mUser.getUserName() + "," + ftime);
                tv_vip.setText(mUser.getUserLevelText());
                setVipImage();
                tv_mine_yu_e.setText(mUser.getBalance() + "");
                tv_mine_discount.setText(mUser.getCouponCount() + "");
                // The money figure is shown with the unit character 万 appended, so a value of 5
                // reads "5万".
                tv_mine_meixiandai.setText(mUser.getMoney() + "万");
                // Badge counts are drawn before the status branches. The dealer branch later hides
                // the completed-count badge again, overriding showOrderNum.
                showOrderNum();
                // A signDay of 0 only shows the sign-in label with its layout text. Values 1 and 2
                // also set the daily sign-in text, and any other value leaves the label untouched.
                if (mUser.getSignDay() == 0) {
                    tv_mine_daysign.setVisibility(View.VISIBLE);
                } else if (mUser.getSignDay() == 1) {
                    tv_mine_daysign.setVisibility(View.VISIBLE);
                    tv_mine_daysign.setText("每日签到");
                } else if (mUser.getSignDay() == 2) {
                    tv_mine_daysign.setVisibility(View.VISIBLE);
                    tv_mine_daysign.setText("每日签到");
                }
                // Only unverified users (authStatus 0) get the news strip, which shows the
                // complete-your-profile message. Every other status hides it with INVISIBLE, so
                // its space is still kept.
                if (mUser.getAuthStatus() == 0) {
                    rl_main_news.setVisibility(View.VISIBLE);
                    tv_main_news.setText(mUser.getCompleteUserInfo());
                } else {
                    rl_main_news.setVisibility(View.INVISIBLE);
                }

                img_head.setImageURI(Uri.parse(mUser.getUserPic()));
                // Unverified and under-review users get the same layout. The difference is that
                // review status makes the account-setting text unclickable, so the verification
                // screen cannot be reopened while a review is pending.
                if (mUser.getAuthStatus() == 0) {
                    tv_account_setting.setText("商家认证(未认证)  ＞");
                    tv_account_setting.setClickable(true);
                    ll_mine_purchaseplan.setVisibility(View.GONE);
                    ll_mine_recipe.setVisibility(View.GONE);
                    ll_order_track.setVisibility(View.VISIBLE);
                    iv_mine_complete.setImageResource(R.mipmap.daipingjia);
                    tv_mine_complete.setText("待评价");
                    // For these statuses the chain layout comes only from showYetai, which changes
                    // views only when chainType is 2.
                    showYetai();
                } else if (mUser.getAuthStatus() == 1) {
                    tv_account_setting.setText("商家认证(审核中)");
                    tv_account_setting.setClickable(false);
                    ll_mine_purchaseplan.setVisibility(View.GONE);
                    ll_mine_recipe.setVisibility(View.GONE);
                    ll_order_track.setVisibility(View.VISIBLE);
                    iv_mine_complete.setImageResource(R.mipmap.daipingjia);
                    tv_mine_complete.setText("待评价");
                    showYetai();
                } else if (mUser.getAuthStatus() == 2) {//餐厅
                    tv_account_setting.setText("商家认证(餐厅)  ＞");
                    tv_account_setting.setClickable(true);
                    ll_mine_recipe.setVisibility(View.VISIBLE);
                    ll_mine_purchaseplan.setVisibility(View.GONE);
                    ll_order_track.setVisibility(View.GONE);
                    rl_mine_bigrecipe.setVisibility(View.VISIBLE);
                    rl_mine_minerecipe.setVisibility(View.VISIBLE);
                    view_mine_big.setVisibility(View.VISIBLE);
                    view_mine_mine.setVisibility(View.VISIBLE);
                    rl_mine_null1.setVisibility(View.GONE);
                    rl_mine_null2.setVisibility(View.GONE);
                    view_mine_null1.setVisibility(View.GONE);
                    view_mine_null2.setVisibility(View.GONE);
                    iv_mine_complete.setImageResource(R.mipmap.daipingjia);
                    tv_mine_complete.setText("待评价");

                    //chainType 0:默认 1:审核申请总店 2:业态 3:总店(店铺) 4:审核退回申请总店
                    if (mUser.getChainType() == 0) {
                        // For a plain restaurant the apply-head-shop row is hidden and only the
                        // restaurant order-tracking entry is shown. The general order-tracking
                        // section stays GONE from the line above.
                        rl_mine_applyleader.setVisibility(View.GONE);
                        rl_order_track_canting.setVisibility(View.VISIBLE);
                    } else if (mUser.getChainType() == 1) {
                        ll_order_track.setVisibility(View.VISIBLE);
                        view_mine_order.setVisibility(View.GONE);
                        rl_mine_applyleader.setVisibility(View.VISIBLE);
                        tv_mine_applyleaderstate.setVisibility(View.VISIBLE);
                        tv_mine_applyleader.setText("总店");
                        //chainState   申请总店信息审核最终状态(0，待审核；1，拒绝；2，通过)
                        if (mUser.getChainState() == 0) {
                            tv_mine_applyleaderstate.setText("审核中");
                        } else if (mUser.getChainState() == 1) {
                            tv_mine_applyleaderstate.setText("已拒绝");
                        } else if (mUser.getChainState() == 2) {
                            tv_mine_applyleaderstate.setText("已通过");
                        }
                    } else if (mUser.getChainType() == 2) {
                        ll_order_track.setVisibility(View.VISIBLE);
                        view_mine_order.setVisibility(View.GONE);
                        rl_mine_applyleader.setVisibility(View.VISIBLE);
                        tv_mine_applyleaderstate.setVisibility(View.INVISIBLE);
                        tv_mine_applyleader.setText("业态");
                    } else if (mUser.getChainType() == 3) {
                        ll_mine_purchaseplan.setVisibility(View.VISIBLE);
                        view_mine_purchase.setVisibility(View.VISIBLE);
                        ll_order_track.setVisibility(View.VISIBLE);
                        view_mine_order.setVisibility(View.GONE);
                        rl_mine_applyleader.setVisibility(View.VISIBLE);
                        tv_mine_applyleaderstate.setVisibility(View.INVISIBLE);
                        tv_mine_applyleader.setText("总店店铺");
                    } else if (mUser.getChainType() == 4) {
                        ll_order_track.setVisibility(View.VISIBLE);
                        view_mine_order.setVisibility(View.GONE);
                        rl_mine_applyleader.setVisibility(View.VISIBLE);
                        tv_mine_applyleaderstate.setVisibility(View.VISIBLE);
                        tv_mine_applyleader.setText("申请总店");
                        // The state text is cleared but kept visible, so the row's layout stays
                        // the same as in the under-review case.
                        tv_mine_applyleaderstate.setText("");
                    }
                } else if (mUser.getAuthStatus() == 3) {   //经销商入口
                    tv_account_setting.setText("商家认证(经销商)  ＞");
                    tv_account_setting.setClickable(true);
                    ll_mine_purchaseplan.setVisibility(View.GONE);
                    ll_mine_recipe.setVisibility(View.GONE);
                    ll_order_track.setVisibility(View.VISIBLE);
                    view_mine_order.setVisibility(View.GONE);

                    iv_mine_complete.setImageResource(R.mipmap.yiwancheng);
                    tv_mine_complete.setText("已完成");
                    tv_mine_complete_num.setVisibility(View.INVISIBLE);
                    showYetai();
                }

                // Runs on every logged-in redraw, so each login reply also tells the host to
                // refresh the cart count.
                onMainCartcountRefreshListener.onRefreshCartcount();
                //检测总店的授权码
                if (((mUser.getChainType() == 2 && isFirst == 0) || (mUser.getChainType() == 3 && isFirst == 0))
                        && mUser.getAuthentizationCode() == 1) {
                    startActivityForResult(new Intent(getActivity(), AuthentizationcodeActivity_.class), 1);
                    isFirst = 1;
                }
            }
        }
    }

    /**
     * Chain-member layout used by the unverified, under-review and dealer branches. It shows the
     * recipe section with only placeholder rows and the restaurant order tracker. The apply-leader
     * row then reads as the chain member with no state text. For any chainType other than 2 it
     * changes nothing.
     */
    public void showYetai() {
        if (mUser.getChainType() == 2) {  //业态
            ll_mine_purchaseplan.setVisibility(View.GONE);
            view_mine_purchase.setVisibility(View.GONE);
            ll_mine_recipe.setVisibility(View.VISIBLE);
            rl_mine_bigrecipe.setVisibility(View.GONE);
            rl_mine_minerecipe.setVisibility(View.GONE);
            view_mine_big.setVisibility(View.GONE);
            view_mine_mine.setVisibility(View.GONE);
            rl_mine_applyleader.setVisibility(View.VISIBLE);
            rl_mine_null1.setVisibility(View.VISIBLE);
            rl_order_track_canting.setVisibility(View.VISIBLE);
            view_mine_null1.setVisibility(View.VISIBLE);
            view_mine_null2.setVisibility(View.VISIBLE);
            tv_mine_applyleaderstate.setVisibility(View.INVISIBLE);
            tv_mine_applyleader.setText("业态");
        }
    }

    //未登陆
    private void setUserUnloginData() {
        if (rl_main_nulllogin != null) {
            rl_main_nulllogin.setVisibility(View.VISIBLE);
        }
        if (rl_main_login != null) {
            rl_main_login.setVisibility(View.GONE);
        }
        if (rl_main_news != null) {
            rl_main_news.setVisibility(View.GONE);
        }
        if (btn_login_exit != null) {
            btn_login_exit.setVisibility(View.GONE);
        }
        if (tv_mine_daysign != null) {
            tv_mine_daysign.setVisibility(View.GONE);
        }
        if (tv_mine_waitpay_num != null) {
            tv_mine_waitpay_num.setVisibility(View.GONE);
        }
        if (tv_mine_waittake_num != null) {
            tv_mine_waittake_num.setVisibility(View.GONE);
        }
        if (tv_mine_complete_num != null) {
            tv_mine_complete_num.setVisibility(View.GONE);
        }
        if (tv_mine_returngoods_num != null) {
            tv_mine_returngoods_num.setVisibility(View.GONE);
        }
        if (tv_mine_yu_e != null) {
            tv_mine_yu_e.setText("0.00");
        }
        if (tv_mine_discount != null) {
            tv_mine_discount.setText("0");
        }
        if (tv_mine_meixiandai != null) {
            tv_mine_meixiandai.setText("0");
        }
        if (ll_mine_recipe != null) {
            ll_mine_recipe.setVisibility(View.GONE);
        }
        if (ll_mine_purchaseplan != null) {
            ll_mine_purchaseplan.setVisibility(View.GONE);
        }
        if (ll_order_track != null) {
            ll_order_track.setVisibility(View.VISIBLE);
        }
        if (view_mine_order != null) {
            view_mine_order.setVisibility(View.GONE);
        }
    }

    /**
     * Maps userLevel to a badge: 1 hides it, and 40 to 43 pick the four badge images. Any other
     * level leaves the badge as it was, including an image from a previous user.
     */
    private void setVipImage() {
        if (mUser.getUserLevel() == 1) {
            iv_vip.setVisibility(View.GONE);
        } else if (mUser.getUserLevel() == 40) {
            iv_vip.setVisibility(View.VISIBLE);
            iv_vip.setImageResource(R.mipmap.vip);
        } else if (mUser.getUserLevel() == 41) {
            iv_vip.setVisibility(View.VISIBLE);
            iv_vip.setImageResource(R.mipmap.yinpai);
        } else if (mUser.getUserLevel() == 42) {
            iv_vip.setVisibility(View.VISIBLE);
            iv_vip.setImageResource(R.mipmap.jinpai);
        } else if (mUser.getUserLevel() == 43) {
            iv_vip.setVisibility(View.VISIBLE);
            iv_vip.setImageResource(R.mipmap.diamond);
        }
    }


    /**
     * A count badge is shown only when its count is non-zero. Zero uses INVISIBLE, so the row
     * layout does not shift. The completed and to-review counts share tv_mine_complete_num, and
     * the evaluate count is applied last, so it decides that badge's final state and text.
     */
    public void showOrderNum() {
        //name  noPlayment(待付款数量)，revCommoditys(待收货数量)，retreat(退货\退款数量 )  ， evaluate (待评价)
        if (mUser.getNoPlayment() == 0) {
            tv_mine_waitpay_num.setVisibility(View.INVISIBLE);
        } else {
            tv_mine_waitpay_num.setVisibility(View.VISIBLE);
            tv_mine_waitpay_num.setText(mUser.getNoPlayment() + "");
        }
        if (mUser.getRevCommoditys() == 0) {
            tv_mine_waittake_num.setVisibility(View.INVISIBLE);
        } else {
            tv_mine_waittake_num.setVisibility(View.VISIBLE);
            tv_mine_waittake_num.setText(mUser.getRevCommoditys() + "");
        }
        if (mUser.getComplete() == 0) {
            tv_mine_complete_num.setVisibility(View.INVISIBLE);
        } else {
            tv_mine_complete_num.setVisibility(View.VISIBLE);
            tv_mine_complete_num.setText(mUser.getComplete() + "");
        }
        if (mUser.getRetreat() == 0) {
            tv_mine_returngoods_num.setVisibility(View.INVISIBLE);
        } else {
            tv_mine_returngoods_num.setVisibility(View.VISIBLE);
            tv_mine_returngoods_num.setText(mUser.getRetreat() + "");
        }
        if (mUser.getEvaluate() == 0) {
            tv_mine_complete_num.setVisibility(View.INVISIBLE);
        } else {
            tv_mine_complete_num.setVisibility(View.VISIBLE);
            tv_mine_complete_num.setText(mUser.getEvaluate() + "");
        }
    }


    /**
     * Single handler for every entry on the page. Most cases send a user with a null cached user
     * to LoginActivity_ with request code 106 through the fragment. Some targets are started with
     * getActivity().startActivityForResult and code 10019, so their results go to the host
     * activity rather than to this fragment.
     */
    @Click({R.id.img_head, R.id.iv_mine_setting, R.id.iv_mine_xiaoxi, R.id.tv_mine_login, R.id.tv_mine_daysign, R.id.rl_main_news,
            R.id.tv_account_setting, R.id.rl_mine_dingdan, R.id.ll_mine_waitpay,
            R.id.ll_mine_waittake, R.id.ll_mine_returngoods, R.id.ll_mine_yu_e,
            R.id.ll_mine_meixiandai, R.id.ll_mine_discount, R.id.rl_jifenshangcheng,
            R.id.ll_mine_complete, R.id.rl_caipinpeixun, R.id.rl_geixingyaoqiu,
            R.id.rl_mine_address, R.id.rl_mine_offenbuy, R.id.rl_mine_newgoods,
            R.id.rl_mine_record, R.id.rl_mine_attention, R.id.rl_mine_sample,
            R.id.rl_mine_bigrecipe, R.id.rl_mine_minerecipe, R.id.rl_order_track,
            R.id.rl_mine_applyleader, R.id.rl_mine_purchaseplan, R.id.rl_mine_mymarket,
            R.id.rl_order_track_branch, R.id.rl_order_track_canting, R.id.btn_login_exit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_head://进入我的账户
                // The authentication status is passed so the account screen can match the user's
                // verification state.
                if (mUser == null) {
                    startActivityForResult(new Intent(getActivity(), LoginActivity_.class), 106);
                } else {
                    Intent intent = new Intent(getActivity(), MyAccountActivity_.class);
                    intent.putExtra("authentication", mUser.getAuthStatus());
                    getActivity().startActivity(intent);
                }
                break;

            case R.id.iv_mine_setting://进入设置页面
                getActivity().startActivity(new Intent(getActivity(), SetupActivity_.class));
                break;

            case R.id.iv_mine_xiaoxi://咨询客服
                // For logged-in users this only sends a text through ImRongHelper. Opening the
                // customer-service chat happens in connectRongim's success callback.
                if (mUser == null) {
                    startActivityForResult(new Intent(getActivity(), LoginActivity_.class), 106);
                    return;
                } else {
                    ImRongHelper.sendTextMessage(getActivity(), "", "KEFU_SERVICE_ID", "在线客服");
                }
                break;

            case R.id.tv_mine_login://进入我的账户页面
                if (mUser == null) {
                    startActivityForResult(new Intent(getActivity(), LoginActivity_.class), 106);
                } else {
                    getActivity().startActivity(new Intent(getActivity(), MyAccountActivity_.class));
                }
                break;

            case R.id.tv_mine_daysign: //每日签到
                if (mUser == null) {
                    startActivityForResult(new Intent(getActivity(), LoginActivity_.class), 106);
                } else {
                    Intent signIntent = new Intent(getActivity(), DaySignActivity_.class);
                    startActivity(signIntent);
                }
                break;

            case R.id.tv_account_setting: //账户认证
                if (mUser == null) {
                    startActivityForResult(new Intent(getActivity(), LoginActivity_.class), 106);
                } else {
                    Intent nIntent = new Intent(getActivity(), AuthenticchooseActivity_.class);
                    nIntent.putExtra("authentication", mUser.getAuthStatus());
                    startActivity(nIntent);
                }
                break;

            // Opened from the news strip, which setUserLoginedData shows only to unverified
            // logged-in users. That is why there is no null check on the user here.
            case R.id.rl_main_news:
                Intent newsIntent = new Intent(getActivity(), AuthenticchooseActivity_.class);
                newsIntent.putExtra("authentication", mUser.getAuthStatus());
                startActivity(newsIntent);
                break;

            // The orderKind extra selects the tab: 3 for all orders, 0 for awaiting payment and 1
            // for awaiting delivery.
            case R.id.rl_mine_dingdan: //进入我的订单页面
                if (mUser == null) {
                    startActivityForResult(new Intent(getActivity(), LoginActivity_.class), 106);
                } else {
                    Intent allIntent = new Intent(getActivity(), WaittakeActivity_.class);
                    allIntent.putExtra("orderKind", 3);
                    getActivity().startActivityForResult(allIntent, 10019);
                }
                break;

            case R.id.ll_mine_waitpay: //进入待付款页面
                if (mUser == null) {
                    startActivityForResult(new Intent(getActivity(), LoginActivity_.class), 106);
                } else {
                    Intent payIntent = new Intent(getActivity(), WaittakeActivity_.class);
                    payIntent.putExtra("orderKind", 0);
                    getActivity().startActivityForResult(payIntent, 10019);
                }
                break;

            case R.id.ll_mine_waittake: //进入待收货页面
                if (mUser == null) {
                    startActivityForResult(new Intent(getActivity(), LoginActivity_.class), 106);
                } else {
                    Intent takeIntent = new Intent(getActivity(), WaittakeActivity_.class);
                    takeIntent.putExtra("orderKind", 1);
                    getActivity().startActivityForResult(takeIntent, 10019);
                }
                break;


            case R.id.ll_mine_complete:
                if (mUser == null) {
                    startActivityForResult(new Intent(getActivity(), LoginActivity_.class), 106);
                } else {
                    // Dealers (status 3) see this tile as completed orders and open orderKind 2.
                    // Everyone else sees it as to-review orders and opens orderKind 8, matching
                    // the label set in setUserLoginedData.
                    if (mUser.getAuthStatus() == 3) {
                        Intent evaluateIntent = new Intent(getActivity(), WaittakeActivity_.class);
                        evaluateIntent.putExtra("orderKind", 2);
                        getActivity().startActivityForResult(evaluateIntent, 10019);
                    } else {
                        Intent evaluateIntent = new Intent(getActivity(), WaittakeActivity_.class);
                        evaluateIntent.putExtra("orderKind", 8);
                        getActivity().startActivityForResult(evaluateIntent, 10019);
                    }

                }
                break;

            case R.id.ll_mine_returngoods:  //进入退货/售后
                if (mUser == null) {
                    startActivityForResult(new Intent(getActivity(), LoginActivity_.class), 106);
                } else {
                    Intent returnIntent = new Intent(getActivity(), RefundorderActivity_.class);
                    startActivityForResult(returnIntent, 10019);
                }
                break;

            case R.id.ll_mine_yu_e: //余额
                // This entry checks the application's login flag instead of the cached user, the
                // same test toAccountYue uses.
                if (!mApplication.isLogin()) {
                    startActivityForResult(new Intent(getActivity(), LoginActivity_.class), 106);
                } else {
                    getActivity().startActivity(new Intent(getActivity(), AccountyueActivity_.class));
                }
                break;

            case R.id.ll_mine_meixiandai:   //贷款
                // Loans need verification: unverified users are sent to the verification choice
                // screen, and users under review get a toast. Restaurants, dealers and any other
                // status go to bank selection.
                if (mUser == null) {
                    startActivityForResult(new Intent(getActivity(), LoginActivity_.class), 106);
                } else if (mUser.getAuthStatus() == 0) {
                    Intent financeIntent1 = new Intent(getActivity(), AuthenticchooseActivity_.class);
                    startActivity(financeIntent1);
                } else if (mUser.getAuthStatus() == 1) {
                    ToastUtil.getInstance().showToast("您目前正在审核中，不能贷款");
                } else {
                    Intent financeIntent = new Intent(getActivity(), SelectBankLoansActivity_.class);
                    startActivity(financeIntent);
                }
                break;
            case R.id.ll_mine_discount:  //优惠券
                if (mUser == null) {
                    startActivityForResult(new Intent(getActivity(), LoginActivity_.class), 106);
                } else {
                    getActivity().startActivity(new Intent(getActivity(), DiscountActivity_.class));
                }
                break;

            case R.id.rl_jifenshangcheng: //积分商城
                if (mUser == null) {
                    startActivityForResult(new Intent(getActivity(), LoginActivity_.class), 106);
                    // The return here and in the next two cases leaves onClick just as break
                    // would, since nothing follows the switch.
                    return;
                } else {
                    Intent integralIntent = new Intent(getActivity(), IntegralShopActivity_.class);
                    startActivity(integralIntent);
                }
                break;
            case R.id.rl_caipinpeixun: //菜品培训
                if (mUser == null) {
                    startActivityForResult(new Intent(getActivity(), LoginActivity_.class), 106);
                    return;
                } else {
                    startActivity(new Intent(getActivity(), RecipeTrainActivity_.class));
                }
                break;
            case R.id.rl_geixingyaoqiu: //个性要求
                if (mUser == null) {
                    startActivityForResult(new Intent(getActivity(), LoginActivity_.class), 106);
                    return;
                } else {
                    startActivity(new Intent(getActivity(), SettingOrderLabelActivity_.class));
                }
                break;

            case R.id.rl_mine_address: //收货地址
                if (mUser == null) {
                    startActivityForResult(new Intent(getActivity(), LoginActivity_.class), 106);
                } else {
                    Intent addressIntent = new Intent(getActivity(), ShippingAddressActivity_.class);
                    // The myAddress extra of 1 is passed on to the address screen.
                    addressIntent.putExtra("myAddress", 1);
                    getActivity().startActivity(addressIntent);
                }
                break;

            case R.id.rl_mine_offenbuy:  //经常购买
                if (mUser == null) {
                    startActivityForResult(new Intent(getActivity(), LoginActivity_.class), 106);
                } else {
                    getActivity().startActivityForResult(new Intent(getActivity(), OftenBuyActivity_.class), 10019);
                }
                break;

            case R.id.rl_mine_newgoods://最新商品
                if (mUser == null) {
                    startActivityForResult(new Intent(getActivity(), LoginActivity_.class), 106);
                } else {
                    Intent newgoodsIntent = new Intent(getActivity(), NewgoodsActivity_.class);
                    startActivity(newgoodsIntent);
                }
                break;

            case R.id.rl_mine_record: //浏览记录
                if (mUser == null) {
                    startActivityForResult(new Intent(getActivity(), LoginActivity_.class), 106);
                } else {
                    getActivity().startActivityForResult(new Intent(getActivity(), BrowserActivity_.class), 10019);
                }
                break;
            case R.id.rl_mine_attention: //我的关注
                if (mUser == null) {
                    startActivityForResult(new Intent(getActivity(), LoginActivity_.class), 106);
                } else {
                    getActivity().startActivityForResult(new Intent(getActivity(), AttentionActivity_.class), 10019);
                }
                break;
            case R.id.rl_mine_sample: //申请的样品
                if (mUser == null) {
                    startActivityForResult(new Intent(getActivity(), LoginActivity_.class), 106);
                } else {
                    getActivity().startActivity(new Intent(getActivity(), AppliedsampleActivity_.class));
                }
                break;
            case R.id.rl_mine_bigrecipe://公共食谱
                if (mUser == null) {
                    startActivityForResult(new Intent(getActivity(), LoginActivity_.class), 106);
                } else {
                    Intent bigrecipeIntent = new Intent(getActivity(), RecipeBigActivity_.class);
                    startActivity(bigrecipeIntent);
                }
                break;
            case R.id.rl_mine_minerecipe://我的食谱
                if (mUser == null) {
                    startActivityForResult(new Intent(getActivity(), LoginActivity_.class), 106);
                } else {
                    Intent minerecipeIntent = new Intent(getActivity(), RecipeMineActivity_.class);
                    startActivity(minerecipeIntent);
                }
                break;


            // All three tracking rows open the same tracking screen with flag 0. There is no login
            // check, because these rows are shown based on the user's status.
            case R.id.rl_order_track_canting://订单追踪(餐厅)
            case R.id.rl_order_track_branch://订单追踪(分店)
            case R.id.rl_order_track://订单追踪
                Intent intent = new Intent(getActivity(), OrderTrackingActivity.class);
                intent.putExtra("flag", 0);
                startActivity(intent);
                break;
            // The action depends on chainType. For type 1 it depends on chainState: under review
            // shows a toast, refused shows the refusal text if there is any, and approved opens
            // the head-shop page. Type 2 opens the head-shop page. Type 3 opens the user's own
            // store with shopId "0". Type 4 opens the application form. Type 0 does nothing.
            case R.id.rl_mine_applyleader://申请总店
                if (mUser == null) {
                    startActivityForResult(new Intent(getActivity(), LoginActivity_.class), 106);
                } else {
                    //chainType 0:默认 1:审核申请总店 2:业态 3:总店(店铺) 4:审核退回申请总店
                    if (mUser.getChainType() == 1) {
                        //chainState   申请总店信息审核最终状态(0，待审核；1，拒绝；2，通过) chainRefuse 申请总店拒绝提示
                        if (mUser.getChainState() == 0) {
                            ToastUtil.getInstance().showToast("申请总店正在审核中");
                        } else if (mUser.getChainState() == 1) {
                            if (!StringUtils.isEmpty(mUser.getChainRefuse())) {
                                ToastUtil.getInstance().showToast(mUser.getChainRefuse() + "");
                            }

                        } else if (mUser.getChainState() == 2) {
                            Intent headShopIntent = new Intent(getActivity(), ChainRestaurantHeadShopActivity_.class);
                            startActivity(headShopIntent);
                        }
                    } else if (mUser.getChainType() == 2) { //业态，跳转到总店页面
                        Intent headShopIntent = new Intent(getActivity(), ChainRestaurantHeadShopActivity_.class);
                        startActivity(headShopIntent);
                    } else if (mUser.getChainType() == 3) { //商家进入自己店铺
                        Intent storeIntent = new Intent(getActivity(), StoreActivity.class);
                        storeIntent.putExtra("action_type", 1000);
                        storeIntent.putExtra("shopId", "0");
                        startActivity(storeIntent);
                    } else if (mUser.getChainType() == 4) {
                        startActivity(new Intent(getActivity(), ApplyHeadShopActivity_.class));
                    }
                }
                break;
            // This and the marketing entry have no login check. The purchase-plan row is shown
            // only for head shops.
            case R.id.rl_mine_purchaseplan://采购计划
                startActivity(new Intent(getActivity(), SubmitOrderPlanActivity_.class));

                break;
            case R.id.rl_mine_mymarket://我的营销
                Intent marketingIntent = new Intent(getActivity(), MyMarketingActivity_.class);
                marketingIntent.putExtra("action", 10001);
                startActivity(marketingIntent);

                break;
            case R.id.btn_login_exit: //退出登录
                // Order matters here. The dealer check reads mUser before onRefresh reloads it
                // from the now logged-out application, so it still sees the departing user's
                // status. Auto-login is turned off so the next launch does not sign back in, and
                // the cart count is refreshed last.
                isFirst = 0;
                mApplication.userLogOut();
                localUserInfo.setAutoLoginMode(false);
                if (mUser.getAuthStatus() == 3) {//经销商
                    onExitLoginRefreshListener.onExitLoginRefresh();
                }
                onRefresh();
                onMainCartcountRefreshListener.onRefreshCartcount();
                break;

            default:
                break;
        }
    }

    /**
     * Reached only from a token reply after a token-incorrect error. It sends the service text
     * first, then connects with the new token. A bad token again triggers another token request.
     * On success it opens the customer-service chat with the user's name as nickname, and any
     * other error shows a failure toast.
     */
    private void connectRongim(String token) {
        ImRongHelper.sendTextMessage(getActivity(), "", "KEFU_SERVICE_ID", "在线客服");
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                getIMToken();
                imIsNull = 0;
            }

            @Override
            public void onSuccess(String userId) {
                CSCustomServiceInfo.Builder csBuilder = new CSCustomServiceInfo.Builder();
                CSCustomServiceInfo csInfo = csBuilder.nickName(mUser.getUserName()).build();
                if (RongIM.getInstance() != null) {
                    RongIM.getInstance().startCustomerServiceChat(getActivity(), "KEFU_SERVICE_ID", "在线客服", csInfo);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                ToastUtil.getInstance().showToast("与客服连接失败");
            }
        });
    }

    /**
     * Host-facing redraw. For a logged-in user it tells the host "setting_guidance" and records
     * the current points as the baseline. It then redraws from local data right away and asks the
     * server for fresh data, which redraws again when the reply arrives.
     */
    @Override
    public void onRefresh() {
        mUser = mApplication.getUserInfo();
        if (mUser != null) {
            mOnFragmentToActivityListener.onIntent("setting_guidance");
            integral = mUser.getIntegral();
            setUserLoginedData();
            getUserData(mUser.getUser(), mUser.getPassWord());
        } else {
            setUserUnloginData();
        }
    }

    /**
     * Same as tapping the all-orders entry, except that it checks the application's login flag.
     */
    @Override
    public void toOrderCenter() {
        if (!mApplication.isLogin()) {
            startActivityForResult(new Intent(getActivity(), LoginActivity_.class), 106);
        } else {
            Intent allIntent = new Intent(getActivity(), WaittakeActivity_.class);
            allIntent.putExtra("orderKind", 3);
            getActivity().startActivityForResult(allIntent, 10019);
        }
    }

    @Override
    public void toAccountYue() {
        if (!mApplication.isLogin()) {
            startActivityForResult(new Intent(getActivity(), LoginActivity_.class), 106);
        } else {
            getActivity().startActivity(new Intent(getActivity(), AccountyueActivity_.class));
        }
    }

    //获取融云 imToken
    private void getIMToken() {
        // Posts the getIMToken action with no parameters. If building the JSON body fails, the
        // exception is printed and no request is sent.
        try {
            String path = JsonUtil.JsonPost(mApplication, "getIMToken", null);
            OkHttpUtils.postString().url("https://www.shop-service.example/appapi/client.php?v=1.8").content(path).build().execute(new MyStringCallback(), 0x13881);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 封装登录接口
    private void getUserData(String user, String data) {
        // Re-logs in with the stored credentials to refresh the user's data. The cached push
        // device token is sent as putToken, and the verification code is always empty. The reply
        // arrives with tag 0x13882.
        String putToken = (String) CacheUtils.readObject(mApplication, "PushMessage_DeviceToken_Cookie_key");
        Map<String, String> map = new HashMap<>();
        map.put("user", user);
        map.put("pwd", data);
        map.put("code", "");
        map.put("putToken", putToken);
        try {
            String path = JsonUtil.JsonPost(mApplication, "userLogin", map);
            OkHttpUtils.postString().url("https://www.shop-service.example/appapi/client.php?v=1.8").content(path).build().execute(new MyStringCallback(), 0x13882);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    //申请总店接口
    private void applyHeadShop() {
        // Posts the applyHeadShop action with no parameters. Its reply, tag 0x13883, triggers a
        // user-data refresh.
        try {
            String path = JsonUtil.JsonPost(mApplication, "applyHeadShop", null);
            OkHttpUtils.postString().url("https://www.shop-service.example/appapi/client.php?v=1.8").content(path).build().execute(new MyStringCallback(), 0x13883);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        // Each cast throws ClassCastException if the host activity does not implement that
        // interface, so any host must implement all three.
        super.onAttach(activity);
        mOnFragmentToActivityListener = (OnFragmentToActivityListener) activity;
        onMainCartcountRefreshListener = (OnMainCartcountRefreshListener) activity;
        onExitLoginRefreshListener = (OnExitLoginRefreshListener) activity;
    }

    /**
     * Receives every request this fragment sends. The int passed to execute comes back as the type
     * argument of onResponse, which identifies the request.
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
         * Failures are ignored, so a failed request leaves the user data and views as they were.
         */
        @Override
        public void onError(Request request, Exception e) {

        }

        @Override
        public void onResponse(int type, String response) {
            // Replies with an unknown tag fall through the switch and are ignored. Parse failures
            // only print their stack trace.
            switch (type) {
                case 0x13881:
                    try {
                        ImtokenBean imtokenBean = JsonUtil.fromJson(response, ImtokenBean.class);
                        if (imtokenBean != null && imtokenBean.getHead() != null) {
                            // A result of 1 means success. The token is saved in both the
                            // in-memory user and the preferences, so it survives a restart. Any
                            // other result shows the server's message.
                            if (imtokenBean.getHead().getResult() == 1) {
                                if (imtokenBean.getBody() != null) {
                                    // Reconnects only on the retry path started by
                                    // onTokenIncorrect. Plain token fetches after login just store
                                    // the token.
                                    if (imIsNull == 0) {
                                        connectRongim(imtokenBean.getBody().getToken());
                                        imIsNull = 1;
                                    }
                                    if (mApplication.getUserInfo() != null) {
                                        mApplication.getUserInfo().setImtoken(imtokenBean.getBody().getToken());
                                    }
                                    localUserInfo.setUserKey("imtoken", imtokenBean.getBody().getToken());
                                }
                            } else {
                                ToastUtil.getInstance().showToast(imtokenBean.getHead().getRepMsg());
                            }
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case 0x13882:
                    try {
                        UserLogin userLogin = JsonUtil.fromJson(response, UserLogin.class);
                        if (userLogin != null && userLogin.getHead() != null) {
                            // HeadError runs for every reply with a header, before the result is
                            // checked.
                            AppException.HeadError(getActivity(), userLogin.getHead());
                            if (userLogin.getHead().getResult() == 1) {
                                UserBean userBean = userLogin.getBody();
                                // The user field is replaced with the current login's user value,
                                // or an empty string when not logged in, before saving. That keeps
                                // the value getUserData sends on later refreshes.
                                userBean.setUser(mApplication.isLogin() ? mApplication.getUserInfo().getUser() : "");
                                mApplication.saveUserInfo(userBean);
                                localUserInfo.setAutoLoginMode(true);  //是否自动登录
                                localUserInfo.setUserInfo(userBean);

                                if (flag == 1) {
                                    // Worked example: with a baseline of 120 and a new total of
                                    // 125, the toast reports 5 points gained.
                                    int addIntegral = userBean.getIntegral() - integral;
                                    ToastUtil.getInstance().showToast("今天您已签到，增加" + addIntegral + "个积分");
                                    flag = 0;
                                }

                                // setUserLoginedData reloads mUser from the application, so the
                                // token check below sees the user just saved. An empty token
                                // starts getIMToken.
                                setUserLoginedData();
                                if (StringUtils.isEmpty(mUser.getImtoken())) {
                                    getIMToken();
                                }

                            } else if (userLogin.getHead().getResult() == 0 && userLogin.getHead().getErrCode() == 1001) {
                                mApplication.userLogOut();
                                localUserInfo.setAutoLoginMode(false);
                                onRefresh();
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;

                case 0x13883: //申请总店
                    try {
                        SetUserAuth setUserAuth = JsonUtil.fromJson(response, SetUserAuth.class);
                        if (setUserAuth != null && setUserAuth.getHead() != null) {
                            // After any parsed reply with a header, whatever its result, the user
                            // data is reloaded so the chain fields update, and the server's
                            // message is shown.
                            if (mUser != null) {
                                getUserData(mUser.getUser(), mUser.getPassWord());
                            }
                            ToastUtil.getInstance().showToast(setUserAuth.getHead().getRepMsg());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    break;
            }
        }

        /**
         * Progress is not tracked for these small string posts.
         */
        @Override
        public void inProgress(float progress) {

        }
    }
}
