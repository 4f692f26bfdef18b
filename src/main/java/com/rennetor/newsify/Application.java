/*
 * Holds process-wide state: one shared OkHttp client, the application context, and helpers over
 * named private SharedPreferences files. The client is built when the class loads and gets its
 * error interceptor in the static block. It only gains its disk cache in onCreate, which is also
 * where the context is set. So every setting helper and clearAllCache needs onCreate to have run
 * first. putSettingCache and isCacheExpired work as a pair through a companion timestamp key.
 */
package com.rennetor.newsify;

import android.content.Context;
import android.content.SharedPreferences;

import com.squareup.okhttp.Cache;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;

public class Application extends android.app.Application
{
	// Google's published sample banner unit; an empty id shows no banner
	public static String adUnitId = "ca-app-pub-3940256099942544/6300978111";
	/**
	 * Static, so all code in the process shares one client, and with it one connection pool,
	 * dispatcher and cache.
	 */
	public static OkHttpClient okhttp = new OkHttpClient();
	
	// An error status is a failure: the callback's onFailure gets it, and no answer is read from it
	static {
		okhttp.interceptors().add(new Interceptor() {
			@Override
			public Response intercept(Chain chain) throws IOException {
				Response response = chain.proceed(chain.request());
				if (!response.isSuccessful()) {
					// The body is closed before throwing so its connection is released, because no
					// caller ever receives this response to close it.
					response.body().close();
					throw new IOException("HTTP " + response.code());
				}
				return response;
			}
		});
	}
	
	private static Context context;
	
	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
		// The cache lives in an http folder under the app's cache directory. It is capped at 10 *
		// 1024 * 1024 = 10,485,760 bytes, and OkHttp evicts entries beyond that.
		okhttp.setCache(new Cache(new File(getCacheDir(), "http"), 10 * 1024 * 1024));
	}
	
	public static Context getContext() {
		return context;
	}
	
	private static SharedPreferences settings(String name) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}
	
	public static String getSetting(String name, String key, String defValue) {
		return settings(name).getString(key, defValue);
	}
	
	public static void putSetting(String name, String key, String value) {
		// commit writes synchronously, so the value is stored when this call returns; its boolean
		// result is ignored.
		settings(name).edit().putString(key, value).commit();
	}
	
	public static void deleteSetting(String name, String key) {
		settings(name).edit().remove(key).commit();
	}
	
	public static void clearSetting(String name) {
		settings(name).edit().clear().commit();
	}
	
	// Stores the value with the time it was saved, for isCacheExpired
	public static void putSettingCache(String name, String key, String value) {
		settings(name).edit().putString(key, value).putLong(key + "_time", System.currentTimeMillis()).commit();
	}
	
	public static boolean isCacheExpired(String name, String key, long maxAge) {
		// With no stored timestamp the time is 0, so the age is the whole epoch time and any
		// realistic maxAge counts as expired.
		long time = settings(name).getLong(key + "_time", 0);
		// Example: saved at 1,000,000 ms, now 1,600,000 ms and maxAge 500,000 gives an age of
		// 600,000 > 500,000, so it is expired. An age exactly equal to maxAge is still fresh.
		return System.currentTimeMillis() - time > maxAge;
	}
	
	public static void clearAllCache() {
		try {
			// An IOException from eviction is swallowed, so callers get no sign that entries may
			// remain.
			okhttp.getCache().evictAll();
		} catch (IOException e) {}
	}
}
