/*
 * Tests downloads from a local BackEnd server. DownloadAsynchTask must save the published key file
 * as keys/key.pem and report through its callback. The three HttpUtil download helpers must fail
 * on a cut-off chunked reply without leaving their target file open. LibHostNameVerify must reject
 * a host the peer certificate does not name. setUp starts the server on a free port, runs task
 * background work inline and points the app's server setting at it through the dialog.
 */
package com.galtenex.qr.task;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.galtenex.scan.ServerSetting;
import com.galtenex.scan.net.LibHostNameVerify;
import com.galtenex.scan.utils.AndroidUtility;
import com.galtenex.scan.utils.FileUtils;
import com.galtenex.scan.utils.HttpUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import javax.net.ssl.SSLSession;

import app.plugin.NativeBridge;
import server.BackEnd;

/** Downloading the public-key file from the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DownloadAsynchTaskTest {

    private BackEnd server;
    private Activity activity;
    /**
     * Callback results in the order the downloads completed; a new list is made for each test
     * instance.
     */
    private final List<Boolean> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = BackEnd.start(0);
        ServerSetting.tasksInline();
        activity = Robolectric.setupActivity(Activity.class);
        ServerSetting.pointAt(activity, server.port());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds the URL from the saved server setting, runs the task inline and idles the main
     * looper, so the callback has fired before this returns.
     */
    private void download(String name) {
        DownloadAsynchTask task = new DownloadAsynchTask(AndroidUtility.apiBuild(activity, "/files/" + name), "keys", "key.pem");
        task.setCallBack(results::add);
        task.execute();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void savesThePublishedFileAndReportsOnlySuccess() throws Exception {
        download(server.data.keyFile);
        // Only the first download reaches the callback, with true; the missing file adds no entry,
        // so a failure is not reported through this callback.
        download("missing.pem");
        assertEquals("[true]", results.toString());
        // The saved file must equal the published PEM from its certificate header onward, so any
        // text before the BEGIN CERTIFICATE line is not kept.
        String published = new String(Files.readAllBytes(new File("stubs/server/server_key_2.pem").toPath()));
        assertEquals(published.substring(published.indexOf("-----BEGIN CERTIFICATE")),
                new String(Files.readAllBytes(new File(FileUtils.SDPATH + "/keys/key.pem").toPath())));
    }

    @Test
    public void aBrokenTransferFailsAndLeavesTheFileClosed() throws Exception {
        // The headers promise a chunked body, then a single 5-byte chunk arrives without the
        // closing zero-length chunk before the server ends its side, so each helper sees a
        // truncated transfer.
        String broken = "HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n5\r\nabcde\r\n";
        String update = "update" + NativeBridge.getNativeString(6);
        assertFalse(HttpUtil.downFileByHttp(new ServerSetting.OneReply(broken).url(), "keys", "key.pem"));
        assertFalse(HttpUtil.downByHttp(new ServerSetting.OneReply(broken).url(), "keys", update));
        assertFalse(HttpUtil.downTokenByHttp(new ServerSetting.OneReply(broken).url(), "keys", "token"));
        // After each failure, this process must no longer hold any of the three target files open,
        // as checked through /proc/self/fd.
        for (String name : new String[]{"key.pem", update, "token"}) {
            assertFalse(name, ServerSetting.isOpen(new File(FileUtils.SDPATH + "/keys/" + name)));
        }
    }

    @Test
    public void hostCheckWantsTheCertificateToNameTheHost() throws Exception {
        Certificate localhost;
        try (InputStream in = new FileInputStream("src/main/res/raw/default_cert.pem")) {
            localhost = CertificateFactory.getInstance("X.509").generateCertificate(in);
        }
        // A proxy session whose getPeerCertificates returns the default_cert certificate and whose
        // other methods all return null, which is enough for the verifier to read the peer
        // certificate.
        SSLSession session = (SSLSession) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{SSLSession.class},
                (proxy, method, args) -> "getPeerCertificates".equals(method.getName()) ? new Certificate[]{localhost} : null);
        // The verifier must refuse this host name because the certificate does not name it.
        assertFalse(new LibHostNameVerify().verify(NativeBridge.getNativeString(213) + ".localdomain", session));
    }
}
