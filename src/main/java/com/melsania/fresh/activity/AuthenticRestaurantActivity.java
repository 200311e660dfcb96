/*
 * Lets a user submit their restaurant for authentication and, once they have been authenticated,
 * view or edit the data they submitted. On injection it registers a broadcast receiver and
 * requests the basic authentication data (tag 80001). When the views are ready it either opens the
 * form for editing or, for auth status 2, locks the form and requests the submitted record (tag
 * 80003). The chosen values live in fields shared by the click handler, onActivityResult, the
 * receiver and the network callback, and submit reads them all. Each request passes an int tag to
 * MyStringCallback, which uses it to choose how to parse the response.
 */
package com.melsania.fresh.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;
import com.melsania.fresh.activity.dialog.CustomPromptDialog;
import com.melsania.fresh.bean.JsonBean.GetAuthInfo;
import com.melsania.fresh.bean.JsonBean.GetAuthInfo2;
import com.melsania.fresh.bean.JsonBean.SetUserAuth;
import com.melsania.fresh.bean.PicBean;
import com.melsania.fresh.bean.SelectPhotoResultBean;
import com.melsania.fresh.bean.UserBean;
import com.melsania.fresh.helper.Logger;
import com.melsania.fresh.okhttp.callback.StringCallback;
import com.melsania.fresh.okhttp.utils.ImageUtils;
import com.melsania.fresh.utils.CacheUtils;
import com.melsania.fresh.utils.DataListUtil;
import com.melsania.fresh.utils.FileUtils;
import com.melsania.fresh.utils.IntentHelper;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.OkHttpUtils;
import com.melsania.fresh.utils.StringUtils;
import com.melsania.fresh.utils.ToastUtil;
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
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;

@EActivity(R.layout.activity_authentic)
public class AuthenticRestaurantActivity extends BaseActivity {
	@ViewById
	TextView tv_title;
	@App
	AppContext mApplication;
	@ViewById
	ToggleButton togglebtn_authentic_chain;
	@ViewById
	TextView tv_authentic_cookType, tv_authentic_resType;
	@ViewById
	EditText et_authentic_restaurantname, et_phone;
	@ViewById
	Button btn_authentic_submit, btn_ok;
	@ViewById
	ImageView iv_authentic_res_indicator, iv_authentic_res_jia;
	@ViewById
	RelativeLayout rl_authentic_res_indicator, rl_authentic_cookType, rl_authentic_resType;
	@ViewById
	SimpleDraweeView sv_restarant_certificate;
	/**
	 * Reply to the 80001 request; also put in the memory cache and passed to the restaurant-type
	 * chooser.
	 */
	private GetAuthInfo getAuthInfo;
	private String restaurantName, tel, cooktype, resType;
	/**
	 * multiples is 1 when the chain toggle is on and 0 when it is off; cooktypeId and category
	 * stay 0 until chosen, and submit refuses either one while it is 0; selectedId remembers the
	 * previous cuisine choice so a change can be detected.
	 */
	private int cooktypeId, restaurantType, category, multiples = 0, type = 0, selectedId, pos;
	private GetAuthInfo2 getAuthInfo2;
	/**
	 * True while the form can be edited; it decides whether tapping the certificate opens a
	 * preview or the photo picker.
	 */
	private boolean isCompile = false;     //是否是可编辑模式
	/**
	 * encodeToString holds the certificate as Base64 for upload, and submit requires it to be
	 * non-null; show_ImageUri is the URI or path that the preview uses.
	 */
	private String encodeToString, show_ImageUri;

