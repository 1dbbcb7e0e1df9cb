/*
 * Common base for the app's activities. On creation it adds itself to the application's activity
 * manager, loads the PreferenceHelper singleton and reads a saved preference into mLanguage. On
 * destroy it passes itself to the manager's finishActivity before calling super. Subclasses
 * inherit typed view lookups and a click handler that does nothing.
 */
package com.galtenex.scan;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtenex.scan.app.MyApplication;
import com.galtenex.scan.utils.PreferenceHelper;

import app.plugin.NativeBridge;

public class BaseActivity extends Activity implements View.OnClickListener {

    public Context mContext;
    public PreferenceHelper preferenceHelper = null;

    public TextView tv_head;
    public TextView tv_more;
    public ImageView iv_search;
    private String mLanguage = NativeBridge.getNativeString(320);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(NativeBridge.getNativeString(321), NativeBridge.getNativeString(322));
        super.onCreate(savedInstanceState);
        // Set before the preference lookup, which receives mContext.
        mContext = this;

        MyApplication.getAppManager().addActivity(this);
        preferenceHelper = PreferenceHelper.getInstance(mContext);
        mLanguage = preferenceHelper.getSavedData(NativeBridge.getNativeString(323), NativeBridge.getNativeString(324));
    }

    public void onFinish(View v) {
        finish();
    }

    /**
     * The result type is inferred from the assignment target, so callers write no cast; a
     * mismatched target type fails with ClassCastException at the caller.
     */
    public <T extends View> T $(int id) {
        return super.findViewById(id);
    }

    public <T extends View> T $(View v, int id) {
        return v.findViewById(id);
    }

    @Override
    public void onClick(View v) {
        // Does nothing unless a subclass overrides it.
        return ;
    }

    @Override
    public void onDestroy() {
        Log.d(NativeBridge.getNativeString(325), NativeBridge.getNativeString(326));
        MyApplication.getAppManager().finishActivity(this);
        System.gc();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        Log.d(NativeBridge.getNativeString(327), NativeBridge.getNativeString(328));
        super.onPause();
    }
}
