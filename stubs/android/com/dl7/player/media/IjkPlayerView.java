// Stand-in for the IjkPlayerView video player: a player that is not rebuilt; it shows only its
// thumbnail image (mPlayerThumb), accepts the calls and plays nothing.
package com.dl7.player.media;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class IjkPlayerView extends FrameLayout {
    public ImageView mPlayerThumb;

    public IjkPlayerView(Context context) {
        super(context);
        initThumb(context);
    }

    public IjkPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initThumb(context);
    }

    private void initThumb(Context context) {
        mPlayerThumb = new ImageView(context);
        mPlayerThumb.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(mPlayerThumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public IjkPlayerView init() {
        return this;
    }

    public IjkPlayerView setTitle(String title) {
        return this;
    }

    public IjkPlayerView enableDanmaku(boolean enable) {
        return this;
    }

    /**
     * The path is ignored in this stub and no video is opened, unlike the real player, which loads
     * it for playback.
     */
    public IjkPlayerView setVideoPath(String url) {
        return this;
    }

    public IjkPlayerView switchVideoPath(String url) {
        return this;
    }

    public void start() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void configurationChanged(Configuration newConfig) {
    }

    /**
     * Volume keys are not taken: the caller passes them on.
     */
    public boolean handleVolumeKey(int keyCode) {
        return false;
    }

    /**
     * Never in full screen, so back is not taken.
     */
    public boolean onBackPressed() {
        return false;
    }
}
