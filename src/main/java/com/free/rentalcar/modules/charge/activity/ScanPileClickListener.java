package com.free.rentalcar.modules.charge.activity;

import android.os.Bundle;
import android.view.View;

import com.free.rentalcar.modules.charge.entity.ChargeStationPortInfo;
import com.free.rentalcar.modules.charge.entity.QrcodeRequestEntity;
import com.free.rentalcar.modules.charge.request.QrcodeScan;
import com.free.rentalcar.stub.scanner.QrcodeScanner;

/**
 * The map's scan button: scans the QR code on a pile, asks the server for that pile and opens it
 * (ChargeStationActivity, extra "stationinfo"), where a port is picked to start charging.
 */
final class ScanPileClickListener implements View.OnClickListener, QrcodeScanner.Callback, QrcodeScan.ScanCallback {

    final ChargeActivity activity;

    ScanPileClickListener(final ChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        QrcodeScanner.scan(this);
    }

    @Override
    public void onScanned(final String code) {
        QrcodeRequestEntity entity = new QrcodeRequestEntity();
        entity.setQrcode(code);
        new QrcodeScan(activity, activity, this).scanPileQrcode(entity);
    }

    @Override
    public void onQrcodeInfo(final ChargeStationPortInfo info) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("stationinfo", info);
        activity.openActivityWithExtras(ChargeStationActivity.class, bundle);
    }
}
