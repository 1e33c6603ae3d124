/*
 * On init it records the display metrics as JSON and registers itself as a router interceptor. The
 * UI config route is consumed: its params are parsed on a two-thread pool, stored as the global
 * UiConfig, and answered to Unity with success or error -4. The youth login route is only logged
 * and then passed on.
 */
package com.beltador.login;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.beltador.compat.BaseInitializer;
import com.beltador.compat.router.RouterCompat;
import com.beltador.compat.router.RouterInterceptor;
import com.beltador.gamelib.DALREMEX;
import com.beltador.gamelib.utils.Results;
import com.beltador.login.tlog.LoginStatistics;
import com.dalmeto.bfflogin.uiconfig.UiConfigEntity;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class GlobalLoginInitializer extends BaseInitializer implements RouterInterceptor {
	static String displayMetricsJson;
	private final Executor executor = Executors.newScheduledThreadPool(2);

	@Override
	public void onInit(Context context) {
		displayMetricsJson = JSON.toJSONString(context.getResources().getDisplayMetrics());
		RouterCompat.addInterceptor(this);
	}

	@Override
	public boolean interceptOnEnter(final String route, final String params) {
		if ("papersdk://api/account/login/ui/config".equals(route)) {
			executor.execute(new Runnable() {
				@Override
				public void run() {
					try {
						// Any failure while parsing or storing, caught as Throwable, becomes error
						// -4 with the exception message.
						UiConfigEntity uiConfig = UiConfigEntity.fromJson(params);
						GlobalLoginSDK.setUiConfig(uiConfig);
						DALREMEX.getInstance().sendCB2Unity(route, Results.success());
					} catch (Throwable e) {
						DALREMEX.getInstance().sendCB2Unity(route, Results.error(-4, e.getMessage()));
					}
				}
			});
			// Returning true at once marks the route handled, before the background work finishes.
			return true;
		} else if ("papersdk://api/account/youth/login".equals(route)) {
			LoginStatistics.reportUi("actionType","Router","extra",params);
		}
		return false;
	}

	@Override
	public boolean interceptOnResult(String route, String params) {
		return false;
	}
}
