/*
 * Shows a reminder dialog chosen by the review status stored in preferences, and routes its
 * buttons to small listener classes in this package that either dismiss the dialog or open a
 * profile screen. Statuses 0 and 1 get a prompt whose message depends on the caller's module code.
 * Statuses 2 and 6 get an under-review notice, and 4 gets a resubmit prompt. Any other status
 * shows nothing.
 */
package com.free.rentalcar.modules.me.presenter;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.free.rentalcar.R;
import com.free.rentalcar.utils.PrefsUtils;

public final class AuthDialogHelper
{
  Context context;
  
  public AuthDialogHelper(Context paramContext)
  {
    this.context = paramContext;
  }
  
  /**
   * The positive button opens the profile editor only when fromMeModule is false; the negative
   * button just dismisses.
   */
  private void showAuthFailDialog(boolean fromMeModule)
  {
    new AlertDialog.Builder(this.context).setTitle(R.string.tip).setMessage(R.string.re_submit_by_auth_failed).setNegativeButton(android.R.string.cancel, new AuthFailDismissListener(this)).setPositiveButton(android.R.string.ok, new OpenProfileModifyListener(this, fromMeModule)).create().show();
  }
  
  public final void showAuthStatusDialog(int paramInt)
  {
    // getReviewStatus is read again for each comparison rather than cached in a local.
    if ((PrefsUtils.getReviewStatus(this.context) == 0) || (PrefsUtils.getReviewStatus(this.context) == 1))
    {
      AlertDialog.Builder builder = new AlertDialog.Builder(this.context).setTitle(R.string.tip);
      String moduleType;
      // Maps the caller code to a message: 33, 35, 37 and 39 each pick their own string, and any
      // other value falls back to the same text as 33.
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
      builder.setMessage(moduleType).setNegativeButton(R.string.delay_auth, new ModuleDismissListener(this)).setPositiveButton(R.string.now_auth, new OpenPersonalInfoListener(this)).create().show();
      return;
    }
    if ((PrefsUtils.getReviewStatus(this.context) == 2) || (PrefsUtils.getReviewStatus(this.context) == 6))
    {
      new AlertDialog.Builder(this.context).setTitle(R.string.tip).setMessage(R.string.auth_reviewing).setPositiveButton(android.R.string.ok, new ReviewDismissListener(this)).create().show();
      return;
    }
    if (PrefsUtils.getReviewStatus(this.context) == 4)
    {
      // Only caller code 33 passes true, which makes the OK button of the failure dialog do
      // nothing beyond closing it.
      if (paramInt == 33)
      {
        showAuthFailDialog(true);
        return;
      }
      showAuthFailDialog(false);
    }
  }
}
