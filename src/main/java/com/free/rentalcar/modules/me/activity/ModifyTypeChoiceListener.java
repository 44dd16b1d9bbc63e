/*
 * Photo-source dialog handler in ModifyActivity that records which image is wanted, then opens the
 * camera for item 1 or the gallery otherwise.
 */
package com.free.rentalcar.modules.me.activity;

import android.content.DialogInterface;

final class ModifyTypeChoiceListener implements DialogInterface.OnClickListener {

		final ModifyActivity activity;
		
		private final int choice;

		ModifyTypeChoiceListener(ModifyActivity activity, int choice) {
			this.choice = choice;
			this.activity = activity;
		}

		@Override
		public void onClick(final DialogInterface dialog, final int which) {
			// imageType is written before either launch call, so it already holds this listener's
			// choice when capture or gallery code runs.
			this.activity.imageType = this.choice;
			if (which == 1) {
				this.activity.captureImage();
			} else {
				this.activity.pickImageFromGallery();
			}
		}
	}
