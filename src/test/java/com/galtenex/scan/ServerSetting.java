package com.galtenex.scan;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.galtenex.qr.witget.IPDialog;
import com.galtenex.scan.utils.AndroidUtility;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import server.BackEnd;

/** For the tests: the app's tasks run at once, and the server set as a user sets it. */
public final class ServerSetting {

    private ServerSetting() {
    }

    /** Each AsyncTask's background part runs on the caller's thread; its result comes with the main looper. */
    public static void tasksInline() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** In the server dialog on that screen: 127.0.0.1, the port, http, then OK. */
    public static void pointAt(Activity screen, int port) {
        IPDialog dialog = new IPDialog(screen);
        dialog.showDialog();
        dialog.bind_ip.setText("127.0.0.1");
        dialog.bind_port.setText(String.valueOf(port));
        if (!AndroidUtility.STRHTTP.equals(dialog.https.getText().toString().trim())) {
            dialog.https.performClick();
        }
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** For each test: a server stand-in on this machine, the tasks inline, the server setting pointed at it. */
    public static final class LocalServer extends ExternalResource {
        public BackEnd server;

        @Override
        protected void before() throws Exception {
            server = BackEnd.start(0);
            tasksInline();
            pointAt(Robolectric.setupActivity(Activity.class), server.port());
        }

        @Override
        protected void after() {
            server.stop();
        }
    }
}
