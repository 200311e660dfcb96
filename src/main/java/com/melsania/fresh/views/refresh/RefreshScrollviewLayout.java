/*
 * Adds pull-up-to-load-more on top of the inherited pull-down refresh by watching every touch in
 * dispatchTouchEvent before passing it on unchanged. A down records the start Y, and later moves
 * and the up update the latest Y. On the up, canLoad checks four things: the finger moved up by at
 * least the touch slop, the content cannot scroll further down, and neither a load nor a refresh
 * is running. If all hold, setLoading(true) appends the footer to the layout given to
 * setLoadingLayout and the listener's onLoad runs. The caller ends the cycle with
 * setLoading(false), which removes the footer.
 */
package com.melsania.fresh.views.refresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 内容为 ScrollView 的下拉刷新布局，另加上拉加载更多：内容已滚到底部时手指再往上拉，
 * 在 setLoadingLayout 指定的布局末尾显示“正在加载...”并回调 OnLoadListener.onLoad，加载完调用 setLoading(false)
 */
public class RefreshScrollviewLayout extends SwipeRefreshLayout {

    private OnLoadListener mOnLoadListener;
    /**
     * 加载提示放在这个布局的最后
     */
    private ViewGroup mLoadingLayout;
    private View mFooterView;
    /**
     * Set true before onLoad is called and cleared only by setLoading(false), so canLoad ignores
     * any further pull-up while a load is running.
     */
    private boolean isLoading = false;
    private int mTouchSlop;
    /**
     * Raw screen Y values, so a move of this view during the gesture does not change the measured
     * distance.
     */
    private float mDownY;
    private float mLastY;

    public RefreshScrollviewLayout(Context context) {
        this(context, null);
    }

    public RefreshScrollviewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mFooterView = createFooterView(context);
    }

    public interface OnLoadListener {
        void onLoad();
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.mOnLoadListener = onLoadListener;
    }

    public void setLoadingLayout(ViewGroup loadingLayout) {
        this.mLoadingLayout = loadingLayout;
    }

    /**
     * 显示或去掉加载提示
     */
    public void setLoading(boolean loading) {
        isLoading = loading;
        // Without a loading layout the flag still changes, so canLoad still blocks new loads even
        // though no footer is shown.
        if (mLoadingLayout == null) {
            return;
        }
        if (loading) {
            // The parent check keeps repeated setLoading(true) calls from adding the same footer
            // twice; a view can have only one parent, so a second add would throw.
            if (mFooterView.getParent() == null) {
                mLoadingLayout.addView(mFooterView);
            }
        } else if (mFooterView.getParent() != null) {
            ((ViewGroup) mFooterView.getParent()).removeView(mFooterView);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getRawY();
                mLastY = mDownY;
                break;
            case MotionEvent.ACTION_MOVE:
                mLastY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                mLastY = event.getRawY();
                if (canLoad()) {
                    setLoading(true);
                    // mOnLoadListener cannot be null here because canLoad already checked it.
                    mOnLoadListener.onLoad();
                }
                break;
        }
        // The event always goes on to the parent class, so scrolling and pull-down refresh work as
        // usual; loading starts only on the up.
        return super.dispatchTouchEvent(event);
    }

    /**
     * 到底部、是上拉、当前没有在加载或刷新
     */
    private boolean canLoad() {
        // Example with a touch slop of 16 px: down at 800 and up at 780 gives 20 ≥ 16 and passes,
        // while up at 790 gives 10 and fails. A downward pull gives a negative difference and
        // always fails.
        return mOnLoadListener != null && !isLoading && !isRefreshing()
                && mDownY - mLastY >= mTouchSlop && isBottom();
    }

    private boolean isBottom() {
        View target = getScrollTarget();
        // canScrollVertically(1) returning false means there is nothing more to scroll below.
        return target != null && !target.canScrollVertically(1);
    }

    /**
     * 内容（ScrollView），跳过下拉刷新自带的圆形进度图标
     */
    private View getScrollTarget() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The first child that is not an ImageView is taken as the content; if there is none,
            // isBottom is false and loading never starts.
            if (!(child instanceof ImageView)) {
                return child;
            }
        }
        return null;
    }

    private static View createFooterView(Context context) {
        // Converts 15 dp to pixels for the top and bottom padding; the text gets half of it as a
        // gap after the spinner.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics());
        LinearLayout footer = new LinearLayout(context);
        footer.setOrientation(LinearLayout.HORIZONTAL);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(0, padding, 0, padding);
        footer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footer.addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
        TextView textView = new TextView(context);
        textView.setPadding(padding / 2, 0, 0, 0);
        textView.setText("正在加载...");
        footer.addView(textView);
        return footer;
    }
}
