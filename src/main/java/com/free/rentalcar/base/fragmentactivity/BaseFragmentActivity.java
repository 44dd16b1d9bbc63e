package com.free.rentalcar.base.fragmentactivity;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;

import com.free.rentalcar.base.module.BaseModule;

/**
 * Base screen that routes every click to onViewClick and lets subclasses swallow back presses
 * through interceptBack.
 */
public abstract class BaseFragmentActivity extends AppCompatActivity implements View.OnClickListener {

    private BaseModule presenter;

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The module is released before the framework teardown runs.
        if (null != presenter) {
            presenter.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A true result consumes only the back key; other keys go to the parent class.
        if (keyCode == KeyEvent.KEYCODE_BACK && interceptBack()) {
            //拦截后不再向父类传递
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 拦截返回操作，不往父类中传递
     */
    public abstract boolean interceptBack();

    @Override
    public void onClick(View v) {
        onViewClick(v);
    }

    /**
     * 界面点击事件
     *
     * @param v 响应的view
     */
    public abstract void onViewClick(View v);


    /**
     * 操作纵向位移
     */
    public void verticalRun(View view) {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Animates from the full screen height down to 0, so the view slides up from below the
        // screen into place. For example, 1920 px to 0 over 700 ms.
        ValueAnimator animator = ValueAnimator.ofFloat(metrics.heightPixels, 0);
        animator.setTarget(view);
        animator.setDuration(700).start();
        animator.addUpdateListener(new TranslateListener(BaseFragmentActivity.this, view));
    }

}
