/*
 * A TextView that counts down to an end time on the SystemClock.elapsedRealtime clock, which
 * wall-clock changes do not affect, and redraws the remaining time once per second. start sets the
 * end time and runs tick, which reposts itself through mTicker until time is up and then calls the
 * end listener once. Detaching drops only the pending tick; isRunning stays set, so reattaching
 * resumes from the same end time.
 */
package com.melsania.fresh.views;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * 倒计时控件：start(毫秒) 开始倒数，每秒刷新显示 "HH:mm:ss"（超过一天显示 "d天 HH:mm:ss"），
 * 到 0 时回调 OnCountdownEndListener
 */
public class CountdownTimeView extends TextView {

    /**
     * 结束时刻（SystemClock.elapsedRealtime 时间轴），离开窗口再回来时按它算剩余时间
     */
    private long mEndTime;
    private boolean isRunning = false;
    private OnCountdownEndListener mOnCountdownEndListener;

    private final Runnable mTicker = new Runnable() {
        @Override
        public void run() {
            tick();
        }
    };

    public CountdownTimeView(Context context) {
        this(context, null);
    }

    public CountdownTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Shows 00:00:00 until start is called.
        showTime(0);
    }

    public interface OnCountdownEndListener {
        void onEnd(CountdownTimeView cv);
    }

    public void setOnCountdownEndListener(OnCountdownEndListener onCountdownEndListener) {
        this.mOnCountdownEndListener = onCountdownEndListener;
    }

    /**
     * 开始倒计时，之前的倒计时被替换；不大于 0 时只显示 00:00:00
     */
    public void start(long millisecond) {
        // stop cancels the old ticker first, so only one countdown posts ticks.
        stop();
        if (millisecond <= 0) {
            showTime(0);
            return;
        }
        mEndTime = SystemClock.elapsedRealtime() + millisecond;
        isRunning = true;
        tick();
    }

    public void stop() {
        isRunning = false;
        removeCallbacks(mTicker);
    }

    private void tick() {
        // Any queued tick is dropped before going on, so calls from start and onAttachedToWindow
        // never stack a second ticker.
        removeCallbacks(mTicker);
        if (!isRunning) {
            return;
        }
        long remain = mEndTime - SystemClock.elapsedRealtime();
        if (remain <= 0) {
            isRunning = false;
            showTime(0);
            if (mOnCountdownEndListener != null) {
                mOnCountdownEndListener.onEnd(this);
            }
            return;
        }
        showTime(remain);
        // 下一次在整秒处刷新
        long delay = remain % 1000;
        // E.g. remain 3400 shows 00:00:03 and waits 400ms until 3000 is left. A late callback at
        // 2990 waits 990, and an exact multiple of 1000 waits a full second.
        postDelayed(mTicker, delay == 0 ? 1000 : delay);
    }

    private void showTime(long millisecond) {
        // Partial seconds are dropped, so 999ms left already shows 00:00:00. E.g. 90061000ms gives
        // 1天 01:01:01.
        long seconds = millisecond / 1000;
        long day = seconds / 86400;
        long hour = seconds % 86400 / 3600;
        long minute = seconds % 3600 / 60;
        long second = seconds % 60;
        String time = String.format(Locale.CHINA, "%02d:%02d:%02d", hour, minute, second);
        if (day > 0) {
            time = day + "天 " + time;
        }
        setText(time);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 重新显示时按结束时刻接着走（期间已到时间则立即结束）
        if (isRunning) {
            tick();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mTicker);
        super.onDetachedFromWindow();
    }
}
