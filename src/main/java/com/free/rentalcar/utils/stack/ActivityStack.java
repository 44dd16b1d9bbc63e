package com.free.rentalcar.utils.stack;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** The live activities of the app, in the order they were created. */
public final class ActivityStack {
	private static final ActivityStack instance = new ActivityStack();
	private final List<Activity> activities = new ArrayList<Activity>();

	public static ActivityStack getInstance() {
		return instance;
	}

	public synchronized void addActivity(Activity activity) {
		activities.add(activity);
	}

	public synchronized void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	public synchronized void finishAllExcept(Activity activity) {
		for (Activity a : new ArrayList<Activity>(activities)) {
			if (a != activity) {
				a.finish();
			}
		}
	}

	/** The activity created last, or null. */
	public synchronized Activity getTopActivity() {
		return activities.isEmpty() ? null : activities.get(activities.size() - 1);
	}

	/** True when the given activity is the only one alive. */
	public synchronized boolean isLastActivity(Activity activity) {
		return activities.size() == 1 && activities.get(0) == activity;
	}
}