	/**
	 * Runs before the views are bound; the receiver registered here must stay registered until
	 * onDestroy unregisters it.
	 */
	@AfterInject
	void initInject() {
		AppManager.getAppManager().addActivity(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("BROADCAST_RECEIVER_ACTION");
		registerReceiver(receiver, intentFilter);
		//获取认证基本信息
		getData();
	}

	/**
	 * Auth status 2 means the user already has a submitted record, so every input is disabled and
	 * the record is fetched; any other status leaves isCompile true and shows the submit button.
	 */
	@AfterViews
	void initViews() {
		tv_title.setText("认证为餐厅");
		UserBean userBean = mApplication.getUserInfo();
		if (userBean == null) {
			ToastUtil.getInstance().showToast("用户信息失效，请重新登录后重试！");
		} else {
			if (userBean.getAuthStatus() == 2) {
				et_authentic_restaurantname.setEnabled(false);
				et_phone.setEnabled(false);
				rl_authentic_cookType.setClickable(false);
				rl_authentic_resType.setClickable(false);
				togglebtn_authentic_chain.setEnabled(false);
				getAuthInfo();
			} else {
				btn_authentic_submit.setVisibility(View.VISIBLE);
				isCompile = true;
			}
			if (isCompile) {
				btn_ok.setText("取消");
			} else {
				btn_ok.setText("修改");
			}

			// Shows the hint overlay once per login token. On the very first run it is shown and
			// both flags are set. After that, a token already stored hides it, and a new token
			// shows it again and is recorded.
			SharedPreferences sp = getSharedPreferences("authenticres", MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			boolean isNewToken = sp.getBoolean(userBean.getToken(), false);
			boolean isFirstAuthentic = sp.getBoolean("isFirstAuthentic", true);
			if (isFirstAuthentic) {
				if (rl_authentic_res_indicator.getVisibility() == View.INVISIBLE) {
					rl_authentic_res_indicator.setVisibility(View.VISIBLE);
				}
				editor.putBoolean("isFirstAuthentic", false);
				editor.apply();
				editor.putBoolean(userBean.getToken(), true);
				editor.apply();
			} else {
				if (isNewToken) {
					rl_authentic_res_indicator.setVisibility(View.INVISIBLE);
				} else {
					rl_authentic_res_indicator.setVisibility(View.VISIBLE);
					editor.putBoolean(userBean.getToken(), true);
					editor.apply();
				}
			}
			// The view tag, not the ToggleButton's checked state, tracks the switch; the tag and
			// multiples are always changed together.
			togglebtn_authentic_chain.setBackgroundResource(R.mipmap.btn_chain_off);
			togglebtn_authentic_chain.setTag("off");
			togglebtn_authentic_chain.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (v.getTag().equals("off")) {
						togglebtn_authentic_chain.setBackgroundResource(R.mipmap.btn_chain_on);
						multiples = 1;
						v.setTag("on");
					} else if (v.getTag().equals("on")) {
						togglebtn_authentic_chain.setBackgroundResource(R.mipmap.btn_chain_off);
						multiples = 0;
						v.setTag("off");
					}
				}
			});
		}
	}

	/**
	 * Runs on the UI thread because it is called from the network callback. It hides btn_ok unless
	 * the 80003 reply has head result 1 and a body, so leaving edit mode without a loaded record
	 * removes the button.
	 */
	@UiThread
	void publishUI() {
		btn_ok.setVisibility(View.GONE);
		if (getAuthInfo2 != null && getAuthInfo2.getHead() != null &&
				getAuthInfo2.getHead().getResult() == 1 &&
				getAuthInfo2.getBody() != null) {
			//从服务器端获取信息成功，可以给页面赋值
			btn_ok.setVisibility(View.VISIBLE);
			et_authentic_restaurantname.setText(getAuthInfo2.getBody().getRestaurantName());
			// The server sends "0" when no phone number is stored, so the field is left blank
			// instead.
			if (getAuthInfo2.getBody().getTel().equals("0")) {
				et_phone.setText("");
			} else {
				et_phone.setText(getAuthInfo2.getBody().getTel());
			}
			tv_authentic_cookType.setText(getAuthInfo2.getBody().getCuisineType());
			cooktypeId = StringUtils.toInt(getAuthInfo2.getBody().getCuisineTypeId());
			category = StringUtils.toInt(getAuthInfo2.getBody().getRestaurantTypeId());
			tv_authentic_resType.setText(getAuthInfo2.getBody().getRestaurantType());
			multiples = StringUtils.toInt(getAuthInfo2.getBody().getMultiples());
			if (multiples == 1) {
				togglebtn_authentic_chain.setTag("on");
				togglebtn_authentic_chain.setBackgroundResource(R.mipmap.btn_chain_on);
			} else {
				togglebtn_authentic_chain.setTag("off");
				togglebtn_authentic_chain.setBackgroundResource(R.mipmap.btn_chain_off);
			}

			final String authentication = getAuthInfo2.getBody().getAuthentication();
			// The certificate is downloaded again on a background thread and encoded to Base64, so
			// that a resubmit without a new photo still carries an image. Until that thread
			// assigns encodeToString, submit reports the information as incomplete.
			if (!StringUtils.isEmpty(authentication)) {
				sv_restarant_certificate.setImageURI(Uri.parse(authentication));
				show_ImageUri = authentication;
				iv_authentic_res_jia.setVisibility(View.GONE);
				//加载之后要先转码储存
				new Thread() {
					@Override
					public void run() {
						Bitmap bitmap = ImageUtils.GetLocalOrNetBitmap(authentication);
						//Base64格式转码储存
						encodeToString = StringUtils.imgToBase64(bitmap);
					}
				}.start();
			}
		}

	}

	@Click({R.id.btn_cancel, R.id.rl_authentic_cookType, R.id.rl_authentic_resType,
			R.id.btn_authentic_submit, R.id.view_authentic_konw, R.id.btn_ok, R.id.sv_restarant_certificate,
			R.id.iv_authentic_res_jia, R.id.btn_authentic_submit})
	void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_cancel:
				finish();
				break;
			// Request 10012 returns the cuisine choice to onActivityResult; the previous name is
			// passed so the chooser can mark it.
			case R.id.rl_authentic_cookType:
				Intent cooktypeIntent = new Intent(AuthenticRestaurantActivity.this, ChooseActivity_.class);
				cooktypeIntent.putExtra("AuthenticChooseType", 10020);
				if (cooktype != null) {
					cooktypeIntent.putExtra("cooktype", cooktype);
				}
				startActivityForResult(cooktypeIntent, 10012);
				break;
			// The restaurant-type list depends on the cuisine, so it needs cooktypeId first.
			// onActivityResult has no case for 10013; in this class only publishUI and the
			// broadcast receiver set category to a value other than 0.
			case R.id.rl_authentic_resType:
				if (cooktypeId != 0) {
					Intent intent = new Intent(this, CuisineActivity_.class);
					intent.putExtra("AuthenticChooseType", cooktypeId);
					intent.putExtra("pos", pos);
					if (resType != null) {
						intent.putExtra("cooktype", resType);
					}
					intent.putExtra("getAuthInfo", getAuthInfo);
					startActivityForResult(intent, 10013);
				} else {
					ToastUtil.getInstance().showToast("请您先选择餐饮类别");
				}
				break;
			// Outside edit mode the single stored image is previewed at index 0; in edit mode a
			// new photo is picked instead.
			case R.id.sv_restarant_certificate:
				if (!isCompile) {
					List<PicBean> list = new ArrayList<>();
					list.add(new PicBean(show_ImageUri));
					CoolViewHelper.getInstance().gotoPreview(AuthenticRestaurantActivity.this, list, 0);
				} else {
					IntentHelper.goToSelectPhoto(this, 1);
				}
				break;
			case R.id.iv_authentic_res_jia:
				IntentHelper.goToSelectPhoto(this, 1);
				break;
			// Checks run in order: required choices and image first, then name, then phone, and
			// only the first failure is shown. The confirm dialog cannot be dismissed by outside
			// touch, and only its OK button sends the request. Nothing in this class assigns the
			// type field, so it is sent as 0.
			case R.id.btn_authentic_submit:
				restaurantName = et_authentic_restaurantname.getText().toString().trim();
				tel = et_phone.getText().toString().trim();
					if (cooktypeId == 0 || category == 0 || encodeToString == null) {
						//如果当前有一个为空，就提示用户
						ToastUtil.getInstance().showToast("请填写完整信息");
					} else if (StringUtils.isEmpty(restaurantName)) {
						ToastUtil.getInstance().showToast("请输入餐厅名称");
					} else if (!StringUtils.isPhonenum(tel)) {
						ToastUtil.getInstance().showToast("请输入正确的手机号");
					} else {
						CustomPromptDialog.Builder buil2 = new CustomPromptDialog.Builder(AuthenticRestaurantActivity.this);
						buil2.setCanClose(false);
						buil2.setMessage("请认真填写认证信息，以便精确给您推荐菜品", 1);
						buil2.setSureButton("确定", R.drawable.button_round_green_bg,
								ContextCompat.getColor(getApplicationContext(), R.color.white),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
										//提交认证信息
										setAuthData(restaurantName, cooktypeId, restaurantType,
												category, encodeToString, type, multiples, tel);
										Logger.e("", "asdjfasjfas" + category);
										Logger.e("", "asdjfasjfas" + restaurantType);
									}
								});
						buil2.setClearButton("取消", R.drawable.white_round_bg,
								ContextCompat.getColor(getApplicationContext(), R.color.black),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								});
						buil2.create().show();
					}
				break;
			case R.id.view_authentic_konw:
				rl_authentic_res_indicator.setVisibility(View.GONE);
				break;
			// Toggles edit mode. Leaving it locks the inputs, hides submit and calls publishUI to
			// put the server values back over any unsaved edits. Entering it unlocks the inputs
			// and shows submit.
			case R.id.btn_ok:
				if (isCompile) {
					et_authentic_restaurantname.setEnabled(false);
					et_phone.setEnabled(false);
					rl_authentic_cookType.setClickable(false);
					rl_authentic_resType.setClickable(false);
					togglebtn_authentic_chain.setEnabled(false);
					isCompile = false;
					btn_ok.setText("修改");
					btn_authentic_submit.setBackgroundResource(R.drawable.button_round_gray_bg);
					btn_authentic_submit.setClickable(false);
					btn_authentic_submit.setVisibility(View.GONE);
					publishUI();
				} else {
					et_authentic_restaurantname.setEnabled(true);
					et_phone.setEnabled(true);
					rl_authentic_cookType.setClickable(true);
					rl_authentic_resType.setClickable(true);
					togglebtn_authentic_chain.setEnabled(true);
					isCompile = true;
					btn_ok.setText("取消");
					btn_authentic_submit.setBackgroundResource(R.drawable.btn_chongzhi_shape);
					btn_authentic_submit.setClickable(true);
					btn_authentic_submit.setVisibility(View.VISIBLE);
				}
				break;
		}
	}

	/**
	 * Only RESULT_OK replies are handled; a cancelled chooser leaves every field as it was.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 10012:
					//菜系类别
					if (data != null) {
						tv_authentic_cookType.setText(data.getStringExtra("name"));
						cooktypeId = data.getIntExtra("id", 0);
						//记住选择
						cooktype = data.getStringExtra("name");
						pos = data.getIntExtra("pos", 0);
						// Choosing a different cuisine makes the earlier restaurant type invalid,
						// so category and restaurantType drop to 0 and submit blocks until a type
						// is picked again. For example, with selectedId 3 and a new id 5 they
						// reset, but a first pick (selectedId 0) or picking 3 again does not.
						if (selectedId != 0 && selectedId != cooktypeId) {
							tv_authentic_resType.setText(data.getStringExtra(""));
							category = 0;
							restaurantType = 0;
						}
						selectedId = cooktypeId;
					}
					break;
				case 8019:
					if (data != null) {
						SelectPhotoResultBean photoResultBean = (SelectPhotoResultBean) data.getSerializableExtra("photo_select");
						// Only the first selected path is used; an empty path shows an error and
						// keeps the previous image and encoding.
						if (photoResultBean != null && !DataListUtil.isEmpty(photoResultBean.getSelectList())) {
							//拿到用户选择的图片列表
							if (StringUtils.isEmpty(photoResultBean.getSelectList().get(0))) {
								ToastUtil.getInstance().showToast("照片获取失败，请重试");
							} else {
								iv_authentic_res_jia.setVisibility(View.GONE);
								sv_restarant_certificate.setImageURI(FileUtils.getUriFromFile(mApplication,
										photoResultBean.getSelectList().get(0)));
								encodeToString = ImageUtils.Bitmap2StrByBase64(photoResultBean.getSelectList().get(0));
								show_ImageUri = photoResultBean.getSelectList().get(0);
							}
						}
					}
					break;
			}
		}
	}

	/**
	 * Receives the restaurant-type choice as a broadcast: it sets category from the "id" extra and
	 * restaurantType from the memory cache under "restaurantType".
	 */
	BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String name = intent.getStringExtra("name");
			category = intent.getIntExtra("id", 0);
			tv_authentic_resType.setText(name);
			restaurantType = (int) CacheUtils.getMemCache(mApplication, "restaurantType");
		}
	};

	//获取已提交的认证信息
	private void getAuthInfo() {
		try {
			String path = JsonUtil.JsonPost(mApplication, "getAuthInfo2", null);
			OkHttpUtils.postString()
					.url("https://www.freshmarket.example/appapi/client.php?v=1.8")
					.content(path)
					.build()
					.execute(new MyStringCallback(),
							80003);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	//获取认证基本信息
	private void getData() {
		try {
			String path = JsonUtil.JsonPost(mApplication, "getAuthInfo", null);
			OkHttpUtils.postString()
					.url("https://www.freshmarket.example/appapi/client.php?v=1.8")
					.content(path)
					.build()
					.execute(new MyStringCallback(),
							80001);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	//提交餐厅认证信息
	private void setAuthData(String restaurantName, int cuisineType,
							 int restaurantType, int category, String authentication, int type, int multiples, String tel) {
		try {
			Map<String, String> map = new HashMap<>();
			map.put("restaurantName", restaurantName);
			map.put("cuisineType", cuisineType + "");
			map.put("restaurantType", restaurantType + "");
			map.put("category", category + "");
			map.put("authentication", authentication);
			map.put("type", type + "");
			map.put("multiples", multiples + "");
			map.put("tel", tel);
			String path = JsonUtil.JsonPost(mApplication, "setUserAuth", map);
			OkHttpUtils.postString()
					.url("https://www.freshmarket.example/appapi/client.php?v=1.8")
					.content(path)
					.build()
					.execute(new MyStringCallback(),
							80002);
		} catch (JSONException e) {
			e.printStackTrace();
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
		public void inProgress(float progress) {

		}

		/**
		 * Any network failure, whatever its tag, shows the same toast and leaves the form state
		 * unchanged.
		 */
		@Override
		public void onError(Request request, Exception e) {
			ToastUtil.getInstance().showToast("网络请求失败，请重试");
		}

		@Override
		public void onResponse(int type, String response) {
			// type here is the request tag passed to execute, not the activity's type field.
			switch (type) {
				case 80001:
					try {
						getAuthInfo = JsonUtil.fromJson(response,
								GetAuthInfo.class);
						CacheUtils.setMemCache(mApplication, "getAuthInfo", getAuthInfo);
					} catch (IOException e) {
						e.printStackTrace();
					}
					break;
				case 80002:
					try {
						SetUserAuth setUserAuth = JsonUtil.fromJson(response, SetUserAuth.class);
						if (setUserAuth != null && setUserAuth.getHead() != null) {
							// Result 1 closes both the previous chooser activity and this one; any
							// other result shows the server message, with +"" keeping a null
							// message from being passed as null.
							if (setUserAuth.getHead().getResult() == 1) {
								AppManager.getAppManager().finishActivity(AuthenticchooseActivity_.class);
								finish();
							} else {
								ToastUtil.getInstance().showToast(setUserAuth.getHead().getRepMsg() + "");
							}
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
					break;
				case 80003:
					try {
						getAuthInfo2 = JsonUtil.fromJson(response, GetAuthInfo2.class);
						// Only results 1 and 0 are handled; any other value is ignored, so the
						// form stays locked and empty.
						if (getAuthInfo2.getHead().getResult() == 1) {
							publishUI();
						} else if (getAuthInfo2.getHead().getResult() == 0) {
							ToastUtil.getInstance().showToast(getAuthInfo2.getHead().getRepMsg());
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
					break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver in initInject.
		unregisterReceiver(receiver);
	}
}
