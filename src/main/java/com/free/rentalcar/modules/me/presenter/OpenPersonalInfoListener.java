/*
 * Positive button of the status prompt built by AuthDialogHelper; a click starts
 * PersonalInformationActivity, using the helper's context read through the owner field.
 */
package com.free.rentalcar.modules.me.presenter;

import android.content.DialogInterface;
import android.content.Intent;

import com.free.rentalcar.modules.me.activity.PersonalInformationActivity;

final class OpenPersonalInfoListener
  implements DialogInterface.OnClickListener
{
  final AuthDialogHelper owner;
  
  OpenPersonalInfoListener(AuthDialogHelper paramAuthDialogHelper)
  {
    this.owner = paramAuthDialogHelper;
  }
  
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.owner.context.startActivity(new Intent(this.owner.context, PersonalInformationActivity.class));
  }
}
