/*
 * Builds the bottom view in code. The constructor hooks this instance to its own view-change
 * notifier, and build calls onFinishInflate, which inflates include_setting_person_bottom into
 * this layout once and fires that notifier. The notifier calls onViewChanged, which fills every
 * view field by id, routes taps on the number fields, check boxes and btn_save to the inherited
 * onClick, and finally runs initViews to hide ll_parent. Use build rather than the constructor
 * alone: until onFinishInflate has run, the view fields are null and bind would throw a
 * NullPointerException on ll_parent.
 */
package com.melsania.fresh.viewgroup;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsania.fresh.AppContext_;
import com.melsania.fresh.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CreateOrderPersonBottomView_
    extends CreateOrderPersonBottomView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards the inflate so that a repeated onFinishInflate call does not add a second copy of the
     * layout or bind the views again.
     */
    private boolean alreadyInflated_ = false;
    /**
     * Only listeners registered while this notifier is swapped in during init_ receive its
     * notifyViewChanged call.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CreateOrderPersonBottomView_(Context context) {
        super(context);
        init_();
    }

    /**
     * The returned instance already has its views bound, its listeners attached and ll_parent
     * hidden.
     */
    public static CreateOrderPersonBottomView build(Context context) {
        CreateOrderPersonBottomView_ instance = new CreateOrderPersonBottomView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // The layout's children are added directly under this LinearLayout, which is why
            // findViewById on this object finds them in onViewChanged.
            inflate(getContext(), R.layout.include_setting_person_bottom, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The superclass step runs on every call, even when inflation is skipped.
        super.onFinishInflate();
    }

    private void init_() {
        // The static current notifier is swapped for this instance's own, so the registration
        // below lands on it. The earlier notifier is put back afterwards, so a view built before
        // this one keeps its own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // mApplication is set here, before any view exists.
        mApplication = AppContext_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id yields null here, and a view of another class would throw
        // ClassCastException at its cast.
        check_delivery1 = ((CheckBox) hasViews.findViewById(R.id.check_delivery1));
        check_delivery2 = ((CheckBox) hasViews.findViewById(R.id.check_delivery2));
        check_delivery3 = ((CheckBox) hasViews.findViewById(R.id.check_delivery3));
        ll_parent = ((LinearLayout) hasViews.findViewById(R.id.ll_parent));
        edit_delivery_day = ((TextView) hasViews.findViewById(R.id.edit_delivery_day));
        edit_delivery2_start = ((TextView) hasViews.findViewById(R.id.edit_delivery2_start));
        edit_delivery2_end = ((TextView) hasViews.findViewById(R.id.edit_delivery2_end));
        edit_delivery3_start = ((TextView) hasViews.findViewById(R.id.edit_delivery3_start));
        edit_delivery3_end = ((TextView) hasViews.findViewById(R.id.edit_delivery3_end));
        tv_group = ((TextView) hasViews.findViewById(R.id.tv_group));
        // btn_save has no field; it is looked up only to attach the click forwarder.
        View view_btn_save = hasViews.findViewById(R.id.btn_save);
        // A listener is attached only if its view was found. Each one forwards to the same
        // onClick, which tells the views apart by id.
        if (edit_delivery_day!= null) {
            edit_delivery_day.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    CreateOrderPersonBottomView_.this.onClick(view);
                }

            }
            );
        }
        if (edit_delivery2_start!= null) {
            edit_delivery2_start.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    CreateOrderPersonBottomView_.this.onClick(view);
                }

            }
            );
        }
        if (edit_delivery2_end!= null) {
            edit_delivery2_end.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    CreateOrderPersonBottomView_.this.onClick(view);
                }

            }
            );
        }
        if (edit_delivery3_start!= null) {
            edit_delivery3_start.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    CreateOrderPersonBottomView_.this.onClick(view);
                }

            }
            );
        }
        if (edit_delivery3_end!= null) {
            edit_delivery3_end.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    CreateOrderPersonBottomView_.this.onClick(view);
                }

            }
            );
        }
        if (check_delivery1!= null) {
            check_delivery1.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    CreateOrderPersonBottomView_.this.onClick(view);
                }

            }
            );
        }
        if (check_delivery2 != null) {
            check_delivery2.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    CreateOrderPersonBottomView_.this.onClick(view);
                }

            }
            );
        }
        if (check_delivery3 != null) {
            check_delivery3.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    CreateOrderPersonBottomView_.this.onClick(view);
                }

            }
            );
        }
        if (view_btn_save != null) {
            view_btn_save.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    CreateOrderPersonBottomView_.this.onClick(view);
                }

            }
            );
        }
        // Runs last so that ll_parent is already assigned when initViews hides it.
        initViews();
    }


}
