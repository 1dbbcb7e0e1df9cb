package com.galtenex.qr;

/**
 * Holds the owner of an update dialog, for the dialog's button listeners.
 */
public class HomeDialogHolder {

	public DialogOwner dialogOwner;

	public static class DialogOwner {
		public HomeActivity activity;
	}
}
