/*
 * Declares the two hooks an item animation effect supplies: preparing an item view, then
 * configuring its property animator.
 */
package com.melsania.fresh.LayoutManager.itemanimator;

import android.view.View;
import android.view.ViewPropertyAnimator;

/**
 * 条目动画特效接口
 */
public interface JazzyEffect {

    void initView(View item, int position, int scrollDirection);

    void setupAnimation(View view, int position, int scrollDirection, ViewPropertyAnimator animator);
}
