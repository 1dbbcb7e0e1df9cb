/*
 * Runs BaseEncodeAsynchTask and related HttpUtil and AndroidUtility helpers against a local
 * BackEnd server. It checks the result codes the task returns (0, -1, -7, -8), the callbacks it
 * makes, the requests the server saw and the key id left saved. Requests are encrypted with a
 * fresh session key from AndroidUtility.getN(), and the callback decodes replies with that same
 * key. setUp starts the server, runs tasks inline and points the server setting at it. Several
 * tests first store a key id and copy a raw certificate resource into the public-key file.
 */
package com.galtenex.scan.task;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.alibaba.fastjson.JSON;
import com.galtenex.qr.ARScanner1Activity;
import com.galtenex.qr.R;
import com.galtenex.qr.model.content.PKDto;
import com.galtenex.scan.ServerSetting;
import com.galtenex.scan.dialog.ProgressDialogHelper;
import com.galtenex.scan.utils.AndroidUtility;
import com.galtenex.scan.utils.FileUtils;
import com.galtenex.scan.utils.HttpUtil;
import com.galtenex.scan.utils.LanguageType;
import com.galtenex.scan.utils.PreferenceHelper;
import com.galtenex.qr.utli.ActivityUtils;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import app.plugin.E;
import app.plugin.NativeBridge;
import server.BackEnd;

