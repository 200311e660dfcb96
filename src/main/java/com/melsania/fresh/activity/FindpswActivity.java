/*
 * Runs the password-recovery screen, or the password-change screen when the intent's "flag" is 1.
 * The user enters a phone number and asks for an SMS code (request 80001), then submits the phone
 * and code (request 80002). Validation stores phonenum and yanzhengma in fields, and onResponse
 * reads them later when building the next intent, so they hold the values from the last checkData
 * call. On success it opens ModifypswActivity_ with the phone, code and flag, then finishes.
 */
package com.melsania.fresh.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;
import com.melsania.fresh.bean.JsonBean.Findpwd;
import com.melsania.fresh.bean.JsonBean.SmsCode;
import com.melsania.fresh.bean.UserBean;
import com.melsania.fresh.okhttp.callback.StringCallback;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.OkHttpUtils;
import com.melsania.fresh.utils.StringUtils;
import com.melsania.fresh.utils.ToastUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;

/**
 * 找回密码
 */
@EActivity(R.layout.activity_findpsw)
public class FindpswActivity extends BaseActivity {
	@ViewById
	Button btn_findpsw_yangzhengma;
	@ViewById
	ImageView iv_findpsw_phone, iv_findpsw_yanzhengma;
	@ViewById
	EditText et_findpsw_phonenum, et_findpsw_yangzhengma;
	@ViewById
	TextView tv_title;
	@App
	AppContext mApplication;

	/**
	 * Filled only by checkTelData and checkData, and read again by the 80002 response handler when
	 * it builds the intent.
	 */
	private String phonenum, yanzhengma;
	/**
	 * Sent unchanged as smsType with every SMS-code request.
	 */
	private static final String SMSTYPE = "2";
	private UserBean mUser;
	private int flag;//0找回密码1修改密码

	@AfterInject
	void initInject() {
		AppManager.getAppManager().addActivity(this);
	}

	@AfterViews
	void initViews() {
		mUser =mApplication.getUserInfo();
		// A missing extra defaults to 0, which means recovery mode. Values other than 0 and 1
		// leave the layout's default title but skip the phone-match check.
		flag=getIntent().getIntExtra("flag",0);
		if(flag==0){
			tv_title.setText("找回密码");
		}else if(flag==1){
			tv_title.setText("修改密码");
		}
		setEditListener();
	}

