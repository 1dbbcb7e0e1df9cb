/*
 * Shows the settings screen, keeps three stored switches (debug mode, task, upload) in sync with
 * pairs of on/off rows, and can fetch a default public key from the server. The preference keys,
 * request path, log tag and passwords are each built from a char array in which every element is
 * XORed from an earlier one. clickBtn reads those keys back into the row visibilities, and every
 * click handler that writes a key then calls clickBtn so the screen matches storage. The key fetch
 * runs through the handler: initTask checks Wi-Fi, getDefaultPKAsynchTask asks for the current key
 * id, and downloadPKAsynchTask fetches the file only when that id differs from the stored one.
 */
package com.galtenex.qr;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galtenex.qr.model.content.DownloadTokenReqDto;
import com.galtenex.qr.model.content.PKDto;
import com.galtenex.qr.network.NetWorkUtil;
import com.galtenex.qr.task.DownloadAsynchTask;
import com.galtenex.qr.witget.GenControl;
import com.galtenex.qr.witget.IPDialog;
import com.galtenex.scan.task.BaseEncodeAsynchTask;
import com.galtenex.scan.utils.AndroidUtility;
import com.galtenex.scan.utils.HttpUtil;
import com.galtenex.scan.utils.LanguageType;

import java.util.HashMap;
import java.util.Map;

/**
 * Uses onClick from BaseActivity as the shared listener for the six toggle rows, and relies on its
 * preferenceHelper, mContext and tv_head fields.
 */
public class SettingsActivity extends BaseActivity {

    /**
     * The debug switch is drawn as two rows, and clickBtn shows exactly one of them: this one when
     * debug mode is stored as on, rl_debug_colse when it is off.
     */
    private RelativeLayout rl_debug_open;
    private RelativeLayout rl_debug_colse;
    /**
     * Holds the debug flag as clickBtn last read it; it is refreshed on every clickBtn call and is
     * not what the click handlers write.
     */
    private boolean isOpen = false;

    private RelativeLayout rl_threshold;
    private RelativeLayout rl_upload;

    /**
     * Holds the password box of whichever password dialog was built most recently; both dialogs
     * assign it, and their verify listeners read this field when the button is pressed.
     */
    private EditText pwd;

    private RelativeLayout rl_task;
    private RelativeLayout rl_task_colse;
    private RelativeLayout rl_task_open;
    /**
     * Starts as true to match the default clickBtn passes when the task key has never been saved.
     */
    private boolean isTaskOpen = true;

    private RelativeLayout rl_upload_colse;
    private RelativeLayout rl_upload_open;
    /**
     * Starts as false to match clickBtn's default for the upload key.
     */
    private boolean isUploadOpen = false;

    /**
     * Dispatches on msg.what; only code 1 is handled and starts the public-key check through
     * initTask, and any other code is ignored.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    initTask();
                    break;

            }

        }
    };

    /**
     * Every row must be looked up before clickBtn runs at the end, because clickBtn sets
     * visibility on these fields and would fail on a null view.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_settings);

        tv_head = (TextView) findViewById(R.id.tv_head);
        tv_head.setText(R.string.settings);

        rl_debug_open = (RelativeLayout) findViewById(R.id.rl_debug_open);
        rl_debug_colse = (RelativeLayout) findViewById(R.id.rl_debug_colse);
        rl_debug_open.setOnClickListener(this);
        rl_debug_colse.setOnClickListener(this);

        rl_threshold = (RelativeLayout) findViewById(R.id.rl_threshold);
        rl_upload = (RelativeLayout) findViewById(R.id.rl_upload);

        rl_task = (RelativeLayout) findViewById(R.id.rl_task);
        rl_task_colse = (RelativeLayout) findViewById(R.id.rl_task_colse);
        rl_task_open = (RelativeLayout) findViewById(R.id.rl_task_open);
        rl_task_colse.setOnClickListener(this);
        rl_task_open.setOnClickListener(this);

        rl_upload_open = (RelativeLayout) findViewById(R.id.rl_upload_open);
        rl_upload_colse = (RelativeLayout) findViewById(R.id.rl_upload_colse);
        rl_upload_open.setOnClickListener(this);
        rl_upload_colse.setOnClickListener(this);

        // Sets the initial row visibility from stored settings; without this call both rows of
        // each pair keep their layout visibility.
        clickBtn();
    }

    /**
     * 仅在 WIFI 连接时获取 default pk
     */
    public void initTask(){
        // When Wi-Fi is off nothing is requested and nothing is retried here; the check runs again
        // only when initTask is called again.
        if(NetWorkUtil.isWifiConnected(this)){
            getDefaultPKAsynchTask();
        }
    }

