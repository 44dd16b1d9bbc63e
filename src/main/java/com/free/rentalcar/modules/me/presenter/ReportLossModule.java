/*
 * Sends two kinds of requests under component 14401: an identity card loss report carrying the
 * user id entity as JSON, and a request built by RequestParamsFactory.sendVerifyCodeParams from a
 * string. Neither reply carries data back; onResponseSuccess only tells the common listener which
 * request code finished.
 */
package com.free.rentalcar.modules.me.presenter;

import android.content.Context;
import android.os.Bundle;

import com.free.rentalcar.base.module.BaseModule;
import com.free.rentalcar.modules.main.app.MainApplication;
import com.free.rentalcar.modules.me.entity.UserIdEntity;
import com.free.rentalcar.modules.net.NetCenter;
import com.free.rentalcar.modules.net.RequestParamsFactory;
import com.free.rentalcar.utils.JsonUtils;
import com.free.rentalcar.utils.PrefsUtils;

import java.util.HashMap;
import java.util.Map;

public final class ReportLossModule
  extends BaseModule
{
  public ReportLossModule(Context paramContext, BaseModule.ResponseListener paramResponseListener)
  {
    super(paramContext, paramResponseListener);
  }
  
  @Override
  public final int getComponentId()
  {
    return 14401;
  }
  
  @Override
  public final void onResponseSuccess(int paramInt, String paramString, Bundle paramBundle)
  {
    // Codes 13371 (submitInfo) and 14414 (reportIdCardLoss) take the same path; any other code is
    // ignored.
    switch (paramInt)
    {
    case 13371: 
      getCommonBacKListener().onRequestFinished(paramInt);
      break;
    case 14414: 
      getCommonBacKListener().onRequestFinished(paramInt);
      break;
    default: 
      break;
    }
  }
  
  public final void reportIdCardLoss(UserIdEntity paramUserIdEntity)
  {
    Map<String, String> localHashMap = new HashMap<>();
    localHashMap.put("command", "idcardReportLoss");
    localHashMap.put("token", PrefsUtils.getToken(MainApplication.getInstance().getAppContext()));
    localHashMap.put("info", JsonUtils.toJson(paramUserIdEntity));
    NetCenter.getInstance().sendRequest(getComponentId(), 14414, "http://203.0.113.10/free/rapi/service", localHashMap, this);
  }
  
  public final void submitInfo(String paramString)
  {
    // The string goes to sendVerifyCodeParams unchanged, and the map it returns is sent as is.
    NetCenter.getInstance().sendRequest(getComponentId(), 13371, "http://203.0.113.10/free/rapi/service", RequestParamsFactory.sendVerifyCodeParams(paramString), this);
  }
}
