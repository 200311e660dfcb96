/*
 * Builds the video header from include_recipe_video_header and connects it to the fields of its
 * parent class. Create it through build, which calls onFinishInflate. During construction this
 * object is registered on its own notifier and the application instance is assigned. The first
 * onFinishInflate inflates the layout and fires the notifier, and onViewChanged then looks up the
 * five text views.
 */
package com.melsania.fresh.viewgroup;

import android.content.Context;
import android.widget.TextView;

import com.melsania.fresh.AppContext_;
import com.melsania.fresh.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RecipeVideoHeaderView_
    extends RecipeVideoHeaderView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against inflating the layout twice if onFinishInflate is called more than once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public RecipeVideoHeaderView_(Context context) {
        super(context);
        init_();
    }

    public static RecipeVideoHeaderView build(Context context) {
        RecipeVideoHeaderView_ instance = new RecipeVideoHeaderView_(context);
        instance.onFinishInflate();
        // build returns only after inflating, so bind and refreshLike can be called on the result
        // straight away.
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.include_recipe_video_header, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The notifier is swapped in only to register this object on its own notifier; the
        // previous one is restored after the application field is set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The application instance is assigned at construction, before the layout is inflated.
        mApplication = AppContext_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Only view lookups happen here; no click handlers are attached and no setup method runs
        // afterwards.
        tv_name = ((TextView) hasViews.findViewById(R.id.tv_name));
        tv_content = ((TextView) hasViews.findViewById(R.id.tv_content));
        tv_count = ((TextView) hasViews.findViewById(R.id.tv_count));
        tv_integral = ((TextView) hasViews.findViewById(R.id.tv_integral));
        tv_like = ((TextView) hasViews.findViewById(R.id.tv_like));
    }

}
