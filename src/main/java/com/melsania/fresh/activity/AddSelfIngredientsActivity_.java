/*
 * Binds the views and click handlers of the self-ingredient form and provides an intent builder to
 * launch it. onCreate makes this instance's notifier current, injects the adapter and runs
 * afterInject, then restores the previous notifier before setting the layout. Each setContentView
 * overload fires that notifier, so onViewChanged looks up the views, routes clicks to the single
 * onClick(View) and finally calls afterViews. IntentBuilder_ starts the screen from a Context, a
 * platform Fragment or a support Fragment.
 */
package com.melsania.fresh.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.melsania.fresh.R;
import com.melsania.fresh.adapter.RefundPreviewAdapter_;
import com.facebook.drawee.view.SimpleDraweeView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddSelfIngredientsActivity_
		extends AddSelfIngredientsActivity
		implements HasViews, OnViewChangedListener {

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Swapping in this instance's notifier before init_ makes the registration inside init_
		// land on onViewChangedNotifier_. Restoring the previous one afterwards leaves the shared
		// static notifier as it was for any other screen being built.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		// Injection runs before super.onCreate, so mAdapter and afterInject's work already exist
		// when the parent's onCreate runs.
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// The layout is set after the notifier is restored, yet still reaches onViewChanged
		// because setContentView fires this instance's own notifier.
		setContentView(R.layout.activity_add_self_ingredients);
	}

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		mAdapter = RefundPreviewAdapter_.getInstance_(this);
		afterInject();
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Each overload notifies after the parent has attached the views, so findViewById in
		// onViewChanged can see them.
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

	public static AddSelfIngredientsActivity_.IntentBuilder_ intent(Context context) {
		return new AddSelfIngredientsActivity_.IntentBuilder_(context);
	}

	public static AddSelfIngredientsActivity_.IntentBuilder_ intent(Fragment fragment) {
		return new AddSelfIngredientsActivity_.IntentBuilder_(fragment);
	}

	public static AddSelfIngredientsActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
		return new AddSelfIngredientsActivity_.IntentBuilder_(supportFragment);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// Fields are looked up by id. Any id absent from the layout yields null, which the
		// listener blocks below guard against.
		tvSupplierName = (TextView) hasViews.findViewById(R.id.tv_supplier_name);
		tvBrandName = (TextView) hasViews.findViewById(R.id.tv_brand_name);
		tvUnitName = (TextView) hasViews.findViewById(R.id.tv_unit_name);
		tvSeparate = (TextView) hasViews.findViewById(R.id.tv_separate);
		etFoodName = (EditText) hasViews.findViewById(R.id.et_food_name);
		etCostPrice = (EditText) hasViews.findViewById(R.id.et_cost_price);
		etInventoryNumber = (EditText) hasViews.findViewById(R.id.et_inventory_number);
		etFoodDescription = (EditText) hasViews.findViewById(R.id.et_food_description);
		tvCategoryName = (TextView) hasViews.findViewById(R.id.tv_category_name);
		picRecyclerView = (RecyclerView) hasViews.findViewById(R.id.pic_recycler_view);
		ivMainPic = (SimpleDraweeView) hasViews.findViewById(R.id.iv_main_pic);
		ivFeaturesPic = (SimpleDraweeView) hasViews.findViewById(R.id.iv_features_pic);
		tvMainPic = (TextView) hasViews.findViewById(R.id.tv_main_pic);
		tvFeaturesPic = (TextView) hasViews.findViewById(R.id.tv_features_pic);
		btnShelves = (ToggleButton) hasViews.findViewById(R.id.btn_shelves);
		btn_mark = (ToggleButton) hasViews.findViewById(R.id.btn_mark);
		btn_meixianstore = (ToggleButton) hasViews.findViewById(R.id.btn_meixianstore);
		// Rows that only need a click handler are kept as locals rather than fields.
		View view_rl_choose_supplier = hasViews.findViewById(R.id.rl_choose_supplier);
		View view_rl_choose_classification = hasViews.findViewById(R.id.rl_choose_classification);
		View view_rl_choose_brand = hasViews.findViewById(R.id.rl_choose_brand);
		View view_rl_choose_unit = hasViews.findViewById(R.id.rl_choose_unit);
		View view_rl_rate_increase = hasViews.findViewById(R.id.rl_rate_increase);
		View view_rl_separate = hasViews.findViewById(R.id.rl_separate);
		View view_btn_bottom = hasViews.findViewById(R.id.btn_bottom);
		View view_rl_main_pic = hasViews.findViewById(R.id.rl_main_pic);
		View view_rl_features_pic = hasViews.findViewById(R.id.rl_features_pic);

		// Every listener forwards to the same onClick(View), which must tell the targets apart by
		// view id.
		if (view_rl_choose_supplier != null) {
			view_rl_choose_supplier.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					AddSelfIngredientsActivity_.this.onClick(view);
				}
			});
		}
		if (view_rl_choose_classification != null) {
			view_rl_choose_classification.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					AddSelfIngredientsActivity_.this.onClick(view);
				}
			});
		}
		if (view_rl_choose_brand != null) {
			view_rl_choose_brand.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					AddSelfIngredientsActivity_.this.onClick(view);
				}
			});
		}
		if (view_rl_choose_unit != null) {
			view_rl_choose_unit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					AddSelfIngredientsActivity_.this.onClick(view);
				}
			});
		}
		if (view_rl_rate_increase != null) {
			view_rl_rate_increase.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					AddSelfIngredientsActivity_.this.onClick(view);
				}
			});
		}
		if (view_rl_separate != null) {
			view_rl_separate.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					AddSelfIngredientsActivity_.this.onClick(view);
				}
			});
		}
		if (view_btn_bottom != null) {
			view_btn_bottom.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					AddSelfIngredientsActivity_.this.onClick(view);
				}
			});
		}
		if (view_rl_main_pic != null) {
			view_rl_main_pic.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					AddSelfIngredientsActivity_.this.onClick(view);
				}
			});
		}
		// The main picture has two click targets, its row and the image itself; the features
		// picture below is wired the same way.
		if (ivMainPic != null) {
			ivMainPic.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					AddSelfIngredientsActivity_.this.onClick(view);
				}
			});
		}
		if (view_rl_features_pic != null) {
			view_rl_features_pic.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					AddSelfIngredientsActivity_.this.onClick(view);
				}
			});
		}
		if (ivFeaturesPic != null) {
			ivFeaturesPic.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					AddSelfIngredientsActivity_.this.onClick(view);
				}
			});
		}
		// btn_mark is the only toggle given a click handler here; btnShelves and btn_meixianstore
		// are bound but not wired.
		if (btn_mark != null) {
			btn_mark.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					AddSelfIngredientsActivity_.this.onClick(view);
				}
			});
		}
		// Called last, so afterViews sees every field and listener already set.
		afterViews();
	}

	/**
	 * Remembers which kind of fragment, if any, created it, so results go back to that fragment
	 * rather than to its host activity.
	 */
	public static class IntentBuilder_
			extends ActivityIntentBuilder<AddSelfIngredientsActivity_.IntentBuilder_> {

		private Fragment fragment_;
		private android.support.v4.app.Fragment fragmentSupport_;

		public IntentBuilder_(Context context) {
			super(context, AddSelfIngredientsActivity_.class);
		}

		public IntentBuilder_(Fragment fragment) {
			// A fragment's host activity is used as the context, so the fragment must be attached
			// when the builder is made.
			super(fragment.getActivity(), AddSelfIngredientsActivity_.class);
			fragment_ = fragment;
		}

		public IntentBuilder_(android.support.v4.app.Fragment fragment) {
			super(fragment.getActivity(), AddSelfIngredientsActivity_.class);
			fragmentSupport_ = fragment;
		}

		@Override
		public PostActivityStarter startForResult(int requestCode) {
			// Precedence is support fragment, then platform fragment, then an Activity context,
			// then a plain Context.
			if (fragmentSupport_!= null) {
				fragmentSupport_.startActivityForResult(intent, requestCode);
			} else {
				if (fragment_!= null) {
					// Launch options are passed only on API 16 (JELLY_BEAN) and up, since older
					// fragments lack that overload.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
						fragment_.startActivityForResult(intent, requestCode, lastOptions);
					} else {
						fragment_.startActivityForResult(intent, requestCode);
					}
				} else {
					if (context instanceof Activity) {
						Activity activity = ((Activity) context);
						ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
					} else {
						// A non-Activity context cannot receive a result, so the request code is
						// dropped and the screen is just started.
						if (Build.VERSION.SDK_INT >= 16) {
							context.startActivity(intent, lastOptions);
						} else {
							context.startActivity(intent);
						}
					}
				}
			}
			// Returned from every branch, with the builder's context.
			return new PostActivityStarter(context);
		}

	}

}
