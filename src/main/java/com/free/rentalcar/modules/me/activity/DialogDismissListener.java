/*
 * Dialog button handler for ModifyActivity whose click does nothing but dismiss the dialog,
 * whichever button was pressed.
 */
package com.free.rentalcar.modules.me.activity;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {

		final ModifyActivity activity;
		
		DialogDismissListener(ModifyActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
		
	}
