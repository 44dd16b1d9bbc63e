/*
 * Fetches two lists for the account screens: account detail entries and invite income records.
 * Each request method builds a parameter map with a command name and the stored login token, then
 * sends it through NetCenter under this module's component id with its own request code.
 * onResponseSuccess matches that code, parses the "info" object and hands a list to whichever
 * callback was set. Each constructor sets only one of the two callbacks, so the other stays null
 * and its results are dropped.
 */
package com.free.rentalcar.modules.me.presenter;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.free.rentalcar.base.module.BaseModule;
import com.free.rentalcar.modules.main.app.MainApplication;
import com.free.rentalcar.modules.me.entity.InviteInfoEntity;
import com.free.rentalcar.modules.me.entity.InviteRewardEntity;
import com.free.rentalcar.modules.me.entity.PayDetailInfoEntity;
import com.free.rentalcar.modules.net.NetCenter;
import com.free.rentalcar.utils.JsonUtils;
import com.free.rentalcar.utils.PrefsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class AccountDetailModule
  extends BaseModule
{
  /**
   * Set only by the first constructor; null when the invite-income constructor is used.
   */
  private AccountDetailCallback payDetailCallback;
  /**
   * Set only by the second constructor; null when the account-detail constructor is used.
   */
  private InviteRewardCallback  callback;

  public interface InviteRewardCallback {
    void onInviteIncome(ArrayList<InviteRewardEntity> arrayList);
  }
  
  
  public AccountDetailModule(Context paramContext, BaseModule.ResponseListener paramResponseListener, AccountDetailCallback paramAccountDetailCallback)
  {
    super(paramContext, paramResponseListener);
    this.payDetailCallback = paramAccountDetailCallback;
  }
  
  public AccountDetailModule(Context paramContext, BaseModule.ResponseListener paramResponseListener, InviteRewardCallback invoke) {
    super(paramContext, paramResponseListener);
    this.callback = invoke;
  }
  
  public final void requestAccountDetails()
  {
    Map<String, String> localHashMap = new HashMap<>();
    localHashMap.put("command", "accountdetaillist");
    localHashMap.put("token", PrefsUtils.getToken(MainApplication.getInstance().getAppContext()));
    // Request code 14406 is the value onResponseSuccess checks to route the reply to
    // payDetailCallback.
    NetCenter.getInstance().sendRequest(getComponentId(), 14406, "http://203.0.113.10/free/rapi/service", localHashMap, this);
  }
  
  

  public final void requestInviteIncome(String prefKey) {
     // The info payload carries the given key as item id and a fixed count of 20, and is
     // serialized to JSON as the "info" parameter.
     InviteInfoEntity in = new InviteInfoEntity();
     in.setItem_id(prefKey);
     in.setNum(20);
     Map<String, String> localHashMap = new HashMap<>();
     localHashMap.put("command", "inviteincomelist");
     localHashMap.put("token", PrefsUtils.getToken(MainApplication.getInstance().getAppContext()));
     localHashMap.put("info", JsonUtils.toJson(in));
     NetCenter.getInstance().sendRequest(getComponentId(), 14418, "http://203.0.113.10/free/rapi/service", localHashMap, this);

  }

  @Override
  public final int getComponentId()
  {
    return 14398;
  }
  
  @Override
  public final void onResponseSuccess(int paramInt, String paramString, Bundle paramBundle)
  {
      if (paramInt == 14406) {
        // Reads "info" from the mResponse field inherited from BaseModule, not from paramString;
        // its "detaillist" text is parsed by fastjson into PayDetailInfoEntity items.
        JSONObject info = mResponse.getJSONObject("info");
        ArrayList<PayDetailInfoEntity> localPayDetailInfoEntity = (ArrayList)JSON.parseArray(info.getString("detaillist"), PayDetailInfoEntity.class);
        // The null check matters because this callback is unset when the module was built for
        // invite income.
        if (payDetailCallback != null) {
          payDetailCallback.onAccountDetails(localPayDetailInfoEntity);
        }
      } else if(paramInt == 14418){
        JSONObject info = mResponse.getJSONObject("info");
        // Same shape as the account branch, but the list sits under "income_list" and parses into
        // InviteRewardEntity items.
        ArrayList<InviteRewardEntity> localPayDetailInfoEntity = (ArrayList)JSON.parseArray(info.getString("income_list"), InviteRewardEntity.class);

        if (callback != null) {
          callback.onInviteIncome(localPayDetailInfoEntity);
        }
      }
  }
  
  public static abstract interface AccountDetailCallback
  {
    public abstract void onAccountDetails(ArrayList<PayDetailInfoEntity> paramArrayList);
  }
}
