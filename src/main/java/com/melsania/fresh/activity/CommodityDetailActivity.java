/*
 * Shows the detail page for one product in one of four modes, chosen by the "commodity_entry"
 * intent extra: ordinary, presale, points-exchange or near-expiry goods. initInject reads the
 * intent, builds the view for that mode plus a shared web view, and posts that mode's requests.
 * Each response comes back through MyStringCallback.onResponse, keyed by its request code. There
 * it is parsed into a field, and publishUI fills the buttons and the mode's view on the UI thread.
 * Bottom-bar clicks lead to login, cart, sharing, customer chat or purchase dialogs, whose results
 * return in onActivityResult and may trigger a reload.
 */
package com.melsania.fresh.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppException;
import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;
import com.melsania.fresh.activity.dialog.CommodityPropertyDialog_;
import com.melsania.fresh.activity.dialog.CustomPromptDialog;
import com.melsania.fresh.activity.dialog.PresellPropertyDialog_;
import com.melsania.fresh.activity.dialog.ShareDialog_;
import com.melsania.fresh.bean.CommodityRecommendBean;
import com.melsania.fresh.bean.CommodityShareBean;
import com.melsania.fresh.bean.CommodityUnitsBean;
import com.melsania.fresh.bean.CommodityWareHouseBean;
import com.melsania.fresh.bean.ImtokenBean;
import com.melsania.fresh.bean.JsonBean.CommodityDetailBean;
import com.melsania.fresh.bean.JsonBean.CommodityIntegralDetailBean;
import com.melsania.fresh.bean.JsonBean.CommodityPromotionDetailBean;
import com.melsania.fresh.bean.JsonBean.GetCommodityInfo;
import com.melsania.fresh.bean.JsonBean.GetCommodityRecommendList;
import com.melsania.fresh.bean.JsonBean.GetHeadInfo;
import com.melsania.fresh.bean.JsonBean.GetIntegralInfo;
import com.melsania.fresh.bean.JsonBean.GetPromotionsCommodityInfo;
import com.melsania.fresh.bean.JsonBean.GetRecipesRecommendList;
import com.melsania.fresh.bean.JsonBean.PostAddCartBean;
import com.melsania.fresh.bean.JsonBean.PostAttentionBean;
import com.melsania.fresh.bean.JsonBean.PostBeforeSubmitCommodity;
import com.melsania.fresh.bean.JsonBean.ResultHead;
import com.melsania.fresh.interfaces.OnPresellCtvTimeCountDownListener;
import com.melsania.fresh.okhttp.callback.StringCallback;
import com.melsania.fresh.sharePreference.LocalUserInfo;
import com.melsania.fresh.utils.CacheUtils;
import com.melsania.fresh.utils.DataListUtil;
import com.melsania.fresh.utils.ImRongHelper;
import com.melsania.fresh.utils.IntentHelper;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.OkHttpUtils;
import com.melsania.fresh.utils.StringUtils;
import com.melsania.fresh.utils.ToastUtil;
import com.melsania.fresh.viewgroup.CommodityInfoView;
import com.melsania.fresh.viewgroup.CommodityInfoView_;
import com.melsania.fresh.viewgroup.CommodityIntegralView;
import com.melsania.fresh.viewgroup.CommodityIntegralView_;
import com.melsania.fresh.viewgroup.CommodityPresellView;
import com.melsania.fresh.viewgroup.CommodityPresellView_;
import com.melsania.fresh.viewgroup.CommodityWebView;
import com.melsania.fresh.viewgroup.CommodityWebView_;
import com.melsania.fresh.viewgroup.ExpiringCommodityInfoView;
import com.melsania.fresh.viewgroup.ExpiringCommodityInfoView_;
import com.melsania.fresh.views.CircleTextView;
import com.melsania.fresh.views.scrollpage.DetailPageLayout;
import com.umeng.analytics.MobclickAgent;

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
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;

/**
 * @Description:商品详情界面
 */
@EActivity(R.layout.activity_commodity_detail)
public class CommodityDetailActivity extends BaseActivity {
	/**
	 * Application object; it holds the global cart count, login state and user auth status read
	 * throughout this screen.
	 */
	@App
	AppContext mApplication;
	@ViewById
	TextView tv_desc;
	@ViewById
	RelativeLayout btn_shopcart;
	@ViewById
	CircleTextView tv_cartnum;
	/**
	 * Two-page snapping container: page one is the mode's info view and page two is mWebView with
	 * the picture/text detail.
	 */
	@ViewById
	DetailPageLayout recycler_view;
	@ViewById
	LinearLayout btn_shop;
	@ViewById
	LinearLayout btn_integral;
	@ViewById
	Button btn_addshopcart;
	@ViewById
	TextView tv_title,me_integral;
	@ViewById
	LinearLayout btn_attention, btn_share;
	@ViewById
	ImageView img_attention, btn_img, go_top;

