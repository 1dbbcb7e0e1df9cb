/*
 * Builds its whole layout in code inside onCreate, from the fields that the chained setters fill.
 * The setters must therefore run before the dialog is first created. Later calls only change the
 * fields, not views already built. Button taps go only to the OnClickBottomListener, and neither
 * button dismisses the dialog itself.
 */
package com.galtenex.scan.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtenex.scan.R;

/**
 * Message dialog with an image, a title, a message and one or two buttons at the bottom.
 */
public class CommonDialog extends Dialog {

	public interface OnClickBottomListener {
		void onPositiveClick();

		/**
		 * Called by the second button, which exists only when isSingle is false.
		 */
		void onNegtiveClick();
	}

	private String title;
	private String message;
	/**
	 * Passed straight to setImageResource. The field is 0 until setImageResId is called.
	 */
	private int imageResId;
	private boolean isSingle;
	/**
	 * While this is null, taps on either button do nothing at all.
	 */
	private OnClickBottomListener onClickBottomListener;

	public CommonDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Context context = getContext();
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		// Padding in raw pixels, so the visual spacing varies with screen density.
		layout.setPadding(32, 32, 32, 32);
		ImageView image = new ImageView(context);
		image.setImageResource(imageResId);
		layout.addView(image);
		TextView titleView = new TextView(context);
		titleView.setText(title);
		layout.addView(titleView);
		TextView messageView = new TextView(context);
		messageView.setText(message);
		layout.addView(messageView);
		Button positive = new Button(context);
		// The positive button is always added. The negative one follows only in the two-button
		// case.
		positive.setText(R.string.dialog_ok);
		positive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onClickBottomListener != null) {
					onClickBottomListener.onPositiveClick();
				}
			}
		});
		layout.addView(positive);
		// isSingle defaults to false, so a dialog shows two buttons unless setSingle(true) was
		// called.
		if (!isSingle) {
			Button negative = new Button(context);
			negative.setText(R.string.prompt_cancel);
			negative.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onClickBottomListener != null) {
						onClickBottomListener.onNegtiveClick();
					}
				}
			});
			layout.addView(negative);
		}
		setContentView(layout);
	}

	/**
	 * This String overload only stores the text for the title TextView. It does not call
	 * Dialog.setTitle, so the window title is unchanged.
	 */
	public CommonDialog setTitle(String title) {
		this.title = title;
		return this;
	}

	public CommonDialog setMessage(String message) {
		this.message = message;
		return this;
	}

	public CommonDialog setImageResId(int imageResId) {
		this.imageResId = imageResId;
		return this;
	}

	public CommonDialog setSingle(boolean isSingle) {
		this.isSingle = isSingle;
		return this;
	}

	public CommonDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
		this.onClickBottomListener = onClickBottomListener;
		return this;
	}
}
