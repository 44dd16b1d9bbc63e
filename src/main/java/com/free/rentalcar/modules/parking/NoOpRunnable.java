/*
 * Task that launchNavi posts with a two-second delay; its run method has an empty body.
 */
package com.free.rentalcar.modules.parking;

final class NoOpRunnable implements Runnable
{

    final SearchParkingActivity activity;

    NoOpRunnable(SearchParkingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
    }

}
