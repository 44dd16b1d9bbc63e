/*
 * Animation update listener that moves one view vertically: on each frame it sets the view's Y
 * translation to the animator's current float value, so the view follows whatever range its
 * animator was given.
 */
package com.free.rentalcar.base.fragmentactivity;

import android.animation.ValueAnimator;
import android.view.View;

public final class TranslateListener implements ValueAnimator.AnimatorUpdateListener {
    final BaseFragmentActivity activity;
    private final View view;

    TranslateListener(BaseFragmentActivity activity, View contactView) {
        this.activity = activity;
        this.view = contactView;
    }

    public TranslateListener(View contactView) {
        this(null, contactView);
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        this.view.setTranslationY(((Float) animation.getAnimatedValue()).floatValue());
    }
}
