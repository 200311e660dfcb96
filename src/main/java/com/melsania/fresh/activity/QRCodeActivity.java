/*
 * Draws the "ordernumber" intent extra as a 150-pixel QR code bitmap in an image view, with a
 * close icon that finishes the activity.
 */
package com.melsania.fresh.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.melsania.fresh.R;
import com.melsania.fresh.utils.QRCodeUtils;
import com.melsania.fresh.utils.ToastUtil;

public class QRCodeActivity extends AppCompatActivity{
	
	private Bitmap bm;
	private ImageView iv_qrcode;
	private ImageView iv_close;
	//生成二维码

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qrcode2);
		// Without an order number it only shows a toast and returns before the views are looked
		// up, so neither the image nor the close listener is set.
		if(getIntent().getStringExtra("ordernumber")!=null){
			bm = QRCodeUtils.createQRCode(getIntent().getStringExtra("ordernumber"), 150, true);	
		}else{
			ToastUtil.getInstance().showToast("无订单信息");
			return;
		}
		iv_qrcode = (ImageView) findViewById(R.id.iv_qrcode1);
		iv_close = (ImageView) findViewById(R.id.iv_close);
		iv_qrcode.setImageBitmap(bm);
		 iv_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			finish();
			}
		});
	}
	 
}