    /**
     * 下载 default pk
     */
    private void getDefaultPKAsynchTask(){

        // Builds an 8-char key. Element 3 comes from two constants whose upper bits match, so
        // their XOR leaves a value small enough for the char cast to keep whole; each later
        // element is XORed from one that is already set, so the order of assignments must stay as
        // it is.
        char[] saveKeyChars = new char[8];
        saveKeyChars[3] = (char) (0xffffbb57 ^ 0xffffbb1c);
        saveKeyChars[1] = (char) (saveKeyChars[3] ^ 0x3e);
        saveKeyChars[0] = (char) (saveKeyChars[1] ^ 5);
        saveKeyChars[2] = (char) (saveKeyChars[3] ^ 0x29);
        saveKeyChars[7] = (char) (saveKeyChars[3] ^ 0x2f);
        saveKeyChars[5] = (char) (saveKeyChars[1] ^ 0xc);
        saveKeyChars[6] = (char) (saveKeyChars[5] ^ 0x30);
        saveKeyChars[4] = (char) (saveKeyChars[0] ^ 0x15);
        String saveKey = new String(saveKeyChars).intern();
        char[] saveValueChars = {(char) (0x42c4 ^ 0x42f4)};
        // Writes this setting before the request goes out, so it is stored even when the request
        // or the reply fails.
        preferenceHelper.setDataSave(saveKey, new String(saveValueChars).intern());

        // Builds the 22-char API path the same way, starting from element 6, and apiBuild combines
        // it with the context to give the method passed to the task.
        char[] pathChars = new char[22];
        pathChars[6] = (char) (0x2d97 ^ 0x2de4);
        pathChars[1] = (char) (pathChars[6] ^ 0x12);
        pathChars[21] = (char) (pathChars[6] ^ 7);
        pathChars[16] = (char) (pathChars[1] ^ 4);
        pathChars[8] = (char) (pathChars[21] ^ 6);
        pathChars[12] = (char) (pathChars[21] ^ 0x13);
        pathChars[20] = (char) (pathChars[1] ^ 0xd);
        pathChars[4] = (char) (pathChars[21] ^ 0x27);
        pathChars[9] = (char) (pathChars[1] ^ 0x12);
        pathChars[15] = (char) (pathChars[20] ^ 0x28);
        pathChars[17] = (char) (pathChars[16] ^ 3);
        pathChars[18] = (char) (pathChars[12] ^ 6);
        pathChars[0] = (char) (pathChars[9] ^ 0x5c);
        pathChars[19] = (char) (pathChars[12] ^ 0x12);
        pathChars[2] = (char) (pathChars[12] ^ 0x17);
        pathChars[10] = (char) (pathChars[6] ^ 0x12);
        pathChars[11] = (char) (pathChars[1] ^ 0x4e);
        pathChars[5] = (char) (pathChars[21] ^ 0xd);
        pathChars[13] = (char) (pathChars[2] ^ 0x15);
        pathChars[14] = (char) (pathChars[9] ^ 7);
        pathChars[7] = (char) (pathChars[4] ^ 0x7c);
        pathChars[3] = (char) (pathChars[8] ^ 0x1b);
        String method = AndroidUtility.apiBuild(mContext, new String(pathChars).intern());
        DownloadTokenReqDto tokenDto = new DownloadTokenReqDto();
        tokenDto.setUdid(AndroidUtility.getUdid(mContext));
        // The device details go into the request body as JSON via JSON.toJSONString; version is a
        // fixed 8-char prefix followed by the OS release string.
        tokenDto.setModel(android.os.Build.MODEL);
        char[] prefixChars = new char[8];
        prefixChars[6] = (char) (0x6899 ^ 0x68fd);
        prefixChars[1] = (char) (prefixChars[6] ^ 0xa);
        prefixChars[2] = (char) (prefixChars[1] ^ 0xa);
        prefixChars[3] = (char) (prefixChars[2] ^ 0x16);
        prefixChars[4] = (char) (prefixChars[1] ^ 1);
        prefixChars[7] = (char) (prefixChars[4] ^ 0x4f);
        prefixChars[5] = (char) (prefixChars[3] ^ 0x1b);
        prefixChars[0] = (char) (prefixChars[3] ^ 0x33);
        tokenDto.setVersion(new String(prefixChars).intern() + android.os.Build.VERSION.RELEASE);
        tokenDto.setBrand(android.os.Build.MANUFACTURER);
        Map<String, String> map = new HashMap<String, String>();
        // A failure in objectToMap is only printed and leaves the empty map, and the request still
        // goes ahead because the task is given the JSON string rather than the map.
        try {
            map = AndroidUtility.objectToMap(tokenDto);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The same randomStr goes to the task and is captured for deCodeJson in the callback, so the reply
        // can be decoded only with the value generated for this request. Each call makes a new
        // one.
        final String randomStr = AndroidUtility.getN();

        // Passes the serialized DTO, an empty string, the built method, this call's randomStr,
        // false, the raw default_cert resource and the en_US language to the task, which reports
        // back through the callback set next.
        BaseEncodeAsynchTask task = new BaseEncodeAsynchTask(mContext,  JSON.toJSONString(tokenDto), "", method, randomStr, false, R.raw.default_cert, LanguageType.en_US);

        // setStr receives the raw reply; the steps below log it, pull out one field, decode it
        // with randomStr and compare the key id with the one already stored.
        task.setCallBack(new BaseEncodeAsynchTask.CallBack() {
            @Override
            public void setStr(String json) {

                // Builds the 22-char log tag shared by both Log.d calls below.
                char[] tagChars = new char[22];
                tagChars[11] = (char) (0x2c47 ^ 0x2c0c);
                tagChars[15] = (char) (tagChars[11] ^ 0x25);
                tagChars[3] = (char) (tagChars[11] ^ 0xf);
                tagChars[7] = (char) (tagChars[15] ^ 0x1b);
                tagChars[1] = (char) (tagChars[3] ^ 0x21);
                tagChars[17] = (char) (tagChars[3] ^ 0x2c);
                tagChars[19] = (char) (tagChars[7] ^ 0x14);
                tagChars[20] = (char) (tagChars[15] ^ 0x1d);
                tagChars[4] = (char) (tagChars[15] ^ 0xb);
                tagChars[0] = (char) (tagChars[19] ^ 6);
                tagChars[2] = (char) (tagChars[1] ^ 0x11);
                tagChars[14] = (char) (tagChars[0] ^ 0x1e);
                tagChars[5] = (char) (tagChars[19] ^ 7);
                tagChars[9] = (char) (tagChars[1] ^ 0x11);
                tagChars[18] = (char) (tagChars[9] ^ 0x20);
                tagChars[13] = (char) (tagChars[7] ^ 6);
                tagChars[8] = (char) (tagChars[9] ^ 0x18);
                tagChars[16] = (char) (tagChars[3] ^ 0x27);
                tagChars[12] = (char) (tagChars[4] ^ 0x24);
                tagChars[6] = (char) (tagChars[17] ^ 9);
                tagChars[21] = (char) (tagChars[13] ^ 0x18);
                tagChars[10] = (char) (tagChars[9] ^ 0x24);
                String tag = new String(tagChars).intern();

                Log.d(tag, json);

                try {
                    // Any exception from parsing, decoding or mapping is caught at the end of this
                    // block, so a bad reply leaves the stored key and id untouched.
                    JSONObject jsonObject = JSON.parseObject(json);
                    char[] fieldChars = new char[4];
                    fieldChars[0] = (char) (0x6f4f ^ 0x6f2b);
                    fieldChars[3] = (char) (fieldChars[0] ^ 5);
                    fieldChars[1] = (char) (fieldChars[3] ^ 0);
                    fieldChars[2] = (char) (fieldChars[1] ^ 0x15);
                    // Reads the encoded payload from a 4-char field name; element 1 is XORed with
                    // 0, so it always equals element 3.
                    String json_str = jsonObject.getString(new String(fieldChars).intern());
                    // Decoding uses the randomStr captured for this request, so it depends on the
                    // reply answering this same call.
                    String json_decode = AndroidUtility.deCodeJson(json_str, randomStr);

                    Log.d(tag, json_decode);

                    PKDto dto = JSON.parseObject(json_decode, PKDto.class);

                    // A download starts only when three things hold: the payload maps to a PKDto,
                    // its id is not empty, and that id differs from the stored one.
                    if(dto != null){
                        if(!"".equals(dto.getId())){
                            char[] idKeyChars = new char[8];
                            idKeyChars[6] = (char) (0x6560 ^ 0x6529);
                            idKeyChars[0] = (char) (idKeyChars[6] ^ 0x39);
                            idKeyChars[3] = (char) (idKeyChars[0] ^ 0x3b);
                            idKeyChars[7] = (char) (idKeyChars[3] ^ 0x2f);
                            idKeyChars[2] = (char) (idKeyChars[7] ^ 6);
                            idKeyChars[4] = (char) (idKeyChars[2] ^ 7);
                            idKeyChars[1] = (char) (idKeyChars[0] ^ 5);
                            idKeyChars[5] = (char) (idKeyChars[2] ^ 0x1b);
                            String idKey = new String(idKeyChars).intern();
                            char[] defaultChars = {(char) (0xffffb29d ^ 0xffffb2ad)};
                            // Reads the id of the key downloaded last, with a one-char default for
                            // the case where none has been saved yet.
                            String pkid = preferenceHelper.getSavedData(idKey, new String(defaultChars).intern());
                            // If the ids match, the key on disk is current and no download
                            // happens; the stored id is updated only after a later download
                            // succeeds.
                            if(!pkid.equals(dto.getId())){
                                downloadPKAsynchTask(dto.getPublicFile(), dto.getId());
                            }
                        }
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void setErr() {

            }

            @Override
            public void doSomething() {

            }
        });

// The request runs asynchronously, so this method returns before setStr is called.
task.execute();
    }


    /**
     * 下载 公匙
     */
    private void downloadPKAsynchTask(String path, final String id){
        // Builds a 19-char URL prefix; the server-supplied path is added to its end before
        // apiBuild turns it into the full download URL.
        char[] urlChars = new char[19];
        urlChars[18] = (char) (0xffffbc39 ^ 0xffffbc04);
        urlChars[11] = (char) (urlChars[18] ^ 0x58);
        urlChars[16] = (char) (urlChars[11] ^ 8);
        urlChars[0] = (char) (urlChars[18] ^ 0x12);
        urlChars[6] = (char) (urlChars[0] ^ 0x46);
        urlChars[7] = (char) (urlChars[16] ^ 1);
        urlChars[12] = (char) (urlChars[7] ^ 0x18);
        urlChars[10] = (char) (urlChars[0] ^ 0x48);
        urlChars[14] = (char) (urlChars[11] ^ 0xb);
        urlChars[2] = (char) (urlChars[7] ^ 0x1c);
        urlChars[13] = (char) (urlChars[16] ^ 0x52);
        urlChars[1] = (char) (urlChars[0] ^ 0x4e);
        urlChars[3] = (char) (urlChars[1] ^ 8);
        urlChars[9] = (char) (urlChars[6] ^ 0x46);
        urlChars[8] = (char) (urlChars[14] ^ 0xb);
        urlChars[15] = (char) (urlChars[13] ^ 0x5e);
        urlChars[5] = (char) (urlChars[3] ^ 0xf);
        urlChars[4] = (char) (urlChars[3] ^ 0x46);
        urlChars[17] = (char) (urlChars[13] ^ 0x5a);
        String url = AndroidUtility.apiBuild(mContext, new String(urlChars).intern() + path);
        // The file is written to the location given by HttpUtil.PUBLIC_KEY_PATH and
        // HttpUtil.PUBLIC_KEY, so each download replaces the key stored there.
        DownloadAsynchTask task = new DownloadAsynchTask(url, HttpUtil.PUBLIC_KEY_PATH, HttpUtil.PUBLIC_KEY);
        task.setCallBack(new DownloadAsynchTask.CallBack() {
            @Override
            public void setStr(boolean isDown) {
                // The id is saved only after a successful download. After a failure the old id
                // stays, so the next check still sees a different id and tries again.
                if(isDown){
                    char[] idKeyChars = new char[8];
                    idKeyChars[2] = (char) (0xffffe6ca ^ 0xffffe6a8);
                    idKeyChars[3] = (char) (idKeyChars[2] ^ 0x29);
                    idKeyChars[0] = (char) (idKeyChars[2] ^ 0x12);
                    idKeyChars[1] = (char) (idKeyChars[3] ^ 0x3e);
                    idKeyChars[6] = (char) (idKeyChars[0] ^ 0x39);
                    idKeyChars[4] = (char) (idKeyChars[0] ^ 0x15);
                    idKeyChars[5] = (char) (idKeyChars[0] ^ 9);
                    idKeyChars[7] = (char) (idKeyChars[2] ^ 6);
                    // This key must be the same string getDefaultPKAsynchTask reads its saved id
                    // from; otherwise every check would see a new id and download again.
                    preferenceHelper.setDataSave(new String(idKeyChars).intern(), id);
                }
            }
        });
        task.execute();
    }

    /**
     * 提醒设置
     */
    public void onNotify(View v) {
        startActivity(new Intent(mContext, SettingsNotifyActivity.class));
    }

    /**
     * 修改语言
     */
    public void onLanguage(View v) {
        startActivity(new Intent(mContext, SettingsLanguageActivity.class));
    }

    /**
     * 设备管理
     */
    public void onDevice(View v) {
        startActivity(new Intent(mContext, SettingsDeviceActivity.class));
    }

    /**
     * 帮助
     */
    public void onHelp(View v) {
        startActivity(new Intent(mContext, SettingsHelpActivity.class));
    }

    /**
     * 有关
     */
    public void onAbout(View v) {
        startActivity(new Intent(mContext, SettingsAboutActivity.class));
    }

    /**
     * 开发- 阀值调整  界面
     */
    public void onThreshold(View v) {
        startActivity(new Intent(mContext, SettingsDebugThreshold.class));
    }

    /**
     * IP切换
     */
    public void onIP(View v) {
        // Creates the dialog fresh on each tap, so any state it holds is not kept between taps.
        IPDialog mDialog = new IPDialog(mContext);
        mDialog.showDialog();
    }

    /**
     * 根据保存的设置刷新开关状态
     */
    private void clickBtn(){
        // Builds the debug-mode key. The click handlers rebuild it with different XOR chains, and
        // a write there shows here only if both chains produce the same string.
        char[] debugKeyChars = new char[5];
        debugKeyChars[2] = (char) (0xffff97eb ^ 0xffff9789);
        debugKeyChars[0] = (char) (debugKeyChars[2] ^ 6);
        debugKeyChars[1] = (char) (debugKeyChars[2] ^ 7);
        debugKeyChars[3] = (char) (debugKeyChars[2] ^ 0x17);
        debugKeyChars[4] = (char) (debugKeyChars[0] ^ 3);
        // Defaults to false, so until debug mode is turned on the developer rows stay hidden.
        isOpen = preferenceHelper.getSavedData(new String(debugKeyChars).intern(), false);
        // Debug mode also controls the threshold and upload rows: both are shown only when it is
        // on and hidden when it is off.
        if(isOpen){
            rl_debug_open.setVisibility(View.VISIBLE);
            rl_debug_colse.setVisibility(View.GONE);

            rl_threshold.setVisibility(View.VISIBLE);
            rl_upload.setVisibility(View.VISIBLE);
        }else{
            rl_debug_open.setVisibility(View.GONE);
            rl_debug_colse.setVisibility(View.VISIBLE);
            rl_threshold.setVisibility(View.GONE);
            rl_upload.setVisibility(View.GONE);
        }

        // Builds the 4-char task key; onClick builds the same four elements in its own order under
        // the name taskKey.
        char[] taskKeyChars = new char[4];
        taskKeyChars[0] = (char) (0xfffffc2d ^ 0xfffffc59);
        taskKeyChars[1] = (char) (taskKeyChars[0] ^ 0x15);
        taskKeyChars[3] = (char) (taskKeyChars[0] ^ 0x1f);
        taskKeyChars[2] = (char) (taskKeyChars[1] ^ 0x12);
        // Defaults to true, so a fresh install shows the task switch as on.
        isTaskOpen = preferenceHelper.getSavedData(new String(taskKeyChars).intern(), true);
        if(isTaskOpen){
            rl_task_open.setVisibility(View.VISIBLE);
            rl_task_colse.setVisibility(View.GONE);
        }else{
            rl_task_open.setVisibility(View.GONE);
            rl_task_colse.setVisibility(View.VISIBLE);
        }

        // Builds the 6-char upload key; rl_upload_colse and rl_upload_open in onClick write to
        // this same setting through their own chains.
        char[] uploadKeyChars = new char[6];
        uploadKeyChars[1] = (char) (0x55f3 ^ 0x5583);
        uploadKeyChars[2] = (char) (uploadKeyChars[1] ^ 0x1c);
        uploadKeyChars[4] = (char) (uploadKeyChars[2] ^ 0xd);
        uploadKeyChars[5] = (char) (uploadKeyChars[1] ^ 0x14);
        uploadKeyChars[0] = (char) (uploadKeyChars[4] ^ 0x14);
        uploadKeyChars[3] = (char) (uploadKeyChars[5] ^ 0xb);
        // Defaults to false, matching the upload setting being off until the password is entered.
        isUploadOpen = preferenceHelper.getSavedData(new String(uploadKeyChars).intern(), false);
        if(isUploadOpen){
            rl_upload_open.setVisibility(View.VISIBLE);
            rl_upload_colse.setVisibility(View.GONE);
        }else{
            rl_upload_open.setVisibility(View.GONE);
            rl_upload_colse.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // taskKey is built on every click, before the switch, even though only the two task rows
        // use it.
        int viewId = v.getId();
        char[] taskKeyChars = new char[4];
        taskKeyChars[1] = (char) (0xffffb74c ^ 0xffffb72d);
        taskKeyChars[0] = (char) (taskKeyChars[1] ^ 0x15);
        taskKeyChars[3] = (char) (taskKeyChars[0] ^ 0x1f);
        taskKeyChars[2] = (char) (taskKeyChars[1] ^ 0x12);
        String taskKey = new String(taskKeyChars).intern();
        switch (viewId){
            // Turning debug mode on requires a password: the row shown while it is off opens a
            // dialog with a text box, and only a matching entry stores true.
            case R.id.rl_debug_colse:
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle(R.string.settings_debug_title);
                final GenControl genUtil = GenControl.getInstance(mContext);
                final LinearLayout ll1 = genUtil.genLayout(LinearLayout.VERTICAL, GenControl.MATCH, GenControl.MATCH);
                ll1.setPadding(10, 10, 10, 10);
                // Replaces the shared pwd field with this dialog's box so the verify listener
                // reads the text typed here.
                pwd = genUtil.genEditText("", GenControl.MATCH, 150);

                ll1.addView(pwd);
                builder.setView(ll1);
                builder.setPositiveButton(R.string.verify,
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // The input is trimmed before comparison, so leading or trailing
                                // spaces still match.
                                String password = pwd.getText().toString().trim();
                                char[] pwdChars = new char[4];
                                pwdChars[2] = (char) (0x22f3 ^ 0x22cb);
                                pwdChars[3] = (char) (pwdChars[2] ^ 0);
                                pwdChars[1] = (char) (pwdChars[2] ^ 0xe);
                                pwdChars[0] = (char) (pwdChars[1] ^ 7);
                                // The expected password is a 4-char string; element 3 is XORed
                                // with 0, so it always equals element 2.
                                if(new String(pwdChars).intern().equals(password)){
                                    char[] debugKeyChars = new char[5];
                                    debugKeyChars[3] = (char) (0xffff84ee ^ 0xffff849b);
                                    debugKeyChars[0] = (char) (debugKeyChars[3] ^ 0x11);
                                    debugKeyChars[2] = (char) (debugKeyChars[3] ^ 0x17);
                                    debugKeyChars[1] = (char) (debugKeyChars[3] ^ 0x10);
                                    debugKeyChars[4] = (char) (debugKeyChars[0] ^ 3);
                                    // Stores debug mode as on, then clickBtn shows the open row
                                    // along with the threshold and upload rows.
                                    preferenceHelper.setDataSave(new String(debugKeyChars).intern(), true);
                                    clickBtn();
                                }else{
                                    // A wrong entry only shows a toast; the dialog closes and
                                    // nothing is stored.
                                    Toast.makeText(mContext, R.string.settings_debug_pwd_error, Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                builder.setNegativeButton(R.string.cancel,
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        });
                builder.show();
                break;
            // Turning debug mode off needs no password: it stores false at once, and clickBtn
            // hides the developer rows.
            case R.id.rl_debug_open:
                char[] debugKeyChars = new char[5];
                debugKeyChars[3] = (char) (0x19c9 ^ 0x19bc);
                debugKeyChars[2] = (char) (debugKeyChars[3] ^ 0x17);
                debugKeyChars[1] = (char) (debugKeyChars[3] ^ 0x10);
                debugKeyChars[4] = (char) (debugKeyChars[2] ^ 5);
                debugKeyChars[0] = (char) (debugKeyChars[4] ^ 3);
                preferenceHelper.setDataSave(new String(debugKeyChars).intern(), false);
                clickBtn();
                break;
            // The task switch flips without a prompt: tapping the row shown while off stores true,
            // and tapping the row shown while on stores false.
            case R.id.rl_task_colse:

                preferenceHelper.setDataSave(taskKey, true);
                clickBtn();
                break;
            case R.id.rl_task_open:
                preferenceHelper.setDataSave(taskKey, false);
                clickBtn();
                break;

            // Turning upload on uses the same dialog flow as debug mode but with a separate 7-char
            // password.
            case R.id.rl_upload_colse:
                AlertDialog.Builder builders = new AlertDialog.Builder(mContext);
                builders.setTitle(R.string.settings_debug_title);
                final GenControl genUtils = GenControl.getInstance(mContext);
                final LinearLayout ll1s = genUtils.genLayout(LinearLayout.VERTICAL, GenControl.MATCH, GenControl.MATCH);
                ll1s.setPadding(10, 10, 10, 10);
                // Reassigns pwd, so the verify listener below checks this dialog's box and not a
                // box left from an earlier debug dialog.
                pwd = genUtils.genEditText("", GenControl.MATCH, 150);

                ll1s.addView(pwd);
                builders.setView(ll1s);
                builders.setPositiveButton(R.string.verify,
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                String password = pwd.getText().toString().trim();
                                char[] pwdChars = new char[7];
                                pwdChars[4] = (char) (0x5eee ^ 0x5e87);
                                pwdChars[1] = (char) (pwdChars[4] ^ 0x1a);
                                pwdChars[0] = (char) (pwdChars[4] ^ 0);
                                pwdChars[5] = (char) (pwdChars[0] ^ 7);
                                pwdChars[6] = (char) (pwdChars[0] ^ 0x1d);
                                pwdChars[2] = (char) (pwdChars[1] ^ 3);
                                pwdChars[3] = (char) (pwdChars[1] ^ 1);
                                // Elements 0 and 4 are equal because element 0 is element 4 XORed
                                // with 0.
                                if(new String(pwdChars).intern().equals(password)){
                                    char[] uploadKeyChars = new char[6];
                                    uploadKeyChars[4] = (char) (0xb02 ^ 0xb63);
                                    uploadKeyChars[2] = (char) (uploadKeyChars[4] ^ 0xd);
                                    uploadKeyChars[1] = (char) (uploadKeyChars[2] ^ 0x1c);
                                    uploadKeyChars[5] = (char) (uploadKeyChars[2] ^ 8);
                                    uploadKeyChars[3] = (char) (uploadKeyChars[4] ^ 0xe);
                                    uploadKeyChars[0] = (char) (uploadKeyChars[4] ^ 0x14);
                                    // Stores upload as on and refreshes the rows; a wrong password
                                    // shows the same error toast as the debug dialog.
                                    preferenceHelper.setDataSave(new String(uploadKeyChars).intern(), true);
                                    clickBtn();
                                }else{
                                    Toast.makeText(mContext, R.string.settings_debug_pwd_error, Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                builders.setNegativeButton(R.string.cancel,
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        });
                builders.show();
                break;

            // Turning upload off needs no password and takes effect as soon as clickBtn runs.
            case R.id.rl_upload_open:
                char[] uploadKeyChars = new char[6];
                uploadKeyChars[3] = (char) (0xffffdabf ^ 0xffffdad0);
                uploadKeyChars[4] = (char) (uploadKeyChars[3] ^ 0xe);
                uploadKeyChars[0] = (char) (uploadKeyChars[4] ^ 0x14);
                uploadKeyChars[2] = (char) (uploadKeyChars[0] ^ 0x19);
                uploadKeyChars[5] = (char) (uploadKeyChars[4] ^ 5);
                uploadKeyChars[1] = (char) (uploadKeyChars[0] ^ 5);
                // Stores false under the upload key, and clickBtn then shows the off row.
                preferenceHelper.setDataSave(new String(uploadKeyChars).intern(), false);
                clickBtn();
                break;
        }
    }
}
