package com.galtenex.scan;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.galtenex.qr.witget.IPDialog;
import com.galtenex.scan.utils.AndroidUtility;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;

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

    /** Whether this process holds the file open (Linux's /proc/self/fd; elsewhere false). */
    public static boolean isOpen(File file) throws IOException {
        File[] open = new File("/proc/self/fd").listFiles();
        for (File fd : open == null ? new File[0] : open) {
            try {
                if (Files.readSymbolicLink(fd.toPath()).equals(file.getCanonicalFile().toPath())) {
                    return true;
                }
            } catch (IOException e) { // closed meanwhile
            }
        }
        return false;
    }

    /** A server on this machine for one request: it sends the reply as given, then ends its side. */
    public static final class OneReply {
        private final ServerSocket listening = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        private final CompletableFuture<Boolean> closed = new CompletableFuture<>();

        public OneReply(String reply) throws IOException {
            new Thread(() -> {
                try (ServerSocket socket = listening; Socket client = socket.accept()) {
                    client.setSoTimeout(2000);
                    InputStream in = client.getInputStream();
                    for (int last = 0, b; last != 0x0d0a0d0a; last = last << 8 | b) {
                        if ((b = in.read()) < 0) {
                            throw new EOFException();
                        }
                    }
                    client.getOutputStream().write(reply.getBytes(StandardCharsets.US_ASCII));
                    client.shutdownOutput();
                    while (in.read() != -1) {
                    }
                    closed.complete(true);
                } catch (IOException e) {
                    closed.complete(false);
                }
            }).start();
        }

        public String url() {
            return "http://127.0.0.1:" + listening.getLocalPort() + "/file";
        }

        /** Whether the client closed the connection after the reply (within 2 s). */
        public boolean closedByClient() throws Exception {
            return closed.get();
        }
    }
}