	/**
	 * Obtained once in initInject; only used to persist the chat token in the 80001 response.
	 */
	private LocalUserInfo localUserInfo;
	/**
	 * Detail page URL taken from whichever detail response arrived last; mWebView loads it only
	 * when the user snaps to page two.
	 */
	private String picTabUrl;
	/**
	 * Only the field matching entry_type is built in initInject; the other three stay null, which
	 * is why every use below checks for null.
	 */
	private CommodityInfoView mInfoView;
	private ExpiringCommodityInfoView mExpiringInfoView;
	private CommodityPresellView mPresellView;
	private CommodityIntegralView mIntegralView;
	private CommodityWebView mWebView;
	/**
	 * Disk cache key for the current product, set per mode in initInject; it is used to save a
	 * detail response and to read it back when a request fails offline.
	 */
	private String cache_key = "";
	// 商品详情模板id：10001
	// 预售商品详情id：10002
	// 积分商品详情id：10003
	// 临期商品详情id：10004
	private int entry_type, presell_source;
	/**
	 * Both come from the intent and are sent as-is in the request bodies; a missing extra stays
	 * null and appears as "null" inside cache_key because of string concatenation.
	 */
	private String commodityId,unitId;
	/**
	 * Parsed body for ordinary and near-expiry products; it also carries the attention flag that
	 * the follow toggle flips.
	 */
	private CommodityDetailBean mCommodity;
	private GetCommodityInfo mCommodityInfo;// 商品详情
	private CommodityPromotionDetailBean mPresell;
	private GetPromotionsCommodityInfo mPresellInfo;// 预售商品详情
	private CommodityIntegralDetailBean mIntegral;
	private GetIntegralInfo mIntegralInfo;// 积分商品详情
	/**
	 * Recommendation lists start empty so publishRecommendUI and publishRecipesUI can run before
	 * any response and pass an empty list.
	 */
	private List<CommodityRecommendBean> mRecommCommodityBean = new ArrayList<>();
	private List<CommodityRecommendBean> mRecommRecipesBean = new ArrayList<>();
	/**
	 * Share payload taken from the current detail body; btn_share/btn_img refuse to open the share
	 * dialog while it is null.
	 */
	private CommodityShareBean shareBean;
	private int shopCartNum = 0;
	/**
	 * Set after the auth dialog is shown once, so later publishUI calls during the same activity
	 * instance do not show it again.
	 */
	private boolean isShowDialog = false;

	/**
	 * Timestamp of the last accepted add-to-cart click; it starts at 0, so the first click always
	 * passes the 1000 ms debounce.
	 */
	private long lastClickTime;
	private IntentFilter intentFilter;

	/**
	 * Runs before the layout is bound, so it only reads the intent and fires network requests; all
	 * view work waits for initViews.
	 */
	@AfterInject
	void initInject() {
		AppManager.getAppManager().addActivity(this);
		intentFilter = new IntentFilter();
		// Registered here and unregistered in onDestroy; the receiver must exist for the whole
		// lifetime because spec dialogs can broadcast at any time.
		registerBroadcast();
		localUserInfo = LocalUserInfo.getInstance(mApplication);
		// 商品公共部分取值
		commodityId = getIntent().getStringExtra("commodity_id");
		unitId = getIntent().getStringExtra("commodity_unitid");
		// Defaults to the ordinary-product mode when the caller passes no entry extra.
		entry_type = getIntent().getIntExtra("commodity_entry", 10001);
		presell_source = getIntent().getIntExtra("presell_source", 0);
		// The web view is built for every mode because it is always the second snap page.
		mWebView = CommodityWebView_.build(this);
		switch (entry_type) {
			case 10001:
				mInfoView = CommodityInfoView_.build(this);
				// Example: commodityId "12" and unitId "3" give the key
				// "GetCommodityInfo_Cookie12_3key", so each product/unit pair has its own cache
				// entry.
				cache_key = "GetCommodityInfo_Cookie" + commodityId + "_" + unitId + "key";
				// 请求服务器数据
				HttpPost(8001);
				// Ordinary products also ask for related products; the recipe list request 8007 is
				// never posted from this method.
				HttpPost(8003);
				break;
			case 10002:
				mPresellView = CommodityPresellView_.build(this);
				cache_key = "GetPromotionsCommodityInfo_Cookie" + commodityId + "_" + unitId + "key";
				// 请求服务器数据
				HttpPost(8005);
				break;
			case 10003:
				mIntegralView = CommodityIntegralView_.build(this);
				cache_key = "GetIntegralInfo_Cookie" + commodityId + "_" + unitId + "key";
				// 请求服务器数据
				HttpPost(80006);
				break;
			case 10004:
				mExpiringInfoView = ExpiringCommodityInfoView_.build(this);
				cache_key = "GetExpiringCommodityInfo_Cookie" + commodityId + "_" + unitId + "key";
				// 请求服务器数据
				HttpPost(8008);
				break;
			default:
				break;
		}
	}