/** The encrypted API call and its result codes, what it shows and sends, against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BaseEncodeAsynchTaskTest {

    /**
     * A raw resource id: the task receives it as its certificate argument, and keepKeyId copies
     * that resource into the public-key file.
     */
    private static final int CERTIFICATE = 2131492865;

    private BackEnd server;
    private Activity activity;
    /**
     * Callback outcomes in order: the decoded data on success, or err on failure.
     */
    private final List<String> calls = new ArrayList<>();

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

    /** Runs a request as the app's screens do; gives its result code, the callbacks in calls. */
    private int run(String json, String key, boolean isShowMsg, int reqType) throws Exception {
        // The task gets the request JSON, the /api URL built from the saved server setting, the
        // session key, the show-message flag, the request type and the certificate resource, with
        // English as the language.
        BaseEncodeAsynchTask task = new BaseEncodeAsynchTask(activity, json, "",
                AndroidUtility.apiBuild(activity, "/api"), key, false, isShowMsg, reqType, CERTIFICATE, LanguageType.en_US);
        task.setCallBack(new BaseEncodeAsynchTask.CallBack() {
            public void setStr(String str) {
                // The reply's data field is decoded with the same session key the request was sent
                // with.
                calls.add(AndroidUtility.deCodeJson(JSON.parseObject(str).getString("data"), key));
            }

            public void setErr() {
                calls.add("err");
            }

            public void doSomething() {
            }
        });
        // get() waits for the background result; idling afterwards delivers the main-thread
        // callback before the code is returned.
        int result = task.execute().get();
        shadowOf(getMainLooper()).idle();
        return result;
    }

    /**
     * Saves the given id under the key-id preference and puts the raw certificate at the
     * public-key path, creating its folder, so that the next request uses that file and id.
     */
    private void keepKeyId(String id) throws Exception {
        PreferenceHelper.getInstance(activity).setDataSave(E.a(655), id);
        File file = new File(FileUtils.SDPATH + "/" + HttpUtil.PUBLIC_KEY_PATH, HttpUtil.PUBLIC_KEY);
        file.getParentFile().mkdirs();
        try (InputStream in = activity.getResources().openRawResource(CERTIFICATE)) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    private String keyId() {
        // E.a(656) is the default returned when no id is saved; the tests compare against it to
        // detect a reset.
        return PreferenceHelper.getInstance(activity).getSavedData(E.a(655), E.a(656));
    }

    @Test
    public void getPostAndDeleteAreReadAndAnswered() throws Exception {
        // Request types 0, 1 and 2 are the test's get, post and delete. Each one uses its own
        // session key and must return 0.
        for (int reqType = 0; reqType <= 2; reqType++) {
            String key = AndroidUtility.getN();
            assertEquals(0, run("{\"model\":\"m\"}", key, false, reqType));
        }
        assertEquals(3, calls.size());
        // The third reply decodes to a PKDto whose id is the server's published key id.
        assertEquals(server.data.keyId, JSON.parseObject(calls.get(2), PKDto.class).getId());
    }

    @Test
    public void requestCarriesDeviceIdAndLanguage() throws Exception {
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "device-7");
        // ANDROID_ID is set first, so the device id the request carries is filed by the server
        // under device-7 together with the en_US language.
        run("{\"udid\":\"" + AndroidUtility.getUdid(activity) + "\",\"model\":\"m\"}", AndroidUtility.getN(), false, 1);
        assertEquals("en_US", server.data.devices.get("device-7").getString("language"));
    }

    @Test
    public void unreadableRequestGivesMinus7() throws Exception {
        // A body that is not JSON ends with result -7 and the err callback.
        assertEquals(-7, run("not json", AndroidUtility.getN(), false, 1));
        assertEquals("[err]", calls.toString());
    }

    @Test
    public void unknownKeyIdGivesMinus8AndIsReset() throws Exception {
        keepKeyId("old");
        // The server does not know id old, so the task returns -8 and sets the saved id back to
        // the default from E.a(656).
        assertEquals(-8, run("{\"model\":\"m\"}", AndroidUtility.getN(), false, 1));
        assertEquals(E.a(656), keyId());
        assertEquals("[err]", calls.toString());
    }

    @Test
    public void emptyReplyIsRetriedOnceUnderTheShippedKey() throws Exception {
        keepKeyId("old");
        // With old marked as retired, the task follows the first request with a key check. It
        // resets the saved id to the default and still ends with 0.
        server.data.retiredKeyIds.add("old");
        assertEquals(0, run("{\"model\":\"m\"}", AndroidUtility.getN(), false, 1));
        assertEquals("[request under a retired key id, key-check]", server.handled.toString());
        assertEquals(E.a(656), keyId());
    }

    @Test
    public void serverDownGivesMinus1AndTheNetworkToast() throws Exception {
        // With the server stopped the connection fails, giving -1 and err. Because isShowMsg is
        // true, the network_error toast is also shown.
        server.stop();
        assertEquals(-1, run("{\"model\":\"m\"}", AndroidUtility.getN(), true, 1));
        assertEquals("[err]", calls.toString());
        assertEquals(activity.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tokenRequestShowsProgressThenStartsTheScanner() {
        // The progress dialog shows at once. Idling then runs the token request, which hides the
        // dialog and starts ARScanner1Activity for a result.
        ActivityUtils.startFragileQRActivity(activity, 1, CERTIFICATE);
        assertTrue(ProgressDialogHelper.getInstance().isShowing());
        shadowOf(getMainLooper()).idle();
        assertFalse(ProgressDialogHelper.getInstance().isShowing());
        assertEquals("[api-token]", server.handled.toString());
        assertEquals(ARScanner1Activity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void sessionKeyWrapLeavesTheKeyFileClosed() throws Exception {
        keepKeyId("old");
        // Wrapping a session key reads the stored public-key file; afterwards this process must
        // not still hold that file open.
        AndroidUtility.RSAEncrypt(activity, AndroidUtility.getN(), CERTIFICATE);
        assertFalse(ServerSetting.isOpen(new File(FileUtils.SDPATH + "/" + HttpUtil.PUBLIC_KEY_PATH, HttpUtil.PUBLIC_KEY)));
    }

    @Test
    public void helpersCloseTheirConnectionAfterTheReply() throws Exception {
        ServerSetting.OneReply notFound = new ServerSetting.OneReply("HTTP/1.1 404 Not Found\r\nContent-Length: 2\r\n\r\nno");
        // A 404 reply makes postToServerByHttpClient return null. In both calls the helper must
        // close its connection, so the one-reply server reads end of stream.
        assertNull(HttpUtil.postToServerByHttpClient(activity, notFound.url(), "", new HashMap<>(), 1, LanguageType.en_US));
        assertTrue(notFound.closedByClient());
        ServerSetting.OneReply found = new ServerSetting.OneReply("HTTP/1.1 200 OK\r\nContent-Length: 2\r\n\r\nok");
        assertTrue(HttpUtil.postToCheckUrl(found.url()));
        assertTrue(found.closedByClient());
    }

    @Test
    public void legacyTaskTellsOfARequestWithoutReply() {
        // The legacy task posts an empty map to /legacy. Its callbacks must receive exactly one
        // message, the text from getNativeString(1680).
        BaseNewTask task = new BaseNewTask(activity, new HashMap<>(), "", AndroidUtility.apiBuild(activity, "/legacy"), false, false);
        task.setCallBack(new BaseNewTask.CallBack() {
            public void setStr(String str) {
                calls.add(str);
            }

            public void throwError(String str) {
                calls.add(str);
            }
        });
        task.execute();
        shadowOf(getMainLooper()).idle();
        assertEquals("[" + NativeBridge.getNativeString(1680) + "]", calls.toString());
    }

    @Test
    public void wifiIsConnectedOnlyOnAWifiNetwork() {
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        // Makes mobile and then Wi-Fi the active connected network in turn; isWifiConnected must
        // be true only for Wi-Fi.
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
            assertEquals(type == ConnectivityManager.TYPE_WIFI, AndroidUtility.isWifiConnected(activity));
        }
    }
}
