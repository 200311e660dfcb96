/*
 * Leaves items as they are: both hooks are empty, so the view is not changed and the animator gets
 * no extra properties.
 */
package com.melsania.fresh.LayoutManager.itemanimator.effects;

import android.view.View;
import android.view.ViewPropertyAnimator;

import com.melsania.fresh.LayoutManager.itemanimator.JazzyEffect;

public class StandardEffect implements JazzyEffect {

    @Override
    public void initView(View item, int position, int scrollDirection) {

    }

    @Override
    public void setupAnimation(View view, int position, int scrollDirection, ViewPropertyAnimator animator) {

    }
}
