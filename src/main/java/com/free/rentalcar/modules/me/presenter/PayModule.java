/*
 * Runs the payment flows for the account area: loading saved bank cards, fetching a signed payment
 * request and fetching a payment page URL. Each method sends a request through NetCenter under
 * component id 14396 with its own request code. onResponseSuccess turns the matching reply into a
 * BankInfoEntity list, a PayReq, a URL string or a PayResponseEntity for the PayCallback. Only the
 * bank-card branch checks the callback for null, so the other replies need a callback set.
 */
package com.free.rentalcar.modules.me.presenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.free.rentalcar.base.module.BaseModule;
import com.free.rentalcar.modules.main.app.MainApplication;
import com.free.rentalcar.modules.me.entity.BankInfoEntity;
import com.free.rentalcar.modules.me.entity.BankPayEntity;
import com.free.rentalcar.modules.me.entity.PayEntity;
import com.free.rentalcar.modules.me.entity.PayResponseEntity;
import com.free.rentalcar.modules.net.NetCenter;
import com.free.rentalcar.modules.net.RequestParamsFactory;
import com.free.rentalcar.utils.JsonUtils;
import com.free.rentalcar.utils.PrefsUtils;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PayModule
  extends BaseModule
{
  private static String TAG = "PayModule";
  private PayCallback callback;
  
  public PayModule(Context paramContext, BaseModule.ResponseListener paramResponseListener, PayCallback paramPayCallback)
  {
    super(paramContext, paramResponseListener);
    this.callback = paramPayCallback;
  }
  
  public final void loadBankCards()
  {
    // Parameters come from RequestParamsFactory.bankInfoParams instead of a map built here;
    // TakeCashModule uses the same request code.
    NetCenter.getInstance().sendRequest(getComponentId(), 14408, "http://203.0.113.10/free/rapi/service", RequestParamsFactory.bankInfoParams(), this);
  }
  
  public final void requestPaySign(PayEntity paramPayEntity)
  {
    Map<String, String> localHashMap = new HashMap<>();
    localHashMap.put("command", "getsign");
    localHashMap.put("token", PrefsUtils.getToken(MainApplication.getInstance().getAppContext()));
    localHashMap.put("info", JsonUtils.toJson(paramPayEntity));
    // Sent to the pay-info endpoint rather than the general service; the reply arrives under code
    // 14403 and becomes a PayReq.
    NetCenter.getInstance().sendRequest(getComponentId(), 14403, "http://203.0.113.10/free/pay/getPayInfo", localHashMap, this);
  }
  
  public final void requestYibaoPayUrl(BankPayEntity paramBankPayEntity)
  {
    Map<String, String> localHashMap = new HashMap<>();
    localHashMap.put("command", "getYibaoPayUrl");
    localHashMap.put("token", PrefsUtils.getToken(MainApplication.getInstance().getAppContext()));
    localHashMap.put("info", JsonUtils.toJson(paramBankPayEntity));
    NetCenter.getInstance().sendRequest(getComponentId(), 14415, "http://203.0.113.10/free/pay/getYibaoPayUrl", localHashMap, this);
  }
  
  @Override
  public final int getComponentId()
  {
    return 14396;
  }
  
  @Override
  public final void onResponseSuccess(int paramInt, String paramString, Bundle paramBundle)
  {
    switch (paramInt)
    {
    case 14415: 
    {
      // The URL is read from the "payUrl" field of the "info" object in the inherited mResponse.
      JSONObject info = this.mResponse.getJSONObject("info");
      this.callback.onPayUrl(info.getString("payUrl"));
      break;
    }
    case 14398: 
    {
      // Here "info" is read as a string and parsed by fastjson into PayResponseEntity.
      PayResponseEntity localPayResponseEntity = JSONObject.parseObject(this.mResponse.getString("info"), PayResponseEntity.class);
      this.callback.onPayResponse(localPayResponseEntity);
      break;
    }
    case 14403: 
    {
      JSONObject info = this.mResponse.getJSONObject("info");
      // Copies each field of the signed info object into the PayReq one to one; "package" goes to
      // packageValue because package is a Java keyword.
      PayReq localPayReq = new PayReq();
      localPayReq.appId = info.getString("appid");
      localPayReq.partnerId = info.getString("partnerid");
      localPayReq.prepayId = info.getString("prepayid");
      localPayReq.packageValue = info.getString("package");
      localPayReq.nonceStr = info.getString("noncestr");
      localPayReq.timeStamp = info.getString("timestamp");
      localPayReq.sign = info.getString("sign");
      this.callback.onPayRequest(localPayReq);
      break;
    }
    case 14408: 
    {
      // Unlike the other branches, this parses paramString directly; an empty or absent
      // "bankcards" value means no callback at all.
      String bankCards = JSONObject.parseObject(paramString).getString("bankcards");
      if (!TextUtils.isEmpty(bankCards))
      {
        List<BankInfoEntity> localList = JSONObject.parseArray(bankCards, BankInfoEntity.class);
        if (this.callback != null) {
          this.callback.onBankCards(localList);
        }
      }
      break;
    }
    default: 
      break;
    }
  }
  
  public static abstract interface PayCallback
  {
    public abstract void onBankCards(List<BankInfoEntity> paramList);
    
    public abstract void onPayRequest(PayReq paramPayReq);
    
    public abstract void onPayResponse(PayResponseEntity paramPayResponseEntity);
    
    public abstract void onPayUrl(String paramString);
  }
}
