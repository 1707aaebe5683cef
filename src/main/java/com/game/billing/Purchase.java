/*
 * Holds one store purchase. The constructor parses the JSON once and keeps both the JSON and its
 * signature. The getters only return what was parsed, so the exact text the signature covers stays
 * available.
 */
package com.game.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase as the store returns it: its JSON and the store's signature of that JSON.
 */
public class Purchase {

	/**
	 * Kept unchanged, since a signature verifies only over the same characters.
	 */
	private String _originalJson;
	private String _signature;
	private String _orderId;
	private String _sku;
	private String _developerPayload;
	private String _token;

	/**
	 * A key missing from the JSON yields an empty string through optString, not null; text that is
	 * not a JSON object throws JSONException.
	 */
	public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
		_originalJson = jsonPurchaseInfo;
		_signature = signature;
		JSONObject o = new JSONObject(jsonPurchaseInfo);
		_orderId = o.optString("orderId");
		_sku = o.optString("productId");
		_developerPayload = o.optString("developerPayload");
		_token = o.optString("purchaseToken");
	}

	public String getOrderId() {
		return _orderId;
	}

	public String getSku() {
		return _sku;
	}

	public String getDeveloperPayload() {
		return _developerPayload;
	}

	public String getToken() {
		return _token;
	}

	public String getOriginalJson() {
		return _originalJson;
	}

	public String getSignature() {
		return _signature;
	}
}
