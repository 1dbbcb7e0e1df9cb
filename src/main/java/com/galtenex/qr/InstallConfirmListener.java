/*
 * Dialog button handler that closes the dialog, starts the install jump with the owning activity's
 * context, then exits the app through the application's activity manager.
 */
package com.galtenex.qr;

import android.content.DialogInterface;

import com.galtenex.scan.app.MyApplication;
import com.galtenex.scan.utils.AndroidUtil;

public class InstallConfirmListener implements DialogInterface.OnClickListener{
	public final HomeDialogHolder holder;
	public InstallConfirmListener(HomeDialogHolder holder){
		this.holder=holder;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		AndroidUtil.InstallJump(holder.dialogOwner.activity.mContext);
		// Runs after InstallJump returns, so the app exits only once the jump has been started.
		MyApplication.getAppManager().AppExit(holder.dialogOwner.activity.mContext);
	}
}
