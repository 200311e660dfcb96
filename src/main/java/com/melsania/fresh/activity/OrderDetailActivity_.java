/*
 * Extends OrderDetailActivity to bind its view fields, click handling and application object, and
 * gives callers a builder for intents that open it. onCreate makes this instance's own notifier
 * the current one while init_ and the parent's onCreate run, then restores the previous notifier
 * and inflates the layout. Each setContentView override fires onViewChanged, which looks up every
 * view by id, routes clicks to the parent's onClick and finally calls initViews. publishUI is
 * rerouted onto the UI thread, and IntentBuilder_ picks a support fragment, platform fragment,
 * activity or plain context to launch from.
 */
package com.melsania.fresh.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsania.fresh.AppContext_;
import com.melsania.fresh.R;
import com.melsania.fresh.views.CountdownTimeView;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderDetailActivity_
		extends OrderDetailActivity
		implements HasViews, OnViewChangedListener {

	/**
	 * Owned by this instance; listeners registered while it is the current notifier are the ones
	 * it later fires.
	 */
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Swapping it in first makes the registration inside init_ land on this instance's
		// notifier rather than a shared one.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		// Runs before super.onCreate, so mApplication and whatever initInject sets up already
		// exist when the parent's onCreate executes.
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		// Restoring the saved notifier keeps later activity creations from registering on this
		// one.
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// Called after the restore; the override below then notifies, which binds the views for
		// this layout.
		setContentView(R.layout.activity_order_detail);
	}

	private void init_(Bundle savedInstanceState) {
		// Registers on whichever notifier is current, which here is onViewChangedNotifier_ because
		// of the swap in onCreate.
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		mApplication = AppContext_.getInstance();
		// Runs after mApplication is assigned, so it can rely on that field.
		initInject();
	}

	@Override
	public void setContentView(int layoutResID) {
		// Each overload notifies after the parent inflates, so the fields are rebound whenever the
		// content view is replaced; without this every view field would stay null.
		super.setContentView(layoutResID);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	/**
	 * Static entry points; each returns a builder whose start methods launch this subclass, not
	 * the parent class.
	 */
	public static IntentBuilder_ intent(Context context) {
		return new IntentBuilder_(context);
	}

	public static IntentBuilder_ intent(Fragment fragment) {
		return new IntentBuilder_(fragment);
	}

	public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
		return new IntentBuilder_(supportFragment);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// findViewById returns null for an id missing from the current layout, leaving that field
		// null; a view of another type under the id would make the cast throw ClassCastException.
		tv_title = (TextView) hasViews.findViewById(R.id.tv_title);
		ll_parent = (LinearLayout) hasViews.findViewById(R.id.ll_parent);
		tv_orderId = (TextView) hasViews.findViewById(R.id.tv_orderId);
		tv_state = (TextView) hasViews.findViewById(R.id.tv_state);
		address_name = (TextView) hasViews.findViewById(R.id.address_name);
		address_phone = (TextView) hasViews.findViewById(R.id.address_phone);
		address_content = (TextView) hasViews.findViewById(R.id.address_content);
		ll_delivery = (LinearLayout) hasViews.findViewById(R.id.ll_delivery);
		ll_invoice = (LinearLayout) hasViews.findViewById(R.id.ll_invoice);
		logistics_type = (RelativeLayout) hasViews.findViewById(R.id.logistics_type);
		logistics_server = (RelativeLayout) hasViews.findViewById(R.id.logistics_server);
		tv_logistics = (TextView) hasViews.findViewById(R.id.tv_logistics);
		tv_server = (TextView) hasViews.findViewById(R.id.tv_server);
		shop_icon = (ImageView) hasViews.findViewById(R.id.shop_icon);
		iv_payway = (ImageView) hasViews.findViewById(R.id.iv_payway);
		commoditys_name = (TextView) hasViews.findViewById(R.id.commoditys_name);
		invoice_head = (TextView) hasViews.findViewById(R.id.invoice_head);
		invoice_type = (TextView) hasViews.findViewById(R.id.invoice_type);
		invoice_content = (TextView) hasViews.findViewById(R.id.invoice_content);
		tv_payway = (TextView) hasViews.findViewById(R.id.tv_payway);
		ll_label = (LinearLayout) hasViews.findViewById(R.id.ll_label);
		content_label = (LinearLayout) hasViews.findViewById(R.id.content_label);
		ctv_time = (CountdownTimeView) hasViews.findViewById(R.id.ctv_time);
		end_time = (LinearLayout) hasViews.findViewById(R.id.end_time);
		rl_commodityprice = (RelativeLayout) hasViews.findViewById(R.id.rl_commodityprice);
		rl_freight = (RelativeLayout) hasViews.findViewById(R.id.rl_freight);
		rl_invoice = (RelativeLayout) hasViews.findViewById(R.id.rl_invoice);
		rl_favorable = (RelativeLayout) hasViews.findViewById(R.id.rl_favorable);
		rl_diff = (RelativeLayout) hasViews.findViewById(R.id.rl_diff);
		rl_yue = (RelativeLayout) hasViews.findViewById(R.id.rl_yue);
		total_price = (TextView) hasViews.findViewById(R.id.total_price);
		freight_price = (TextView) hasViews.findViewById(R.id.freight_price);
		invoice_price = (TextView) hasViews.findViewById(R.id.invoice_price);
		favorable_price = (TextView) hasViews.findViewById(R.id.favorable_price);
		diff_price = (TextView) hasViews.findViewById(R.id.diff_price);
		pay_txt = (TextView) hasViews.findViewById(R.id.pay_txt);
		pay_price = (TextView) hasViews.findViewById(R.id.pay_price);
		futures_end = (TextView) hasViews.findViewById(R.id.futures_end);
		futures_should = (TextView) hasViews.findViewById(R.id.futures_should);
		yue_price = (TextView) hasViews.findViewById(R.id.yue_price);
		tv_createtime = (TextView) hasViews.findViewById(R.id.tv_createtime);
		llProductPics = (LinearLayout) hasViews.findViewById(R.id.ll_product_pics);
		tvProductDescription = (TextView) hasViews.findViewById(R.id.tv_product_description);
		tvProductCount = (TextView) hasViews.findViewById(R.id.tv_product_count);
		btn_left = (TextView) hasViews.findViewById(R.id.btn_left);
		btn_middle = (TextView) hasViews.findViewById(R.id.btn_middle);
		btn_right = (TextView) hasViews.findViewById(R.id.btn_right);
		// These three views are kept only as locals because they are needed just for click wiring.
		View view_btn_cancel = hasViews.findViewById(R.id.btn_cancel);
		View view_ll_diff = hasViews.findViewById(R.id.ll_diff);
		View view_rl_product_information = hasViews.findViewById(R.id.rl_product_information);
		// Every listener forwards to the single onClick, so that method must tell views apart, for
		// example by id; the null checks skip any view absent from the layout.
		if (view_btn_cancel != null) {
			view_btn_cancel.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					OrderDetailActivity_.this.onClick(view);
				}
			});
		}
		if (btn_right != null) {
			btn_right.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					OrderDetailActivity_.this.onClick(view);
				}
			});
		}
		if (btn_middle != null) {
			btn_middle.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					OrderDetailActivity_.this.onClick(view);
				}
			});
		}
		if (btn_left != null) {
			btn_left.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					OrderDetailActivity_.this.onClick(view);
				}
			});
		}
		if (tv_state != null) {
			tv_state.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					OrderDetailActivity_.this.onClick(view);
				}
			});
		}
		if (rl_freight != null) {
			rl_freight.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					OrderDetailActivity_.this.onClick(view);
				}
			});
		}
		if (view_ll_diff != null) {
			view_ll_diff.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					OrderDetailActivity_.this.onClick(view);
				}
			});
		}
		if (view_rl_product_information != null) {
			view_rl_product_information.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					OrderDetailActivity_.this.onClick(view);
				}
			});
		}
		if (iv_payway != null) {
			iv_payway.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					OrderDetailActivity_.this.onClick(view);
				}
			});
		}
		// Last step, so initViews sees all fields bound and listeners attached.
		initViews();
	}

	@Override
	void publishUI() {
		// Posts the parent's publishUI to the main thread with no delay, so it can be called from
		// a background thread and still touch views.
		UiThreadExecutor.runTask("", new Runnable() {
			public void run() {
				OrderDetailActivity_.super.publishUI();
			}
		}, 0L);
	}

	public static class IntentBuilder_
			extends ActivityIntentBuilder<IntentBuilder_> {

		/**
		 * At most one of these is set, depending on the constructor used; both stay null for the
		 * Context constructor.
		 */
		private Fragment fragment_;
		private android.support.v4.app.Fragment fragmentSupport_;

		public IntentBuilder_(Context context) {
			super(context, OrderDetailActivity_.class);
		}

		public IntentBuilder_(Fragment fragment) {
			// The fragment's host activity becomes the builder's context.
			super(fragment.getActivity(), OrderDetailActivity_.class);
			fragment_ = fragment;
		}

		public IntentBuilder_(android.support.v4.app.Fragment fragment) {
			super(fragment.getActivity(), OrderDetailActivity_.class);
			fragmentSupport_ = fragment;
		}

		@Override
		public PostActivityStarter startForResult(int requestCode) {
			// Order of preference: support fragment, then platform fragment, then Activity, then
			// plain context; launching from a fragment makes the result go back to that fragment.
			if (fragmentSupport_!= null) {
				fragmentSupport_.startActivityForResult(intent, requestCode);
			} else {
				if (fragment_ != null) {
					// The options bundle overload exists only from Jelly Bean on; on older
					// versions lastOptions is dropped.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
						fragment_.startActivityForResult(intent, requestCode, lastOptions);
					} else {
						fragment_.startActivityForResult(intent, requestCode);
					}
				} else {
					// A context that is not an Activity cannot receive a result, so the code falls
					// back to startActivity and requestCode is unused.
					if (context instanceof Activity) {
						Activity activity = ((Activity) context);
						// ActivityCompat performs its own version check before passing
						// lastOptions.
						ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
					} else {
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
							context.startActivity(intent, lastOptions);
						} else {
							context.startActivity(intent);
						}
					}
				}
			}
			// Returned for any branch, wrapping the builder's context so the caller can chain a
			// follow-up step.
			return new PostActivityStarter(context);
		}

	}

}
