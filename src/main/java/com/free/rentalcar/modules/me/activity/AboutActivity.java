/*
 * Shows the about screen with its title and up navigation, plus a version label built from the
 * installed package's versionName.
 */
package com.free.rentalcar.modules.me.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.free.rentalcar.R;
import com.free.rentalcar.base.activity.BaseActivity;

public class AboutActivity extends BaseActivity {
    private String getVersionName() {
        // Kept as the result when the package lookup fails.
        String versionName = "1.0";
        try {
            // Looks up a hard-coded package name, so a build installed under another application
            // id falls back to "1.0".
            versionName = getPackageManager().getPackageInfo("com.free.rentalcar", PackageManager.GET_ACTIVITIES).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    @Override
    public void onViewClick(View v) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_about_lay);
        getSupportActionBar().setTitle(getString(R.string.about_us));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public final void initViews() {
        TextView vTagText = (TextView) findViewById(R.id.app_version);
        // Puts the prefix before the version, e.g. versionName "2.3" gives the label "V2.3".
        vTagText.setText("V");
        vTagText.append(getVersionName());
    }

    @Override
    public final boolean interceptBack() {
        return false;
    }

    @Override
    public final void initData() {
    }

    @Override
    public final void initListeners() {
    }
}
