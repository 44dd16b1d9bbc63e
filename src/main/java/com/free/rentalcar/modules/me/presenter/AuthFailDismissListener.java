/*
 * Cancel button of the resubmit dialog built by AuthDialogHelper; a click only dismisses the
 * dialog and starts no screen.
 */
package com.free.rentalcar.modules.me.presenter;

import android.content.DialogInterface;

final class AuthFailDismissListener
  implements DialogInterface.OnClickListener
{
  final AuthDialogHelper owner;
  
  AuthFailDismissListener(AuthDialogHelper paramAuthDialogHelper)
  {
    this.owner = paramAuthDialogHelper;
  }
  
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
  }
}
