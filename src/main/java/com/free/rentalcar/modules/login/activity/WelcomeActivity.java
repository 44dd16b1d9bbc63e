/*
 * Shows intro pages in a ViewPager: two full-screen images and a last page with a start button.
 * Pressing start clears the show-welcome flag, so the splash screen goes straight home next time.
 * It then opens HomeActivity with the "newver" extra forwarded from the splash screen and
 * finishes. pendingHome is cleared in onCreate and read in onStart.
 */
package com.free.rentalcar.modules.login.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.free.rentalcar.R;
import com.free.rentalcar.base.activity.BaseActivity;
import com.free.rentalcar.base.pager.ViewPagerAdapter;
import com.free.rentalcar.modules.main.activity.HomeActivity;
import com.free.rentalcar.utils.ButtonTintUtils;
import com.free.rentalcar.utils.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页面
 */
public class WelcomeActivity extends BaseActivity {

    private ViewPager viewPager;
    private WelcomePagerAdapter pagerAdapter;

    private boolean pendingHome = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initLayout(R.layout.welcome_layout);
        pendingHome = false;

        // Page views in display order: two images, then the start page.
        final List<Object> result = new ArrayList<>();

        final LayoutInflater layoutInflater = getLayoutInflater();

        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        // Both image pages share one LayoutParams instance sized to fill the pager.
        ImageView image = new ImageView(this);
        image.setLayoutParams(params);
        image.setBackgroundResource(R.drawable.wel_page);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        result.add(image);

        image = new ImageView(this);
        image.setLayoutParams(params);
        image.setBackgroundResource(R.drawable.wel_page2);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        result.add(image);

        // Inflated with no parent; the pager adapter places it.
        View lastPage = layoutInflater.inflate(R.layout.wel_page4_lay, null);
        AppCompatButton appCompatButton = (AppCompatButton) lastPage.findViewById(R.id.wel_page4_start_bt);
        ButtonTintUtils.setBackgroundTintList(appCompatButton, getResources().getColorStateList(R.color.button_selector_color));
        // The activity handles the click in onViewClick.
        appCompatButton.setOnClickListener(this);
        result.add(lastPage);

        pagerAdapter = new WelcomePagerAdapter(result);
        viewPager = (ViewPager) findViewById(R.id.welcome_pager);
        viewPager.setAdapter(pagerAdapter);

        pagerAdapter.notifyDataSetChanged();
    }

    private void goHome() {
        Bundle data = new Bundle();
        // Passes on whatever the splash screen sent, which is null when the extra is absent.
        data.putSerializable("newver", getIntent()
                .getSerializableExtra("newver"));
        openActivityWithExtras(HomeActivity.class, data);
        finish();
    }

    @Override
    public final void initViews() {

    }

    @Override
    public final void initData() {

    }

    @Override
    public final void initListeners() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        if (pendingHome) {
            goHome();
        }
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            // Clears the welcome flag before leaving, so these pages show again only after the
            // next version change.
            case R.id.wel_page4_start_bt: // 无需判断是否登录，都进入到主页面
                PrefsUtils.setShowWelcome(this, false);
                goHome();
                break;
        }
    }

    @Override
    public final boolean interceptBack() {
        return false;
    }

    /**
     * Hands the page list straight to ViewPagerAdapter.
     */
    private final class WelcomePagerAdapter extends ViewPagerAdapter {

        public WelcomePagerAdapter(List<Object> images) {
            super(images);
        }

    }
}
