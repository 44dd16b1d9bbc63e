package com.free.rentalcar.modules.me.presenter;

import android.content.Context;

import com.free.rentalcar.R;
import com.free.rentalcar.utils.PrefsUtils;

public final class AuthDialogHelper
{
  Context context;
  
  public AuthDialogHelper(Context paramContext)
  {
    this.context = paramContext;
  }
  
  private void showAuthFailDialog(boolean fromMeModule)
  {
    new android.support.v7.app.g.a_2(this.context).b().a(R.string.re_submit_by_auth_failed).b(android.R.string.cancel, new AuthFailDismissListener(this)).a(android.R.string.ok, new OpenProfileModifyListener(this, fromMeModule)).d().show();
  }
  
  public final void showAuthStatusDialog(int paramInt)
  {
    if ((PrefsUtils.getAuthStatus(this.context) == 0) || (PrefsUtils.getAuthStatus(this.context) == 1))
    {
      android.support.v7.app.g.a_2 builder = new android.support.v7.app.g.a_2(this.context).b();
      String moduleType;
      switch (paramInt)
      {
      case 33: 
        moduleType = this.context.getString(R.string.module_type_me);
        break;
      case 35: 
        moduleType = this.context.getString(R.string.module_type_trade);
        break;
      case 37: 
        moduleType = this.context.getString(R.string.module_type_rechange);
        break;
      case 39: 
        moduleType = this.context.getString(R.string.module_type_rent);
        break;
      default: 
        moduleType = this.context.getString(R.string.module_type_me);
        break;
      }
      builder.b(moduleType).b(R.string.delay_auth, new ModuleDismissListener(this)).a(R.string.now_auth, new OpenPersonalInfoListener(this)).d().show();
      return;
    }
    if ((PrefsUtils.getAuthStatus(this.context) == 2) || (PrefsUtils.getAuthStatus(this.context) == 6))
    {
      new android.support.v7.app.g.a_2(this.context).b().a(R.string.auth_reviewing).a(android.R.string.ok, new ReviewDismissListener(this)).d().show();
      return;
    }
    if (PrefsUtils.getAuthStatus(this.context) == 4)
    {
      if (paramInt == 33)
      {
        showAuthFailDialog(true);
        return;
      }
      showAuthFailDialog(false);
    }
  }
}
