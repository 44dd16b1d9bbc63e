/*
 * OK button of the under-review notice built by AuthDialogHelper; a click only dismisses the
 * dialog and opens nothing.
 */
package com.free.rentalcar.modules.me.presenter;

import android.content.DialogInterface;

final class ReviewDismissListener
  implements DialogInterface.OnClickListener
{
  final AuthDialogHelper owner;
  
  ReviewDismissListener(AuthDialogHelper paramAuthDialogHelper)
  {
    this.owner = paramAuthDialogHelper;
  }
  
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
  }
}
