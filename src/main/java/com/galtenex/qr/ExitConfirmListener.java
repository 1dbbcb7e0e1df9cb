/*
 * Dialog button handler that, when pressed, asks the application's activity manager to exit the
 * app, using the context of the activity reached through the held HomeDialogHolder.
 */
package com.galtenex.qr;

import android.content.DialogInterface;

import com.galtenex.scan.app.MyApplication;

public class ExitConfirmListener implements DialogInterface.OnClickListener {
	public final HomeDialogHolder holder;
	public ExitConfirmListener(HomeDialogHolder holder){
		this.holder=holder;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		MyApplication.getAppManager().AppExit(holder.dialogOwner.activity.mContext);
	}
}
