/*
 * CustomDialogBuilder's setters only store texts, an image, listeners and a colour. show() builds
 * a CustomDialog, inflates the layout and fills it, wires each button through bindButton, then
 * shows the dialog and returns it so the caller can dismiss it later. Buttons without text are
 * hidden, and so is the line between them unless both are present.
 */
package com.ixlaren.hunter.ui.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaren.hunter.R;

/**
 * A message dialog with up to two buttons, built with CustomDialogBuilder. Each button calls its
 * listener with the dialog and BUTTON_NEGATIVE / BUTTON_POSITIVE; the listener dismisses it.
 */
public class CustomDialog extends Dialog {

	/**
	 * Private, so dialogs come only from the builder's show().
	 */
	private CustomDialog(Context context) {
		super(context);
		// Must come before setContentView, which Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A transparent window background lets only the inflated layout's own background show.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	public static class CustomDialogBuilder {
		private final Context context;
		private String message;
		private int messageImgId;
		private String positiveText;
		private String negativeText;
		private DialogInterface.OnClickListener positiveListener;
		private DialogInterface.OnClickListener negativeListener;
		private Integer buttonTextColor;

		public CustomDialogBuilder(Context context) {
			this.context = context;
		}

		public void setMessage(String message) {
			this.message = message;
		}

		/** Drawable shown above the message. */
		public void setMessageImgId(int messageImgId) {
			this.messageImgId = messageImgId;
		}

		public void setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			this.positiveText = text;
			this.positiveListener = listener;
		}

		public void setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			this.negativeText = text;
			this.negativeListener = listener;
		}

		/** Text colour (a colour value, not a resource id) of both buttons. */
		public void setPositiveNegativeTextColor(int color) {
			this.buttonTextColor = color;
		}

		public CustomDialog show() {
			final CustomDialog dialog = new CustomDialog(context);
			View view = LayoutInflater.from(context).inflate(R.layout.views_custom_dialog, null);
			ImageView img = (ImageView) view.findViewById(R.id.custom_dialog_img);
			// 0 means no image; the image view then keeps the layout's own state.
			if (messageImgId != 0) {
				img.setImageResource(messageImgId);
				img.setVisibility(View.VISIBLE);
			}
			((TextView) view.findViewById(R.id.custom_dialog_message)).setText(message);
			bindButton(dialog, (TextView) view.findViewById(R.id.custom_dialog_positive), positiveText,
					positiveListener, DialogInterface.BUTTON_POSITIVE);
			bindButton(dialog, (TextView) view.findViewById(R.id.custom_dialog_negative), negativeText,
					negativeListener, DialogInterface.BUTTON_NEGATIVE);
			// The line between the buttons shows only when both have text.
			if (positiveText == null || negativeText == null) {
				view.findViewById(R.id.custom_dialog_button_line).setVisibility(View.GONE);
			}
			dialog.setContentView(view);
			dialog.show();
			return dialog;
		}

		private void bindButton(final CustomDialog dialog, TextView button, String text,
				final DialogInterface.OnClickListener listener, final int which) {
			if (text == null) {
				button.setVisibility(View.GONE);
				return;
			}
			button.setText(text);
			// null keeps the layout's colour; setTextColor takes a colour value, so a resource id
			// passed here would give the wrong colour.
			if (buttonTextColor != null) {
				button.setTextColor(buttonTextColor);
			}
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// With a listener the dialog is not dismissed here; without one a tap only
					// dismisses it.
					if (listener != null) {
						listener.onClick(dialog, which);
					} else {
						dialog.dismiss();
					}
				}
			});
		}
	}
}
