package com.galtenex.scan.app;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open activities, so that one, all, or the whole app can be finished.
 */
public class AppManager {

	private final List<Activity> activities = new ArrayList<Activity>();

	/** An activity registered more than once is kept once. */
	public void addActivity(Activity activity) {
		if (!activities.contains(activity)) {
			activities.add(activity);
		}
	}

	public void finishActivity(Activity activity) {
		if (activities.remove(activity) && !activity.isFinishing()) {
			activity.finish();
		}
	}

	public void finishAllActivityIncludeHome() {
		for (Activity activity : new ArrayList<Activity>(activities)) {
			finishActivity(activity);
		}
	}

	/** Ends the app: finishes every open activity, then the process. */
	public void AppExit(Context context) {
		finishAllActivityIncludeHome();
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