	private void setEditListener() {
		et_findpsw_phonenum.addTextChangedListener(new TextWatcher() {
			private int selectionEnd;

			@Override
			public void beforeTextChanged(CharSequence s, int start, int before,
										  int count) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// Uses the cursor end rather than the text length, so emptying the field puts the
				// cursor back to 0 and restores the plain icon.
				selectionEnd = et_findpsw_phonenum.getSelectionEnd();
				if (selectionEnd > 0) {
					iv_findpsw_phone
							.setImageResource(R.mipmap.selectphone);
				} else {
					iv_findpsw_phone
							.setImageResource(R.mipmap.phone);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		et_findpsw_yangzhengma.addTextChangedListener(new TextWatcher() {
			private int selectionEnd;

			@Override
			public void beforeTextChanged(CharSequence s, int start, int before,
										  int count) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// Same icon switch as the phone field, driven by the cursor end of the code field.
				selectionEnd = et_findpsw_yangzhengma.getSelectionEnd();
				if (selectionEnd > 0) {
					iv_findpsw_yanzhengma
							.setImageResource(R.mipmap.seyanzhengma);
				} else {
					iv_findpsw_yanzhengma.setImageResource(R.mipmap.yanzhengma);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	@Click({ R.id.btn_cancel, R.id.btn_findpsw_yangzhengma,
			R.id.btn_findpsw_submit })
	void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel:
			finish();
			break;
		case R.id.btn_findpsw_yangzhengma:
			// checkTelData also sets phonenum, which is then passed straight into the request.
			if (checkTelData()) {
				getSmsCode(phonenum, StringUtils.getPosttime(), SMSTYPE);
			}
			break;
		case R.id.btn_findpsw_submit:
			// checkData checks the phone first and then the code, so only the first problem gets a
			// toast.
			if (checkData()) {
				getData();
			}
			break;

		}
	}

	private void getSmsCode(String mobile, String posttime, String smstype) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("mobile",mobile);
		map.put("postTime",posttime);
		map.put("smsType",smstype);
		try {
			// JsonUtil builds the request body from the method name "smscode" and the map. If that
			// throws, the exception is only printed and no request is sent.
			String path = JsonUtil.JsonPost(mApplication, "smscode", map);
			OkHttpUtils
		.postString()
		.url("https://api.shop.example/appapi/client.php?v=1.8")
		.content(path)
		.build()
		.execute(new MyStringCallback(), 80001);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void getData() {
		Map<String, String> map = new HashMap<String, String>();
		// The SMS code the user typed is sent under the key activityCode.
		map.put("activityCode", yanzhengma);
		map.put("mobile", phonenum);
		try {
			String path = JsonUtil.JsonPost(mApplication, "findPwd", map);
			OkHttpUtils
					.postString()
					.url("https://api.shop.example/appapi/client.php?v=1.8")
					.content(path)
					.build()
					.execute(new MyStringCallback(), 80002);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private boolean checkData() {
		boolean bool = false;
		if (checkTelData()) {
			// Trimmed, so a code made only of spaces counts as empty.
			yanzhengma = et_findpsw_yangzhengma.getText().toString().trim();
			if (StringUtils.isEmpty(yanzhengma)) {
				ToastUtil.getInstance().showToast("请输入短信验证码");
			} else {
				bool = true;
			}
		}
		return bool;
	}

	/**
	 * Checks run in order: empty, then (change mode only) a match with the logged-in user's
	 * mobile, then the phone format. The first failure shows its toast and returns false.
	 */
	private boolean checkTelData() {
		boolean bool = false;
		phonenum = et_findpsw_phonenum.getText().toString();
		if (StringUtils.isEmpty(phonenum)) {
			ToastUtil.getInstance().showToast("请输入手机号");
		} else if(flag==1 && !mUser.getMobile().equals(phonenum)){
			//修改密码时输入的手机号须与当前登录的手机号一致
			ToastUtil.getInstance().showToast("您输入的手机号与当前登录的手机号不一致");
		}else if(!StringUtils.isPhonenum(phonenum)){
			ToastUtil.getInstance().showToast("请输入正确的手机号");
		} else {
			bool = true;
		}
		return bool;
	}
	/**
	 * 倒计时
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// Re-enables the button when the countdown ends, so the user can ask for another code.
			btn_findpsw_yangzhengma.setText("重新验证");
			btn_findpsw_yangzhengma.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Disabling the button on every tick keeps it locked for the whole countdown. Integer
			// division turns, say, 42500 ms into "42".
			btn_findpsw_yangzhengma.setClickable(false);
			btn_findpsw_yangzhengma.setText(millisUntilFinished / 1000 + "秒");
		}
	}
	/**
	 * A new instance is made for each request, and the requestCode given to execute picks the
	 * branch in onResponse.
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
		public void onError(Request request, Exception e) {
		}

		@Override
		public void onResponse(int requestCode, String response) {
			switch (requestCode) {
				case 80001:
					SmsCode smscode;
					try {
						// A null parse result gives a generic retry toast. Result 0 shows the
						// server's message. Result 1 starts a 60 s countdown with 1 s ticks. Any
						// other result shows nothing.
						smscode = JsonUtil.fromJson(response, SmsCode.class);
						if (smscode != null) {
							if (smscode.getHead().getResult() == 0) {
								ToastUtil.getInstance().showToast(smscode.getHead().getRepMsg());
							} else if (smscode.getHead().getResult() == 1) {
								ToastUtil.getInstance().showToast("验证码已发送！");
								// 倒计时
								new TimeCount(60000, 1000).start();
							}
						} else {
							ToastUtil.getInstance().showToast("获取失败，请稍后重试！");
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
					break;
				case 80002:
					Findpwd findpwd;
					try {
						findpwd = JsonUtil.fromJson(response, Findpwd.class);
						// Only result 1 moves on. The activity finishes right after starting the
						// next screen, so Back does not return here.
						if (findpwd.getHead().getResult() == 0) {
							ToastUtil.getInstance().showToast(findpwd.getHead().getRepMsg());
						} else if (findpwd.getHead().getResult() == 1) {
							Intent intent=new Intent(FindpswActivity.this, ModifypswActivity_.class);
							intent.putExtra("mobile",phonenum);
							intent.putExtra("activityCode",yanzhengma);
							intent.putExtra("flag",flag);
							startActivity(intent);
							finish();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
					break;
				default:
					break;
			}
		}

		@Override
		public void inProgress(float progress) {
		}
	}
}
