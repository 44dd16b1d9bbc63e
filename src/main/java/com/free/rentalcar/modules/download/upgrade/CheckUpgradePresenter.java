/*
 * Asks the server whether a newer app version exists and passes the parsed reply to an
 * UpgradeCallback. checkUpgrade builds a request from the installed version name, places it as
 * JSON in a "checkversion" form with the saved token, and posts it through NetCenter with this
 * presenter as the receiver. onResponseSuccess handles only request code 19515, the code
 * checkUpgrade posts with, and forwards the parsed entity to the listener given at construction.
 */
package com.free.rentalcar.modules.download.upgrade;

import android.content.Context;
import android.os.Bundle;

import com.free.rentalcar.base.module.BaseModule;
import com.free.rentalcar.modules.download.entity.CheckVerUpgradeRequestEntity;
import com.free.rentalcar.modules.download.entity.CheckVerUpgradeResponseEntity;
import com.free.rentalcar.modules.main.app.MainApplication;
import com.free.rentalcar.modules.net.NetCenter;
import com.free.rentalcar.utils.AppVersionInfo;
import com.free.rentalcar.utils.AppVersionUtils;
import com.free.rentalcar.utils.JsonUtils;
import com.free.rentalcar.utils.PrefsUtils;

import java.util.HashMap;
import java.util.Map;

public final class CheckUpgradePresenter extends BaseModule {

    /**
     * The listener is stored for later use in onResponseSuccess, where it is called without a null
     * check, so a non-null listener must be passed whenever checkUpgrade will run.
     */
    public CheckUpgradePresenter(Context context, ResponseListener callback, UpgradeCallback listener) {
        super(context, callback);
        this.listener = listener;
    }

    /**
     * Nothing is returned; the result only arrives later through onResponseSuccess, and the method
     * itself neither waits nor blocks.
     */
    public final void checkUpgrade() {
        final AppVersionInfo appVersionInfo = AppVersionUtils.getVersionInfo(mContext);
        final CheckVerUpgradeRequestEntity reqeustEntity = new CheckVerUpgradeRequestEntity();
        reqeustEntity.setVer(appVersionInfo.getVersionName());
        // "0": phone type sent for this client
        reqeustEntity.setPhone_type("0");
        final NetCenter netCenter = NetCenter.getInstance();
        // Both the component id and the request code are 19515, and onResponseSuccess dispatches
        // on that same number, so changing it in one place alone would stop replies from reaching
        // the listener.
        final int componentId = getComponentId();
        final Map<String, String> params = new HashMap<>();
        params.put("command", "checkversion");
        // The token is read from preferences on every call, so a token saved after construction is
        // still used.
        params.put("token", PrefsUtils.getToken(MainApplication.getInstance().getAppContext()));
        // The version request travels as one JSON string under "info" rather than as separate form
        // fields.
        params.put("info", JsonUtils.toJson(reqeustEntity));
        netCenter.postRequest(
                componentId,
                19515,
                "http://203.0.113.29/free/rapi/service",
                params,
                this);
    }

    @Override
    public final int getComponentId() {
        return 19515;
    }

    @Override
    public final void onResponseSuccess(int requestCode, String content, Bundle bundle)  {
        switch (requestCode) {
            case 19515:
                final CheckVerUpgradeResponseEntity responseEntity =
                        JsonUtils.parseBean(content, CheckVerUpgradeResponseEntity.class);
                listener.onUpgradeChecked(responseEntity);
                break;
            // Replies with any other request code are ignored and never reach the listener.
            default:break;
        }
    }

    /**
     * Assigned once in the constructor and never reassigned afterwards.
     */
    private UpgradeCallback listener;

    public interface UpgradeCallback {
        void onUpgradeChecked(CheckVerUpgradeResponseEntity entity);
    }

}
