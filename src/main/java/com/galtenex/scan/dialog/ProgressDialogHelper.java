/*
 * Holds one shared helper that refers to one progress dialog at a time. Each showDialog call
 * builds a new dialog and overwrites the field, so cancleDialog and isShowing act only on the
 * dialog shown most recently.
 */
package com.galtenex.scan.dialog;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressDialogHelper {

	private static ProgressDialogHelper progressDialogHelper;
	private ProgressDialog progressDialog = null;

	public static ProgressDialogHelper getInstance() {
		// The helper is created lazily on the first call and reused after that.
		if (progressDialogHelper == null)
			progressDialogHelper = new ProgressDialogHelper();
		return progressDialogHelper;
	}

	public void showDialog(Context context, String msg) {
		// Any earlier dialog is no longer referenced, so cancleDialog will not reach it.
		progressDialog = new ProgressDialog(context);
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(false);
		progressDialog.setMessage(msg);
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	public void showDialog(Context context, String msg,boolean isCancelable) {
		progressDialog = new ProgressDialog(context);
		progressDialog.setIndeterminate(false);
		// With isCancelable true, the back key can cancel the dialog, but a touch outside it never
		// does.
		progressDialog.setCancelable(isCancelable);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setMessage(msg);
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}
	
	public void cancleDialog() {
		try {
			if (progressDialog != null) {
				// Any exception thrown by dismiss is printed and swallowed.
				progressDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public boolean isShowing() {
		// Returns false before any dialog has been created.
		if (progressDialog != null)
			return progressDialog.isShowing();
		return false;
	}

}
