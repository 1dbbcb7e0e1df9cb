/*
 * Shows a dialog for editing a server address, port, protocol and server choice, filling each row
 * from PreferenceHelper and writing the values back. The rows are built through GenControl inside
 * one vertical layout. The protocol and server buttons switch between two values when tapped and
 * save each switch at once. The address and port are saved only when OK is pressed. OK also copies
 * the protocol, address and port under a second set of keys, stores a flag value and, when the
 * host is a SettingsActivity, posts message 1 to its handler.
 */
package com.galtenex.qr.witget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.galtenex.qr.R;
import com.galtenex.qr.SettingsActivity;
import com.galtenex.scan.utils.AndroidUtility;
import com.galtenex.scan.utils.PreferenceHelper;

import app.plugin.E;

public class IPDialog {

	/**
	 * The views are assigned in showDialog and read by its listeners, so they stay null until
	 * showDialog has run.
	 */
	public Context context;
	public EditText bind_ip;
	public EditText bind_port;
	public Button https;
	public Button server;
	public PreferenceHelper preferenceHelper;

	public IPDialog(Context context) {
		super();
		this.context = context;
		preferenceHelper = PreferenceHelper.getInstance(context);
	}

	public void showDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.ip_set);

		// Points GenControl's shared context at this dialog's context before any row is built.
		GenControl genControl = GenControl.getInstance(context);
		LinearLayout win = genControl.genLayout(LinearLayout.VERTICAL, GenControl.MATCH, GenControl.MATCH);
		// 10 pixels of padding on every side; the rows still fill the remaining width because they
		// use MATCH.
		win.setPadding(10, 10, 10, 10);

		// Each key and some labels are built in a char array, one character per XOR of constants
		// or of earlier slots. The assignment order must fill every referenced slot before it is
		// read, and new String followed by intern turns the array into the text.
		char[] ipKeyChars = new char[7];
		ipKeyChars[5] = (char) (0x719f ^ 0x71f6);
		ipKeyChars[3] = (char) (ipKeyChars[5] ^ 0xd);
		ipKeyChars[2] = (char) (ipKeyChars[5] ^ 7);
		ipKeyChars[4] = (char) (ipKeyChars[3] ^ 0x3b);
		ipKeyChars[0] = (char) (ipKeyChars[5] ^ 0xb);
		ipKeyChars[6] = (char) (ipKeyChars[0] ^ 0x12);
		ipKeyChars[1] = (char) (ipKeyChars[3] ^ 0xd);
		// The saved value, read with AndroidUtility.IP as the second argument, becomes the edit
		// text's starting content.
		String savedIp = preferenceHelper.getSavedData(new String(ipKeyChars).intern(), AndroidUtility.IP);
		char[] ipLabelChars = new char[2];
		ipLabelChars[0] = (char) (0xffffef11 ^ 0xffffef58);
		ipLabelChars[1] = (char) (ipLabelChars[0] ^ 0x19);
		bind_ip = genControl.genTvEt(win, new String(ipLabelChars).intern(), savedIp);

		String portLabel = context.getString(R.string.port);
		char[] portKeyChars = new char[9];
		portKeyChars[0] = (char) (0x166d ^ 0x160f);
		portKeyChars[6] = (char) (portKeyChars[0] ^ 0xd);
		portKeyChars[4] = (char) (portKeyChars[6] ^ 0x30);
		portKeyChars[3] = (char) (portKeyChars[0] ^ 6);
		portKeyChars[1] = (char) (portKeyChars[0] ^ 0xb);
		portKeyChars[8] = (char) (portKeyChars[1] ^ 0x1d);
		portKeyChars[7] = (char) (portKeyChars[6] ^ 0x1d);
		portKeyChars[2] = (char) (portKeyChars[8] ^ 0x1a);
		portKeyChars[5] = (char) (portKeyChars[4] ^ 0x2f);
		bind_port = genControl.genTvEt(win, portLabel,
				preferenceHelper.getSavedData(new String(portKeyChars).intern(), AndroidUtility.PORT));

		char[] protocolKeyChars = new char[10];
		protocolKeyChars[1] = (char) (0x5af3 ^ 0x5a87);
		protocolKeyChars[6] = (char) (protocolKeyChars[1] ^ 0);
		protocolKeyChars[7] = (char) (protocolKeyChars[1] ^ 0);
		protocolKeyChars[5] = (char) (protocolKeyChars[1] ^ 0x1c);
		protocolKeyChars[0] = (char) (protocolKeyChars[1] ^ 0x1c);
		protocolKeyChars[4] = (char) (protocolKeyChars[1] ^ 0x5b);
		protocolKeyChars[2] = (char) (protocolKeyChars[0] ^ 0x1c);
		protocolKeyChars[8] = (char) (protocolKeyChars[0] ^ 0x18);
		protocolKeyChars[9] = (char) (protocolKeyChars[1] ^ 7);
		protocolKeyChars[3] = (char) (protocolKeyChars[8] ^ 0);
		// This one string is both the protocol button's label and the preference key its text is
		// read from.
		String protocolKey = new String(protocolKeyChars).intern();
		https = genControl.genTvBu(win, protocolKey,
				preferenceHelper.getSavedData(protocolKey, AndroidUtility.STRHTTP));

		char[] serverKeyChars = new char[6];
		serverKeyChars[1] = (char) (0x2432 ^ 0x2457);
		serverKeyChars[5] = (char) (serverKeyChars[1] ^ 0x17);
		serverKeyChars[2] = (char) (serverKeyChars[1] ^ 0x17);
		serverKeyChars[0] = (char) (serverKeyChars[1] ^ 0x16);
		serverKeyChars[3] = (char) (serverKeyChars[5] ^ 4);
		serverKeyChars[4] = (char) (serverKeyChars[3] ^ 0x13);
		String savedServer = preferenceHelper.getSavedData(new String(serverKeyChars).intern(), AndroidUtility.v1);
		char[] serverLabelChars = new char[5];
		serverLabelChars[3] = (char) (0x1244 ^ 0x1232);
		serverLabelChars[4] = (char) (serverLabelChars[3] ^ 0x44);
		serverLabelChars[2] = (char) (serverLabelChars[4] ^ 0x1d);
		serverLabelChars[1] = (char) (serverLabelChars[2] ^ 0x1e);
		serverLabelChars[0] = (char) (serverLabelChars[4] ^ 0x44);
		server = genControl.genTvBu(win, new String(serverLabelChars).intern(), savedServer);

		// Each tap switches the button between v1 and v2 and saves the new value at once, so
		// Cancel does not undo it. Any trimmed text other than v1 switches to v1.
		server.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				boolean forRealSys = AndroidUtility.v1.equals(server.getText().toString().trim());
				char[] keyChars = new char[6];
				keyChars[3] = (char) (0xffffce82 ^ 0xffffcef4);
				keyChars[1] = (char) (keyChars[3] ^ 0x13);
				keyChars[2] = (char) (keyChars[3] ^ 4);
				keyChars[4] = (char) (keyChars[1] ^ 0);
				keyChars[5] = (char) (keyChars[1] ^ 0x17);
				keyChars[0] = (char) (keyChars[3] ^ 5);
				String key = new String(keyChars).intern();
				if (forRealSys) {
					server.setText(AndroidUtility.v2);
					preferenceHelper.setDataSave(key, AndroidUtility.v2);
				} else {
					server.setText(AndroidUtility.v1);
					preferenceHelper.setDataSave(key, AndroidUtility.v1);
				}
			}
		});
		https.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same scheme with STRHTTP and STRHTTPS: text equal to STRHTTP becomes STRHTTPS,
				// any other text becomes STRHTTP, and the value is saved at once.
				boolean ishttp = AndroidUtility.STRHTTP.equals(https.getText().toString().trim());
				char[] keyChars = new char[10];
				keyChars[7] = (char) (0x592d ^ 0x5959);
				keyChars[2] = (char) (keyChars[7] ^ 0);
				keyChars[1] = (char) (keyChars[2] ^ 0);
				keyChars[0] = (char) (keyChars[1] ^ 0x1c);
				keyChars[6] = (char) (keyChars[7] ^ 0);
				keyChars[5] = (char) (keyChars[0] ^ 0);
				keyChars[8] = (char) (keyChars[6] ^ 4);
				keyChars[3] = (char) (keyChars[0] ^ 0x18);
				keyChars[9] = (char) (keyChars[7] ^ 7);
				keyChars[4] = (char) (keyChars[3] ^ 0x5f);
				String key = new String(keyChars).intern();
				if (ishttp) {
					https.setText(AndroidUtility.STRHTTPS);
					preferenceHelper.setDataSave(key, AndroidUtility.STRHTTPS);
				} else {
					https.setText(AndroidUtility.STRHTTP);
					preferenceHelper.setDataSave(key, AndroidUtility.STRHTTP);
				}
			}
		});
		builder.setView(win);
		// OK saves the protocol, address, port, second key set and flag in that order, then sends
		// the handler message, so the message goes out only after every value is stored.
		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				// The button text is compared with STRHTTP, but the value saved here is
				// AndroidUtility.HTTP or HTTPS, a different pair of constants from the ones the
				// toggle writes.
				boolean ishttp = AndroidUtility.STRHTTP.equals(https.getText().toString().trim());
				char[] protocolChars = new char[10];
				protocolChars[7] = (char) (0xffffabe8 ^ 0xffffab9c);
				protocolChars[1] = (char) (protocolChars[7] ^ 0);
				protocolChars[8] = (char) (protocolChars[1] ^ 4);
				protocolChars[2] = (char) (protocolChars[8] ^ 4);
				protocolChars[9] = (char) (protocolChars[7] ^ 7);
				protocolChars[0] = (char) (protocolChars[7] ^ 0x1c);
				protocolChars[4] = (char) (protocolChars[1] ^ 0x2b);
				protocolChars[3] = (char) (protocolChars[9] ^ 3);
				protocolChars[6] = (char) (protocolChars[1] ^ 0);
				protocolChars[5] = (char) (protocolChars[9] ^ 0x1b);
				String protocolKey = new String(protocolChars).intern();
				if (ishttp) {
					preferenceHelper.setDataSave(protocolKey, AndroidUtility.HTTP);
				} else {
					preferenceHelper.setDataSave(protocolKey, AndroidUtility.HTTPS);
				}

				// Address and port are saved trimmed but not checked, so an empty field saves an
				// empty string.
				String ip = bind_ip.getText().toString().trim();
				char[] ipChars = new char[7];
				ipChars[2] = (char) (0x6932 ^ 0x695c);
				ipChars[6] = (char) (ipChars[2] ^ 0x1e);
				ipChars[5] = (char) (ipChars[2] ^ 7);
				ipChars[1] = (char) (ipChars[5] ^ 0);
				ipChars[4] = (char) (ipChars[6] ^ 0x2f);
				ipChars[3] = (char) (ipChars[4] ^ 0x3b);
				ipChars[0] = (char) (ipChars[4] ^ 0x3d);
				preferenceHelper.setDataSave(new String(ipChars).intern(), ip);

				String port = bind_port.getText().toString().trim();
				char[] portChars = new char[9];
				portChars[2] = (char) (0x3511 ^ 0x357f);
				portChars[7] = (char) (portChars[2] ^ 0x1c);
				portChars[6] = (char) (portChars[7] ^ 0x1d);
				portChars[5] = (char) (portChars[7] ^ 2);
				portChars[3] = (char) (portChars[6] ^ 0xb);
				portChars[0] = (char) (portChars[5] ^ 0x12);
				portChars[1] = (char) (portChars[2] ^ 7);
				portChars[4] = (char) (portChars[0] ^ 0x3d);
				portChars[8] = (char) (portChars[3] ^ 0x10);
				preferenceHelper.setDataSave(new String(portChars).intern(), port);
				// apiBuild reads the server setting under its own keys: it follows what is saved here
				preferenceHelper.setDataSave(E.a(661), ishttp ? AndroidUtility.HTTP : AndroidUtility.HTTPS);
				// The same trimmed address and port as above, written again under the keys from
				// E.a.
				preferenceHelper.setDataSave(E.a(662), ip);
				preferenceHelper.setDataSave(E.a(663), port);

				// A one-character value is stored under this five-character key on every OK,
				// whatever the other fields hold.
				char[] flagKeyChars = new char[5];
				flagKeyChars[2] = (char) (0xffff9290 ^ 0xffff92e9);
				flagKeyChars[0] = (char) (flagKeyChars[2] ^ 0x12);
				flagKeyChars[1] = (char) (flagKeyChars[0] ^ 0xe);
				flagKeyChars[4] = (char) (flagKeyChars[1] ^ 1);
				flagKeyChars[3] = (char) (flagKeyChars[2] ^ 0x30);
				String flagKey = new String(flagKeyChars).intern();
				char[] flagValueChars = {(char) (0xffffe7c9 ^ 0xffffe7f9)};
				preferenceHelper.setDataSave(flagKey, new String(flagValueChars).intern());

				// A SettingsActivity host fetches the server's public key (its message 1).
				if (context instanceof SettingsActivity) {
					((SettingsActivity) context).handler.obtainMessage(1).sendToTarget();
				}
			}
		});
		// Cancel only closes the dialog; protocol and server switches made before it remain saved.
		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		// showDialog returns right after show and does not wait for a button; all saving happens
		// later in the listeners.
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}
}
