/*
 * Shakes an item sideways when it is prepared, through a view animation attached in initView. The
 * animator hook adds nothing.
 */
package com.melsania.fresh.LayoutManager.itemanimator.effects;

import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import com.melsania.fresh.LayoutManager.itemanimator.JazzyEffect;

public class ShakeEffect implements JazzyEffect {

    private static final int INITIAL_ROTATION_ANGLE = 90;


    @Override
    public void initView(View item, int position, int scrollDirection) {
        // 5 cycles over 1000 ms, so each back-and-forth swing lasts 200 ms.
        Animation anmition = ShakeEffect.shakeAnimation(5, 1000);
        item.setAnimation(anmition);
    }

    @Override
    public void setupAnimation(View view, int position, int scrollDirection, ViewPropertyAnimator animator) {

    }

    public static Animation shakeAnimation(int counts, int durations) {
        // Moves by up to 5 pixels on the x axis only. The y values are both zero, so there is no
        // vertical motion.
        Animation translateAnimation = new TranslateAnimation(0, 5, 0, 0);
        // CycleInterpolator turns linear progress into a sine wave repeated counts times, so the
        // offset swings between about -5 and +5 pixels instead of sliding once.
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(durations);
        return translateAnimation;
    }
}
