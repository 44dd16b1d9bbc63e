/*
 * Handles the info-window navigation button: when the navigation engine reports it is initialized,
 * route planning starts through the activity; otherwise the activity shows its failure alert.
 */
package com.free.rentalcar.modules.parking;

import android.view.View;

import com.baidu.navisdk.adapter.BaiduNaviManager;

final class NaviButtonClickListener implements View.OnClickListener
{

    final SearchParkingActivity activity;

    NaviButtonClickListener(SearchParkingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0)
    {
        boolean inited = BaiduNaviManager.isNaviInited();
        if (inited)
        {
            activity.planRoute();
        } else
        {
            SearchParkingActivity.showNaviInitFailedDialog(activity);
        }
    }

}
