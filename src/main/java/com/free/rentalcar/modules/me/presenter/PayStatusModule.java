/*
 * Receives replies for component 14404 and passes a payment status to a callback. The base class
 * handles the reply first; then request code 14423 reads the "status" string from the reply
 * bundle, and other codes are ignored.
 */
package com.free.rentalcar.modules.me.presenter;

import android.content.Context;
import android.os.Bundle;

import com.free.rentalcar.base.module.BaseModule;

public final class PayStatusModule
  extends BaseModule
{
  private PayStatusCallback callback;
  
  public PayStatusModule(Context paramContext, BaseModule.ResponseListener paramResponseListener, PayStatusCallback paramPayStatusCallback)
  {
    super(paramContext, paramResponseListener);
    this.callback = paramPayStatusCallback;
  }
  
  @Override
  public final int getComponentId()
  {
    return 14404;
  }
  
  @Override
  public final void onResponseSuccess(int paramInt, String paramString, Bundle paramBundle)
  {
    super.onResponseSuccess(paramInt, paramString, paramBundle);
    switch (paramInt)
    {
    case 14423: 
      // paramBundle must be non-null for this code; a bundle without "status" passes null to
      // onStatus.
      this.callback.onStatus(paramBundle.getString("status"));
      break;
    default: 
      break;
    }
  }
  
  public static abstract interface PayStatusCallback
  {
    public abstract void onStatus(String paramString);
  }
}
