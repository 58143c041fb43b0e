/*
 * Keeps static lists of registered activities and services so that finish can close them all at
 * once; activities are added and removed as they open and close, while services are only ever
 * added.
 */
package com.dorsaza.zhangjiakoussp.app;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.app.Service;

/**
 * 登记打开的界面与运行的服务，退出应用时一并关闭
 */
public class ActivityManageUtils {

	private static final List<Activity> activities = new ArrayList<Activity>();

	private static final List<Service> services = new ArrayList<Service>();

	public static void addActivity(Activity activity) {
		// There is no duplicate check: adding the same activity twice registers it twice, and
		// removeActivity removes one entry.
		activities.add(activity);
	}

	public static void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	public static void addService(Service service) {
		services.add(service);
	}

	/**
	 * 关闭所有登记的界面并停止所有登记的服务
	 */
	public static void finish() {
		// Loops over a copy so the list can change while activities are finishing without breaking
		// the loop.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
		activities.clear();
		for (Service service : services) {
			service.stopSelf();
		}
		// Both lists are emptied, so a later finish call does not reach the same objects again.
		services.clear();
	}
}
