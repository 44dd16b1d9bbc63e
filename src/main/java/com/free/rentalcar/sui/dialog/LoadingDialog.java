/*
 * Keeps the message from construction and shows it in the layout's text view when the dialog is
 * first created, styled by the LoadingDialog theme.
 */
package com.free.rentalcar.sui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.free.rentalcar.R;

/** A modal progress dialog: a spinner and a line of text. */
public class LoadingDialog extends Dialog {
	private final String message;

	public LoadingDialog(Context context, String message) {
		super(context, R.style.LoadingDialog);
		this.message = message;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The text view exists only once this layout is set.
		setContentView(R.layout.loading_dialog_lay);
		((TextView) findViewById(R.id.loading_dialog_text)).setText(message);
	}
}