	/**
	 * Runs after views are bound; responses may already have arrived, so it ends by calling
	 * publishUI and publishRecommendUI, which do nothing while their data fields are null.
	 */
	@AfterViews
	void initViews() {
		// The badge is refreshed right away from the application's stored count, before this
		// product's response updates it.
		tv_cartnum.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.red));
		onRefreshCartcount();
		initToolbar();
		// 显示商品详情
		switch (entry_type) {
			case 10001:
				// Each mode pairs its own top view with the shared web view, and also decides
				// which bottom-bar buttons exist.
				recycler_view.setSnapPages(mInfoView, mWebView);
				btn_share.setVisibility(View.GONE);
				btn_attention.setVisibility(View.VISIBLE);
				btn_shopcart.setVisibility(View.VISIBLE);
				btn_img.setVisibility(View.VISIBLE);
				btn_img.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(),R.mipmap.icon_share_gray));
				break;
			case 10002:
				recycler_view.setSnapPages(mPresellView, mWebView);
				btn_attention.setVisibility(View.GONE);
				btn_shopcart.setVisibility(View.VISIBLE);
				btn_share.setVisibility(View.GONE);
				btn_attention.setVisibility(View.GONE);
				btn_shop.setVisibility(View.GONE);
				btn_img.setVisibility(View.GONE);
				// When the presale countdown ends, the buy button is disabled without waiting for
				// a reload.
				mPresellView.setOnPresellCtvTimeCountDownListener(new OnPresellCtvTimeCountDownListener() {
					@Override
					public void onCountDown() {
						btn_addshopcart.setEnabled(false);
					}
				});
				break;
			case 10003:
				recycler_view.setSnapPages(mIntegralView, mWebView);
				btn_attention.setVisibility(View.GONE);
				btn_shopcart.setVisibility(View.GONE);
				btn_share.setVisibility(View.GONE);
				btn_shop.setVisibility(View.GONE);
				btn_img.setVisibility(View.GONE);
				btn_integral.setVisibility(View.VISIBLE);
				break;
			case 10004:
				recycler_view.setSnapPages(mExpiringInfoView, mWebView);
				btn_share.setVisibility(View.GONE);
				btn_attention.setVisibility(View.VISIBLE);
				btn_shopcart.setVisibility(View.VISIBLE);
				btn_img.setVisibility(View.VISIBLE);
				btn_img.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(),R.mipmap.icon_share_gray));
				break;
			default:
				break;
		}
		// 页面切换监听
		recycler_view.setPageSnapListener(new DetailPageLayout.PageSnapedListener() {
			@Override
			public void onSnapedCompleted(int derection) {
				if (derection == 1) {
					// 如果移动到下一页
					go_top.setVisibility(View.VISIBLE);
					// 获取并设置商品详情
					if (!StringUtils.isEmpty(picTabUrl)) {
						mWebView.bind(picTabUrl);
					}
					// Records an analytics event per mode through MobclickAgent; points-exchange
					// records nothing.
					switch (entry_type) {
						case 10001:
							MobclickAgent.onEvent(mApplication, "shangpininfo");
							break;
						case 10002:
							MobclickAgent.onEvent(mApplication, "shangpininfo2");
							break;
						case 10003:
							break;
						case 10004:
							MobclickAgent.onEvent(mApplication, "shangpininfo3");
							break;
						default:
							break;
					}
				} else if (derection == -1) {
					// 如果移动到上一页
					go_top.setVisibility(View.GONE);
				}
			}
		});
		// 赋值UI
		publishUI();
		publishRecommendUI();
	}

	private void registerBroadcast() {
		intentFilter.addAction("BROADCAST_COMMODITY_SPEC_REFUSH");
		registerReceiver(receiver, intentFilter);
	}

	/**
	 * Fires when a spec dialog broadcasts a change; the new ordinary-product data is handed over
	 * through an in-memory cache rather than the intent.
	 */
	BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Mode-independent: it always reads a GetCommodityInfo, so only modes that use
			// mCommodity display the result.
			mCommodityInfo = (GetCommodityInfo) CacheUtils.getMemCache(mApplication, "GetCommodityInfo_Spec_Cache_key");
			if (mCommodityInfo != null) {
				mCommodity = mCommodityInfo.getBody();
				picTabUrl = mCommodity.getPictabUrl();
				publishUI();
				// The entry is removed after use, so a later broadcast with no fresh cache entry
				// leaves the screen unchanged.
				CacheUtils.removeMemCache(mApplication, "GetCommodityInfo_Spec_Cache_key");
			}
		}
	};

	/**
	 * Runs on the UI thread because it is called from network callbacks; each mode's branch
	 * returns without changes until its data field is set.
	 */
	@UiThread
	void publishUI() {
		// 请求数据返回UI赋值
		switch (entry_type) {
			case 10001:
				if (mCommodity != null) {
					// Recomputes purchasability and fills each warehouse's activity quantity
					// before the view draws the product.
					mCommodity.setCanShop(isCommodityCanShop());
					// The add-to-cart button works only when the product has at least one unit to
					// pick from.
					if (DataListUtil.isEmpty(mCommodity.getUnits())) {
						btn_addshopcart.setEnabled(false);
					} else {
						btn_addshopcart.setEnabled(true);
					}
					// 逻辑判断
					if (mCommodity.getSelfShop() == 0) {
						btn_shop.setVisibility(View.VISIBLE);
					} else {
						btn_shop.setVisibility(View.GONE);
					}
					if (mCommodity.getAttention() == 0) {
						img_attention.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(),
								R.mipmap.attention));
					} else {
						img_attention.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(),
								R.mipmap.guanzhu));
					}
					shareBean = mCommodity.getShare();
					if (mInfoView != null){
						mInfoView.publishUI(mCommodity);
					}

					// The count is pushed into the application only when positive, so a zero from
					// the server hides the badge but keeps the stored global count.
					shopCartNum = StringUtils.toInt(mCommodity.getCartCount());
					if (shopCartNum > 0) {
						mApplication.setShopCartNum(shopCartNum);
						tv_cartnum.setVisibility(View.VISIBLE);
						tv_cartnum.setText(mApplication.getShopCartNum());
					} else {
						tv_cartnum.setVisibility(View.GONE);
					}
					// If any unit has an activeType above 0 the product has a promotion, and users
					// who are not fully authenticated get the one-time notice.
					boolean isHavaActive = false;
					// Reads units from mCommodityInfo, not mCommodity; both hold the same body
					// after every assignment in this class.
					for (CommodityUnitsBean unitsBean : mCommodityInfo.getBody().getUnits()) {
						if (unitsBean.getActiveType() > 0) {
							isHavaActive = true;
						}
					}
					if (isHavaActive) {
						showAuthDialog();
					}
				}
				break;
			case 10002:
				if (mPresell != null) {
					// Enables the buy button only when isPresellCanShop allows it; the label is
					// changed to the presale wording either way.
					if (isPresellCanShop()) {
						btn_addshopcart.setEnabled(true);
					} else {
						btn_addshopcart.setEnabled(false);
					}
					btn_addshopcart.setText("立即抢购");
					shareBean = mPresell.getShare();
					if (mPresellView != null){
						mPresellView.publishUI(mPresell);
					}
				}
				break;
			case 10003:
				if (mIntegral != null) {
					btn_addshopcart.setText("立即兑换");
					me_integral.setText(mIntegral.getMeIntegral());
					// Exchange is blocked when the item's points exceed the user's; example: item
					// 500, user 300 disables the button, user 500 enables it. Unparsable values
					// count as 0.
					if (StringUtils.toInt(mIntegral.getIntegral(),0)>StringUtils.toInt(mIntegral.getMeIntegral(),0)){
						btn_addshopcart.setEnabled(false);
					}else {
						btn_addshopcart.setEnabled(true);
					}
					if (mIntegralView != null){
						mIntegralView.publishUI(mIntegral);
					}
				}
				break;
			// Near-expiry products use the ordinary-product logic without the promotion/auth
			// check.
			case 10004:
				if (mCommodity != null) {
					mCommodity.setCanShop(isCommodityCanShop());
					if (DataListUtil.isEmpty(mCommodity.getUnits())) {
						btn_addshopcart.setEnabled(false);
					} else {
						btn_addshopcart.setEnabled(true);
					}
					// 逻辑判断
					if (mCommodity.getSelfShop() == 0) {
						btn_shop.setVisibility(View.VISIBLE);
					} else {
						btn_shop.setVisibility(View.GONE);
					}
					if (mCommodity.getAttention() == 0) {
						img_attention.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(),
								R.mipmap.attention));
					} else {
						img_attention.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(),
								R.mipmap.guanzhu));
					}
					shareBean = mCommodity.getShare();
					if (mExpiringInfoView != null){
						mExpiringInfoView.publishUI(mCommodity);
					}
					shopCartNum = StringUtils.toInt(mCommodity.getCartCount());
					if (shopCartNum > 0) {
						mApplication.setShopCartNum(shopCartNum);
						tv_cartnum.setVisibility(View.VISIBLE);
						tv_cartnum.setText(mApplication.getShopCartNum());
					} else {
						tv_cartnum.setVisibility(View.GONE);
					}
				}
				break;
			default:
				break;
		}
	}


	/**
	 * Refreshes the cart badge on every return to this screen, since other screens may have
	 * changed the global count.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		onRefreshCartcount();
	}

	/**
	 * Only ordinary and near-expiry modes show recommendations; other modes ignore the list.
	 */
	@UiThread
	void publishRecommendUI() {
		// 请求数据返回UI赋值
		switch (entry_type) {
			case 10001:
				if (mInfoView != null){
					mInfoView.publishRecommendCommodityUI(mRecommCommodityBean);
				}
				break;
			case 10004:
				if (mExpiringInfoView != null){
					mExpiringInfoView.publishRecommendCommodityUI(mRecommCommodityBean);
				}
				break;
			default:
				break;
		}
	}

	@UiThread
	void publishRecipesUI() {
		// 请求数据返回UI赋值
		switch (entry_type) {
			case 10001:
				if (mInfoView != null){
					mInfoView.publishRecommendRecipesUI(mRecommRecipesBean);
				}
				break;
			case 10004:
				if (mExpiringInfoView != null){
					mExpiringInfoView.publishRecommendRecipesUI(mRecommRecipesBean);
				}
				break;
			default:
				break;
		}
	}

	void initToolbar() {
		tv_title.setText("商品");
		tv_title.setTextColor(ContextCompat.getColor(mApplication, R.color.green_cde));
		tv_title.setBackgroundResource(R.drawable.board_bottom_green_line);
	}

	/**
	 * Shows the global count from the application object; an empty count hides the badge with
	 * INVISIBLE, keeping its space, unlike publishUI, which uses GONE.
	 */
	public void onRefreshCartcount() {
		if (!StringUtils.isEmpty(mApplication.getShopCartNum())) {
			tv_cartnum.setVisibility(View.VISIBLE);
			tv_cartnum.setText(mApplication.getShopCartNum());
		} else {
			tv_cartnum.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Status 2 or higher means authenticated and skips the dialog; anything lower shows it once.
	 */
	void showAuthDialog() {
		// 未认证用户只提示一次
		if (!isShowDialog && mApplication.getUserAuthStatus() < 2) {
			CustomPromptDialog.Builder buil2 = new CustomPromptDialog.Builder(this);
			buil2.setCanClose(true);
			buil2.setTitle("提示");
			buil2.setMessage("未认证不能参加活动，只能原价购买哦！", 1);
			buil2.setCanBack(false);
			buil2.setCloseButton(new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			buil2.setClearButton("继续购买", R.drawable.shape_gary_round,
					ContextCompat.getColor(mApplication, R.color.gray_textf), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});

			buil2.setSureButton("去认证", R.drawable.button_round_red_bg,
					ContextCompat.getColor(mApplication, R.color.white), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The status is read again when the button is pressed, so the action
							// matches the state at that moment: -1 opens login, 0 opens auth
							// choice with the status as extra, 1 and others only show a toast.
							switch (mApplication.getUserAuthStatus()) {
								case -1:
									// 未登录
									startActivity(new Intent(CommodityDetailActivity.this, LoginActivity_.class));
									break;
								case 0:
									// 未认证
									Intent nIntent = new Intent(CommodityDetailActivity.this,
											AuthenticchooseActivity_.class);
									nIntent.putExtra("authentication", mApplication.getUserAuthStatus());
									startActivity(nIntent);
									dialog.dismiss();
									break;
								case 1:
									// 审核中
									ToastUtil.getInstance().showToast("您已提交认证申请，请等待审核通过~");
									dialog.dismiss();
									break;
								default:
									// 已认证或其他
									ToastUtil.getInstance().showToast("您已认证通过，请尽情购买吧~");
									dialog.dismiss();
									break;
							}
						}
					});
			buil2.create().show();

			isShowDialog = true;
		}
	}

	/**
	 * Builds the JSON body for the given request code and posts it. The same code is passed to
	 * execute so onResponse can tell which request answered. Serialization failures are only
	 * printed.
	 */
	void HttpPost(int postType) {
		switch (postType) {
			case 8001:// 商品详细
				try {
					Map<String, String> bodyMap = new HashMap<>();
					bodyMap.put("commodityId", commodityId);
					bodyMap.put("unitId", unitId);
					String json = JsonUtil.JsonPost(mApplication, "getCommodityInfo", bodyMap);
					OkHttpUtils.postString().url("https://www.shop-api.example/appapi/client.php?v=1.8").content(json).build()
							.execute(new MyStringCallback(), postType);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 8002:// 关注
				try {
					// Following needs the loaded product; without it the click sends nothing.
					if (mCommodity == null)
						return;
					List<PostAttentionBean> list = new ArrayList<>();
					PostAttentionBean atten = new PostAttentionBean();
					atten.setId(mCommodity.getId());
					atten.setUnitId(mCommodity.getUnitId());
					// Sends the current attention flag as the type, so the server toggles relative
					// to what the screen shows; the flag itself changes only after a successful
					// reply.
					atten.setType(mCommodity.getAttention());
					list.add(atten);
					String jsonstr = JsonUtil.JsonPostList(mApplication, "setAttentionCommodity", list);
					OkHttpUtils.postString().url("https://www.shop-api.example/appapi/client.php?v=1.8").content(jsonstr).build()
							.execute(new MyStringCallback(), postType);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 8003:// 商品关联商品
				try {
					Map<String, String> recommendap = new HashMap<>();
					recommendap.put("commodityId", commodityId);
					String recommendsonstr = JsonUtil.JsonPost(mApplication, "getCommodityRecommendList",
							recommendap);
					OkHttpUtils.postString().url("https://www.shop-api.example/appapi/client.php?v=1.8").content(recommendsonstr).build()
							.execute(new MyStringCallback(), postType);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 8007:// 关联食谱
				try {
					Map<String, String> recommendap = new HashMap<>();
					recommendap.put("commodityId", commodityId);
					String recommendsonstr = JsonUtil.JsonPost(mApplication, "getRecipesRecommendList",
							recommendap);
					OkHttpUtils.postString().url("https://www.shop-api.example/appapi/client.php?v=1.8").content(recommendsonstr).build()
							.execute(new MyStringCallback(), postType);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 8005:// 预售详细
				try {
					Map<String, String> presellMap = new HashMap<>();
					presellMap.put("commodityId", commodityId);
					// Presale source is sent as a string; the same value later decides
					// isPresellCanShop.
					presellMap.put("source", "" + presell_source);
					String preselljson = JsonUtil.JsonPost(mApplication, "getPromotionsCommodityInfo_2",
							presellMap);
					OkHttpUtils.postString().url("https://www.shop-api.example/appapi/client.php?v=1.8").content(preselljson).build()
							.execute(new MyStringCallback(), postType);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 8008:// 临期商品详情
				try {
					Map<String, String> expiringMap = new HashMap<>();
					expiringMap.put("commodityId", commodityId);
					expiringMap.put("unitId", unitId);
					String expiringPath = JsonUtil.JsonPost(mApplication, "getExpiringCommodityInfo",
							expiringMap);
					OkHttpUtils.postString().url("https://www.shop-api.example/appapi/client.php?v=1.8").content(expiringPath).build()
							.execute(new MyStringCallback(), postType);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 80006:// 积分商品
				try {
					Map<String, String> integralMap = new HashMap<>();
					// The points-exchange request keys the product as "id", unlike the other
					// requests, which use "commodityId".
					integralMap.put("id", commodityId);
					String integraljson = JsonUtil.JsonPost(mApplication, "getIntegralInfo",
							integralMap);
					OkHttpUtils.postString().url("https://www.shop-api.example/appapi/client.php?v=1.8").content(integraljson).build()
							.execute(new MyStringCallback(), postType);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
		}
	}

	/**
	 * Adds one unit of the points item to the cart as an exchange entry; the reply code 801 makes
	 * onResponse continue straight to order creation.
	 */
	void AddIntegralShopCart() {
		try {
			List<PostAddCartBean> postList = new ArrayList<>();
			PostAddCartBean addCartBean = new PostAddCartBean();
			addCartBean.setCount(1);
			addCartBean.setCommodityId(mIntegral.getId());
			addCartBean.setCopyCode(0);
			addCartBean.setCartType(4);
			addCartBean.setSource("exchange");
			addCartBean.setWarehouseId("jinan_store");
			postList.add(addCartBean);
			String json = JsonUtil.JsonPost(mApplication, "cartAdd", postList);
			OkHttpUtils.postString().url("https://www.shop-api.example/appapi/client.php?v=1.8").content(json).build()
					.execute(new MyStringCallback(), 801);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 判断商品当前是否可以购买
	boolean isCommodityCanShop() {
		boolean isCanShop = false;
		for (CommodityUnitsBean unitsBean : mCommodity.getUnits()) {
			for (CommodityWareHouseBean houseBean : unitsBean.getWarehouse()) {
				// 有活动
				if (houseBean.getIshavePro() == 1) {
					// activeNum is -1 (meaning no cap) when either the activity limit or the
					// per-user limit is -1; a 0 limit falls back to inventory. Example:
					// activeLimit 5, limit 0, inventory 12 collects [5, 12] and passes them to
					// minNumList.
					int activeNum = 0;
					List<Integer> activeList = new ArrayList<>();
					switch (houseBean.getActiveLimit()) {
						case -1:
							activeNum = -1;
							break;
						case 0:
							activeList.add(StringUtils.toInt(houseBean.getInventory()));
							break;
						default:
							activeList.add(houseBean.getActiveLimit());
							break;
					}
					if (houseBean.getLimit() == -1) {
						activeNum = -1;
					} else {
						if (houseBean.getLimit() == 0) {
							activeList.add(StringUtils.toInt(houseBean.getInventory()));
						} else {
							activeList.add(houseBean.getLimit());
						}
						// Skipped when the activity limit already set activeNum to -1, so the -1
						// survives even though the per-user value was added to the list.
						if (!DataListUtil.isEmpty(activeList) && activeNum != -1) {
							activeNum = DataListUtil.minNumList(activeList, 0);
						}
					}
					houseBean.setActiveNum(activeNum);
				}
				// 判断
				if (houseBean.getInventory() >= unitsBean.getStartCount()) {// 库存不小于起售量可以购买
					isCanShop = true;
				}
			}
		}
		return isCanShop;
	}
	// 判断预售商品当前是否可以购买
	boolean isPresellCanShop() {
		boolean isCan = false;
		switch (presell_source) {
			case 0:
			case 1:
				if (StringUtils.toLong(mPresell.getResidueTime()) > 0) {// 还有预售时间
					if (mPresell.getPreLimit() == 0){//无预售限购
						isCan = true;
					}else {
						if (mPresell.getPreLimit() >= mPresell.getPreStartCount()){
							isCan = true;
						}
					}
				}
				break;
			case 2:
				break;
		}
		return isCan;
	}

	/**
	 * Unregisters the receiver registered in initInject, stops the presale countdown, and drops
	 * the view references.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
		if (mPresellView != null) {
			mPresellView.StopCtvTime();
		}
		mInfoView=null;
		mWebView=null;
		mPresellView=null;
		mIntegralView=null;
		mExpiringInfoView=null;
	}

	/**
	 * One handler for all bottom-bar and header clicks, dispatched by view id.
	 */
	@Click({ R.id.btn_cancel, R.id.go_top, R.id.btn_attention, R.id.btn_serverphone, R.id.btn_shopcart, R.id.btn_share,
			R.id.btn_shop, R.id.btn_addshopcart, R.id.tv_desc, R.id.btn_img })
	void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
			case R.id.btn_cancel:
				finish();
				break;
			case R.id.go_top:
				// Returns to page one and scrolls whichever mode view exists back to its top.
				go_top.setVisibility(View.GONE);
				// 移动到第一页
				recycler_view.snapToPrev();
				if (mInfoView != null){
					mInfoView.goToTop();
				}
				if (mPresellView != null){
					mPresellView.goToTop();
				}
				if (mIntegralView != null){
					mIntegralView.goToTop();
				}
				if (mExpiringInfoView != null){
					mExpiringInfoView.goToTop();
				}
				break;
			case R.id.btn_attention:
				if (mApplication.getUserInfo() == null) {
					startActivity(new Intent(this, LoginActivity_.class));
				} else {
					// 关注或取消关注
					HttpPost(8002);
				}
				break;
			case R.id.btn_share:
			case R.id.btn_img:
				// Sharing needs both the ordinary product body and its share data; other modes
				// always show the "no share data" toast here.
				if (mCommodity == null || shareBean == null) {
					ToastUtil.getInstance().showToast("未获取到分享数据");
					return;
				}
				intent = new Intent(this, ShareDialog_.class);
				intent.putExtra("order_payType", shareBean);
				startActivity(intent);
				break;
			case R.id.btn_shop:
				intent = new Intent(this, StoreActivity.class);
				// Reads mCommodity without a null check; the button is visible only in ordinary
				// and near-expiry modes.
				intent.putExtra("shopId", mCommodity.getShopId());
				startActivity(intent);
				break;
			case R.id.btn_serverphone:
				if (!mApplication.isLogin()) {
					startActivity(new Intent(this, LoginActivity_.class));
				} else {
					connectRongim();
				}
				break;
			case R.id.btn_shopcart:
				if (mApplication.getUserInfo() == null) {
					startActivity(new Intent(this, LoginActivity_.class));
				} else {
					startActivityForResult(new Intent(this, ShopCartActivity_.class),
							9001);
				}
				break;
			case R.id.btn_addshopcart:
				if (!mApplication.isLogin()) {
					startActivity(new Intent(this, LoginActivity_.class));
				} else {
					// Ignores clicks less than 1000 ms after the last accepted one, so a double
					// tap cannot open two purchase dialogs or post two cart adds.
					long time = System.currentTimeMillis();
					if (time - lastClickTime >= 1000L) {
						lastClickTime = time;
						switch (entry_type) {
							case 10001:// 普通商品详情
								if (mCommodity != null) {
									intent = new Intent(this, CommodityPropertyDialog_.class);
									intent.putExtra("MEM_COMMODITYDETAIL_PROPERTY_CHOOSE_KEY", mCommodity);
									// The "formExpiring" extra tells the shared property dialog
									// which mode opened it: "2" here, "1" for near-expiry below.
									intent.putExtra("formExpiring", "2");
									startActivityForResult(intent,
											10005);
								}
								break;
							case 10002:// 预售商品详情
								// Presale opens its dialog without a result request, so no reload
								// follows a presale purchase.
								intent = new Intent(this, PresellPropertyDialog_.class);
								intent.putExtra("MEM_COMMODITYDETAIL_PROPERTY_CHOOSE_KEY", mPresell);
								intent.putExtra("presell_source", presell_source);
								startActivity(intent);
								break;
							case 10003:// 积分商品商品详情
								if (mIntegral != null) {
									AddIntegralShopCart();
								}
								break;
							case 10004:// 临期商品详情
								if (mCommodity != null) {
									intent = new Intent(this, CommodityPropertyDialog_.class);
									intent.putExtra("MEM_COMMODITYDETAIL_PROPERTY_CHOOSE_KEY", mCommodity);
									intent.putExtra("formExpiring", "1");
									startActivityForResult(intent,
											10005);
								}
								break;
						}
					}
				}
				break;
			case R.id.tv_desc:
				Intent evaIntent = new Intent(this, CommodityEvaluateActivity_.class);
				// 判断传入参数
				if (mCommodity != null) {
					evaIntent.putExtra("commodityId", mCommodity.getId());
				}
				if (mPresell != null) {
					evaIntent.putExtra("commodityId", mPresell.getId());
				}
				startActivity(evaIntent);
				break;
		}
	}

	/**
	 * Sends customer service a first message giving the product: the share link in ordinary mode,
	 * the presale chat URL in presale mode, and an empty string otherwise.
	 */
	private void connectRongim() {
		String message = "";
		if (entry_type == 10001) {
			if (shareBean != null && shareBean.getLinkUrl() != null) {
				message = shareBean.getLinkUrl();
			}
		} else if (entry_type == 10002) {
			if (mPresell != null && mPresell.getImUrl() != null) {
				message = mPresell.getImUrl();
			}
		}
		ImRongHelper.sendTextMessage(this, message, "KEFU147159566754479", "在线客服");
	}

	@SuppressWarnings("ConstantConditions")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only successful results are handled; 10005 is the request code used by both
		// property-dialog launches.
		if (resultCode == RESULT_OK) {
			// requestCode标示请求的标示 resultCode表示有数据
			switch (requestCode) {
				case 10005:
					// A dialog that changed cart or stock asks for a full reload of the current
					// mode's detail.
					boolean isrefresh = data.getBooleanExtra("is_refresh", false);
					if (isrefresh) {
						switch (entry_type) {
							case 10001:
								HttpPost(8001);
								break;
							case 10002:
								HttpPost(8005);
								break;
							case 10003:
								HttpPost(80006);
								break;
							case 10004:
								HttpPost(8008);
								break;
						}
						break;
					} else {
						// Otherwise the dialog returns the chosen unit: it becomes the product's
						// current unit, and its warehouse is copied onto the matching unit before
						// the view is redrawn.
						CommodityUnitsBean unitsBean = (CommodityUnitsBean) data
								.getSerializableExtra("unit_key");
						if (unitsBean != null) {
							mCommodity.setUnitId(unitsBean.getUnitId());
							for (int i = 0; i < mCommodity.getUnits().size(); i++) {
								if (mCommodity.getUnits().get(i).getUnitId().equals(unitsBean.getUnitId())) {
									mCommodity.getUnits().get(i).setHouseId(unitsBean.getHouseId());
								}
							}
							switch (entry_type) {
								case 10001:
									mInfoView.publishUI(mCommodity);
									break;
								case 10004:
									mExpiringInfoView.publishUI(mCommodity);
									break;
							}
						}
					}
					break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Shared callback for every request on this screen: onBefore and onAfter bracket each call
	 * with the loading indicator, and onResponse dispatches on the request code passed to execute.
	 */
	public class MyStringCallback extends StringCallback {
		@Override
		public void onBefore(Request request) {
			super.onBefore(request);
			showLoading();
		}

		@Override
		public void onAfter() {
			super.onAfter();
			dismissLoading();
		}

		@Override
		public void onError(Request request, Exception e) {
			// 区别异常类型
			AppException.AppError(mApplication, e);
			// The fallback applies only when the device is offline and a cached detail exists for
			// cache_key; publishUI then draws from that cached copy.
			if (!mApplication.isNetworkConnected() && CacheUtils.isExistDataCache(mApplication, cache_key)) {
				mCommodityInfo = (GetCommodityInfo) CacheUtils
						.readObject(mApplication, cache_key);
				if (mCommodityInfo != null && mCommodityInfo.getBody() != null) {
					mCommodity = mCommodityInfo.getBody();
					picTabUrl = mCommodity.getPictabUrl();
				}
				publishUI();
			}
		}

		@Override
		public void inProgress(float progress) {

		}

		@SuppressWarnings("unchecked")
		@Override
		public void onResponse(int type, String response) {
			try {
				switch (type) {
					case 8001:
						// 解析商品数据
						mCommodityInfo = JsonUtil.fromJson(response,
								GetCommodityInfo.class);
						if (mCommodityInfo != null && mCommodityInfo.getBody() != null) {
							// A good response is saved under cache_key first, so a later offline
							// failure can fall back to it.
							CacheUtils.saveObject(mApplication, mCommodityInfo, cache_key);
							mCommodity = mCommodityInfo.getBody();
							picTabUrl = mCommodity.getPictabUrl();
							publishUI();
						}
						break;
					case 8002:
						// 商品关注/取消关注
						GetHeadInfo head = JsonUtil.fromJson(response,
								GetHeadInfo.class);
						// On success the flag is flipped locally, and the toast and icon follow
						// the new value.
						if (head.getHead().getResult() == 1) {
							mCommodity.setAttention(mCommodity.getAttention() == 0 ? 1 : 0);
							ToastUtil.getInstance().showToast(mCommodity.getAttention() == 1 ? "关注成功" : "取消关注成功");
							if (mCommodity.getAttention() == 0) {
								// RESULT_OK is set only on unfollow, so a caller can tell the
								// product should leave its followed list.
								setResult(RESULT_OK);
								img_attention.setImageDrawable(ContextCompat.getDrawable(
										getApplicationContext(), R.mipmap.attention));
							} else {
								img_attention.setImageDrawable(ContextCompat.getDrawable(
										getApplicationContext(), R.mipmap.guanzhu));
							}

						}
						break;
					case 8003:
						// 商品相关界面数据
						// 解析商品数据
						GetCommodityRecommendList getCommodityRecommendList = JsonUtil.fromJson(response,
								GetCommodityRecommendList.class);
						if (getCommodityRecommendList != null && getCommodityRecommendList.getBody() != null) {
							// Merges the new list into the existing one through handleListViewData
							// before drawing the recommendations.
							mRecommCommodityBean = DataListUtil.handleListViewData(mRecommCommodityBean,
									getCommodityRecommendList.getBody(), 2);
							publishRecommendUI();
						}
						break;
					case 8007:
						// 食谱推荐商品数据
						GetRecipesRecommendList getRecipesRecommendList = JsonUtil.fromJson(response,
								GetRecipesRecommendList.class);
						if (getRecipesRecommendList != null && getRecipesRecommendList.getBody() != null) {
							mRecommRecipesBean = DataListUtil.handleListViewData(mRecommRecipesBean,
									getRecipesRecommendList.getBody(), 2);
							publishRecipesUI();
						}
						break;
					case 8005:// 解析商品数据
						mPresellInfo = JsonUtil.fromJson(response,
								GetPromotionsCommodityInfo.class);
						if (mPresellInfo != null && mPresellInfo.getBody() != null) {
							// Presale data goes under a fixed key rather than cache_key, so the
							// offline fallback in onError never reads it.
							CacheUtils.saveObject(mApplication, mPresellInfo,
									"GetPromotionsCommodityInfo_Cookie_key");
							mPresell = mPresellInfo.getBody();
							picTabUrl = mPresell.getPictabUrl();
							publishUI();
						}
						break;
					case 8008:// 解析商品数据
						mCommodityInfo = JsonUtil.fromJson(response,
								GetCommodityInfo.class);
						if (mCommodityInfo != null && mCommodityInfo.getBody() != null) {
							CacheUtils.saveObject(mApplication, mCommodityInfo, cache_key);
							mCommodity = mCommodityInfo.getBody();
							picTabUrl = mCommodity.getPictabUrl();
							publishUI();
						}
						break;
					case 80006:// 解析积分商品数据
						mIntegralInfo = JsonUtil.fromJson(response, GetIntegralInfo.class);
						if (mIntegralInfo != null && mIntegralInfo.getBody() != null) {
							CacheUtils.saveObject(mApplication, mIntegralInfo,
									"GetIntegralInfo_Cache_" + mIntegralInfo.getBody().getId() + "_key");
							mIntegral = mIntegralInfo.getBody();
							// For points items the web page URL comes from the info URL rather
							// than a picture-tab URL.
							picTabUrl = mIntegralInfo.getBody().getInfoUrl();
							publishUI();
						}
						break;
					case 801:// 添加到购物车，进入结算界面
						ResultHead info = JsonUtil.fromJson(response, ResultHead.class);
						if (info != null && info.getHead() != null) {
							if (info.getHead().getResult() == 1) {
								// After a successful cart add, an order is built for the same
								// single exchange item and the order screen opens directly.
								List<PostBeforeSubmitCommodity> sendList = new ArrayList<>();
								PostBeforeSubmitCommodity commodity = new PostBeforeSubmitCommodity();
								commodity.setId(mIntegral.getId());
								commodity.setWarehouseId("jinan_store");
								commodity.setCount(1);
								commodity.setSource("exchange");
								commodity.setCopyCode(0);
								sendList.add(commodity);
								IntentHelper.goToCreateOrder(CommodityDetailActivity.this, sendList, 0, 4);
							} else {
								ToastUtil.getInstance().showToast(info.getHead().getRepMsg());
							}
						}
						break;
					case 80001:// 获取融云token
						try {
							ImtokenBean imtokenBean = JsonUtil.fromJson(response, ImtokenBean.class);
							if (imtokenBean != null && imtokenBean.getHead() != null) {
								if (imtokenBean.getHead().getResult() == 1) {
									if (imtokenBean.getBody() != null) {
										// Chat is started before the new token is stored on the
										// user object and in local preferences.
										connectRongim();
										mApplication.getUserInfo().setImtoken(imtokenBean.getBody().getToken());
										localUserInfo.setUserKey("imtoken",
												imtokenBean.getBody().getToken());
									}
								} else {
									ToastUtil.getInstance().showToast(imtokenBean.getHead().getRepMsg());
								}
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
						break;
				}
			} catch (IOException e) {
				e.printStackTrace();
				AppException.AppError(mApplication, e);
			}
		}
	}

}
