/*
 * Downloads one file off the UI thread and reports success back through an optional callback.
 * doInBackground picks the HTTPS or plain HTTP helper from the URL prefix and keeps the helper's
 * boolean in the response field, which onPostExecute later reads on the main thread. The task
 * yields 0 only when the helper returns true. A false return or any exception yields -1, and then
 * the callback is not called. setCallBack has to be called before the task finishes for the
 * callback to be reached.
 */
package com.galtenex.qr.task;

import android.os.AsyncTask;
import android.util.Log;

import com.galtenex.scan.utils.AndroidUtility;
import com.galtenex.scan.utils.HttpUtil;

public class DownloadAsynchTask extends AsyncTask<Void, Void, Integer> {
    /**
     * The constructor replaces each of these initial values with its argument, which may be null.
     * A null urls makes the startsWith call in doInBackground throw, and the catch turns that into
     * -1.
     */
    public String urls = new String("".getBytes()).intern();
    public String path = new String("".getBytes()).intern();
    public String name = new String("".getBytes()).intern();
    public CallBack callBack;
    /**
     * Written on the worker thread in doInBackground and read in onPostExecute. It stays false
     * when the download helper throws before returning.
     */
    private boolean response = false;

    public DownloadAsynchTask(String urls, String path, String name) {

        this.urls = urls;
        this.path = path;
        this.name = name;
    }


    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public Integer doInBackground(Void... params) {
        int result = -1;

        try {

            // startsWith is case-sensitive, so a URL whose scheme differs in letter case from
            // AndroidUtility.HTTPS goes to the plain HTTP helper.
            if (urls.startsWith(AndroidUtility.HTTPS)) {

                response = HttpUtil.downFileByHttps(urls, path, name);
            } else {

                response = HttpUtil.downFileByHttp(urls, path, name);
            }

            if (response)
                result = 0;

        } catch (Exception ex) {

            ex.printStackTrace();
        }

        return result;
    }

    @Override
    public void onPostExecute(Integer result) {
        super.onPostExecute(result);
        // 0 is set only after a true response, so setStr is only ever called with true. A failed
        // download is signalled only by the callback not being called.
        if (result == 0) {
            if (callBack != null) {
                callBack.setStr(response);
                // The log message and tag are assembled one char at a time. Each slot is XORed
                // from a slot set before it, so reordering these statements changes the text.
                char[] messageChars = new char[9];
                messageChars[0] = (char) (0xffffed81 ^ 0xffffedf3);
                messageChars[7] = (char) (messageChars[0] ^ 0x17);
                messageChars[4] = (char) (messageChars[7] ^ 0xa);
                messageChars[3] = (char) (messageChars[7] ^ 0x15);
                messageChars[5] = (char) (messageChars[0] ^ 0x1c);
                messageChars[8] = (char) (messageChars[5] ^ 0x54);
                messageChars[1] = (char) (messageChars[7] ^ 0);
                messageChars[6] = (char) (messageChars[3] ^ 3);
                messageChars[2] = (char) (messageChars[6] ^ 0);
                String message = new String(messageChars).intern() + response;
                char[] tagChars = new char[14];
                tagChars[4] = (char) (0xf55 ^ 0xf14);
                tagChars[13] = (char) (tagChars[4] ^ 0x2a);
                tagChars[11] = (char) (tagChars[4] ^ 0x20);
                tagChars[12] = (char) (tagChars[11] ^ 0x12);
                tagChars[0] = (char) (tagChars[13] ^ 0x29);
                tagChars[2] = (char) (tagChars[0] ^ 0x31);
                tagChars[10] = (char) (tagChars[4] ^ 0x15);
                tagChars[3] = (char) (tagChars[10] ^ 0x31);
                tagChars[6] = (char) (tagChars[3] ^ 0x1c);
                tagChars[9] = (char) (tagChars[11] ^ 9);
                tagChars[5] = (char) (tagChars[12] ^ 0);
                tagChars[1] = (char) (tagChars[11] ^ 0);
                tagChars[8] = (char) (tagChars[12] ^ 0x10);
                tagChars[7] = (char) (tagChars[10] ^ 0x3a);
                Log.d(new String(tagChars).intern(), message);
            }
        }
    }

    public void setCallBack(final CallBack callBack) {
        this.callBack = callBack;
    }

    public static interface CallBack {
        public void setStr(boolean response);
    }

}
