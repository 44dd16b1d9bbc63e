/*
 * Positive button of the resubmit dialog built by AuthDialogHelper; a click starts
 * MyProfileModifyActivity with the helper's context, unless fromMeModule is set.
 */
package com.free.rentalcar.modules.me.presenter;

import android.content.DialogInterface;
import android.content.Intent;

import com.free.rentalcar.modules.me.activity.MyProfileModifyActivity;

final class OpenProfileModifyListener
  implements DialogInterface.OnClickListener
{
  final AuthDialogHelper owner;
  /**
   * True only when the helper was called with caller code 33; then a click does nothing beyond the
   * button's default close.
   */
  private final boolean fromMeModule;
  
  OpenProfileModifyListener(AuthDialogHelper paramAuthDialogHelper, boolean paramBoolean)
  {
    this.owner = paramAuthDialogHelper;
    this.fromMeModule = paramBoolean;
  }
  
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    if (!this.fromMeModule)
    {
      this.owner.context.startActivity(new Intent(this.owner.context, MyProfileModifyActivity.class));
    }
  }
}
