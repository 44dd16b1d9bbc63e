/*
 * Supports cash withdrawal: loading bank cards with a password flag, asking the server to
 * calculate a withdrawal for an amount, and submitting the withdrawal. Requests go through
 * NetCenter under component 14397 with one code per action. onResponseSuccess parses the
 * calculation and bank-card replies for TakeCashCallback, while a submit only reports completion
 * to the common listener.
 */
package com.free.rentalcar.modules.me.presenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.free.rentalcar.base.module.BaseModule;
import com.free.rentalcar.modules.main.app.MainApplication;
import com.free.rentalcar.modules.me.entity.BankInfoEntity;
import com.free.rentalcar.modules.me.entity.TakeCashCalEntity;
import com.free.rentalcar.modules.me.entity.TakeMoneyEntity;
import com.free.rentalcar.modules.net.NetCenter;
import com.free.rentalcar.modules.net.RequestParamsFactory;
import com.free.rentalcar.utils.JsonUtils;
import com.free.rentalcar.utils.PrefsUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TakeCashModule
  extends BaseModule
{
  private TakeCashCallback callback;
  
  public TakeCashModule(Context paramContext, BaseModule.ResponseListener paramResponseListener, TakeCashCallback paramTakeCashCallback)
  {
    super(paramContext, paramResponseListener);
    this.callback = paramTakeCashCallback;
  }
  
  public final void calculateTakeCash(String paramString)
  {
    // build {"money": "..."} with proper escaping of the amount
    JSONObject moneyInfo = new JSONObject();
    // String.valueOf keeps a null amount as the text "null"; an amount "150" yields
    // {"money":"150"} as the info value.
    moneyInfo.put("money", String.valueOf(paramString));
    // From here on paramString holds the JSON text, not the raw amount.
    paramString = moneyInfo.toJSONString();
    Map<String, String> localHashMap = new HashMap<>();
    localHashMap.put("command", "takecashCalculate");
    localHashMap.put("token", PrefsUtils.getToken(MainApplication.getInstance().getAppContext()));
    localHashMap.put("info", paramString);
    NetCenter.getInstance().sendRequest(getComponentId(), 14425, "http://203.0.113.10/free/rapi/service", localHashMap, this);
  }
  
  public final void loadBankCards()
  {
    NetCenter.getInstance().sendRequest(getComponentId(), 14408, "http://203.0.113.10/free/rapi/service", RequestParamsFactory.bankInfoParams(), this);
  }
  
  public final void submitTakeCash(TakeMoneyEntity paramTakeMoneyEntity)
  {
    Map<String, String> localHashMap = new HashMap<>();
    localHashMap.put("command", "takecash");
    localHashMap.put("token", PrefsUtils.getToken(MainApplication.getInstance().getAppContext()));
    localHashMap.put("info", JsonUtils.toJson(paramTakeMoneyEntity));
    NetCenter.getInstance().sendRequest(getComponentId(), 14399, "http://203.0.113.10/free/rapi/service", localHashMap, this);
  }
  
  @Override
  public final int getComponentId()
  {
    return 14397;
  }
  
  @Override
  public final void onResponseSuccess(int paramInt, String paramString, Bundle paramBundle)
  {
    switch (paramInt)
    {
    case 14399: 
    case 14411: 
      getCommonBacKListener().onRequestFinished(paramInt);
      break;
    case 14425: 
    {
      // An empty reply still calls back, with null, so the screen learns the calculation ended.
      TakeCashCalEntity localTakeCashCalEntity = null;
      if (!TextUtils.isEmpty(paramString)) {
        localTakeCashCalEntity = JSONObject.parseObject(paramString, TakeCashCalEntity.class);
      }
      if (this.callback != null) {
        this.callback.onTakeCashCalculated(localTakeCashCalEntity);
      }
      break;
    }
    case 14408: 
    {
      // A null parse result ends the branch with no callback.
      JSONObject localJSONObject = JSONObject.parseObject(paramString);
      if (localJSONObject == null) {
        break;
      }
      String bankCards = localJSONObject.getString("bankcards");
      boolean bool = true;
      // The flag is false only when "password" is exactly "0"; "1", any other text or a missing
      // field all give true.
      if (TextUtils.equals(localJSONObject.getString("password"), "0")) {
        bool = false;
      }
      // Cards are passed on only when "bankcards" is non-empty, so with no cards the password flag
      // is not delivered either.
      if (!TextUtils.isEmpty(bankCards))
      {
        List<BankInfoEntity> localList = JSONObject.parseArray(bankCards, BankInfoEntity.class);
        if (this.callback != null) {
          this.callback.onBankCardsLoaded(localList, bool);
        }
      }
      break;
    }
    default: 
      break;
    }
  }
  
  public static abstract interface TakeCashCallback
  {
    public abstract void onBankCardsLoaded(List<BankInfoEntity> paramList, boolean paramBoolean);
    
    public abstract void onTakeCashCalculated(TakeCashCalEntity paramTakeCashCalEntity);
  }
}
