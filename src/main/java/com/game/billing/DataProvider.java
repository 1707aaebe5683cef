package com.game.billing;

import android.content.Context;
import android.content.SharedPreferences;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The order ids already verified, kept in the app's preferences so that they outlive a restart.
 */
public class DataProvider {

	private static final String DATA_FILE_NAME = "purchase_data";

	private static DataProvider _instance;

	public static synchronized DataProvider getDP() {
		if (_instance == null) {
			_instance = new DataProvider();
		}
		return _instance;
	}

	private SharedPreferences prefs() {
		return Cocos2dxActivity.getContext().getSharedPreferences(DATA_FILE_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Only whether the key exists counts; add always stores true and the stored value is never
	 * read.
	 */
	public synchronized boolean isExist(String orderId) {
		return prefs().contains(orderId);
	}

	public synchronized void add(String orderId) {
		// commit() writes before returning, so a recorded order holds across a restart straight
		// after.
		prefs().edit().putBoolean(orderId, true).commit();
	}
}
