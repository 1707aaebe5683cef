/*
 * Connects an activity to the Play billing service and turns store data into Purchase objects.
 * Binding through initPurchase sets _service, and its connection callback restores owned purchases
 * at once; buyItem starts the store's buy screen, whose answer returns through onActivityResult.
 * Both paths meet in handlePurchase, which passes a purchase on only after its RSA signature
 * checks out against the key given to the constructor. confirmPurchase consumes an item
 * afterwards, and every store call first checks that _service is bound.
 */
package com.game.billing;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Base64;

import com.android.vending.billing.IInAppBillingService;
import com.game.api.tracker.EventTrackerGenerator;
import com.game.util.LogUtil;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * In-app billing (Play billing API 3): binds the store, buys an item for the game, restores the
 * owned purchases, and hands each purchase whose signature verifies with the app's key to
 * buyItemFinished(Purchase).
 */
public abstract class PurchaseActivity extends Cocos2dxActivity {

	private static final String TAG = "Purchase";
	private static final int API_VERSION = 3;
	private static final String ITEM_TYPE_INAPP = "inapp";
	/**
	 * The store's success code, compared with the bundles' RESPONSE_CODE; it differs from
	 * Activity.RESULT_OK, which is -1.
	 */
	private static final int RESULT_OK_CODE = 0;

	private String _base64EncodeKey;
	/**
	 * Matches the buy screen's result to this class in onActivityResult, so results for other
	 * screens are ignored.
	 */
	private int _purchaseRequestCode;
	/**
	 * Null until the connection is made, and null again after it drops.
	 */
	private IInAppBillingService _service = null;

	private ServiceConnection _serviceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			_service = IInAppBillingService.Stub.asInterface(binder);
			// Restoring runs on each connection, so purchases still owned are handed on at every
			// start.
			restorePurchases();
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			_service = null;
		}
	};

	public PurchaseActivity(String base64EncodeKey, int purchaseRequestCode) {
		_base64EncodeKey = base64EncodeKey;
		_purchaseRequestCode = purchaseRequestCode;
	}

	protected void initPurchase() {
		// Bound by action and explicit package, so only the store app can answer the bind.
		Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		intent.setPackage("com.android.vending");
		bindService(intent, _serviceConnection, Context.BIND_AUTO_CREATE);
	}

	@Override
	protected void onDestroy() {
		// Unbinds before the superclass tears the activity down.
		unbindService(_serviceConnection);
		super.onDestroy();
	}

	private void restorePurchases() {
		try {
			if (_service == null
					|| _service.isBillingSupported(API_VERSION, getPackageName(), ITEM_TYPE_INAPP) != RESULT_OK_CODE) {
				LogUtil.i(TAG, "billing not supported");
				return;
			}
			// Only one call is made, with a null continuation token; Bundle.getInt returns 0 when
			// RESPONSE_CODE is absent, so a bundle without it counts as success.
			Bundle owned = _service.getPurchases(API_VERSION, getPackageName(), ITEM_TYPE_INAPP, null);
			if (owned.getInt("RESPONSE_CODE") != RESULT_OK_CODE) {
				return;
			}
			ArrayList<String> dataList = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
			ArrayList<String> signatureList = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
			// The data and signature lists are paired by index: entry i of one goes with entry i
			// of the other.
			for (int i = 0; i < dataList.size(); i++) {
				handlePurchase(dataList.get(i), signatureList.get(i));
			}
		} catch (Exception e) {
			LogUtil.e(TAG, "restorePurchases", e);
		}
	}

	/**
	 * The game's buy call: the store's buy screen is started for result with the request code.
	 */
	public void buyItem(final String SKU, final String payload) {
		// The store call and the start of the buy screen are posted to the UI thread, whatever
		// thread calls buyItem.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (_service == null) {
					LogUtil.i(TAG, "no store bound, cannot buy " + SKU);
					return;
				}
				try {
					Bundle buyIntentBundle = _service.getBuyIntent(API_VERSION, getPackageName(), SKU,
							ITEM_TYPE_INAPP, payload);
					PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
					// A refusal code or a missing intent ends the buy here, with only a log line.
					if (buyIntentBundle.getInt("RESPONSE_CODE") != RESULT_OK_CODE || pendingIntent == null) {
						LogUtil.i(TAG, "buy " + SKU + " refused: " + buyIntentBundle.getInt("RESPONSE_CODE"));
						return;
					}
					startIntentSenderForResult(pendingIntent.getIntentSender(), _purchaseRequestCode,
							new Intent(), 0, 0, 0);
				} catch (Exception e) {
					LogUtil.e(TAG, "buyItem", e);
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is compared with Activity.RESULT_OK, so a cancelled buy, or a result without
		// data, hands nothing on.
		if (requestCode == _purchaseRequestCode && resultCode == RESULT_OK && data != null) {
			handlePurchase(data.getStringExtra("INAPP_PURCHASE_DATA"),
					data.getStringExtra("INAPP_DATA_SIGNATURE"));
		}
	}

	private void handlePurchase(String purchaseData, String signature) {
		// The signature is checked before any parsing, so an unverified purchase never reaches
		// buyItemFinished.
		if (!verifySignature(purchaseData, signature)) {
			LogUtil.i(TAG, "purchase signature does not verify");
			return;
		}
		try {
			// Bad JSON is caught below and only logged.
			buyItemFinished(new Purchase(purchaseData, signature));
		} catch (Exception e) {
			LogUtil.e(TAG, "handlePurchase", e);
		}
	}

	private boolean verifySignature(String signedData, String signature) {
		try {
			// The key is decoded from Base64 and rebuilt on every call; it must be an
			// X.509-encoded RSA public key.
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(Base64.decode(_base64EncodeKey, Base64.DEFAULT)));
			Signature sig = Signature.getInstance("SHA1withRSA");
			sig.initVerify(key);
			// The UTF-8 bytes of the JSON, exactly as received, are verified against the
			// Base64-decoded signature.
			sig.update(signedData.getBytes("UTF-8"));
			return sig.verify(Base64.decode(signature, Base64.DEFAULT));
		} catch (Exception e) {
			// a key that does not decode, or a missing or malformed signature, lets nothing pass
			return false;
		}
	}

	/**
	 * Consumes the purchase at the store, so that the item can be bought again.
	 */
	protected void confirmPurchase(Purchase purchase) {
		if (_service == null) {
			LogUtil.i(TAG, "no store bound, cannot consume " + purchase.getOrderId());
			return;
		}
		try {
			// Consuming uses the purchase token; the returned response code is not read, and only
			// exceptions are logged.
			_service.consumePurchase(API_VERSION, getPackageName(), purchase.getToken());
		} catch (Exception e) {
			LogUtil.e(TAG, "confirmPurchase", e);
		}
	}

	protected void logPurchase(String SKU, String orderId) {
		EventTrackerGenerator.get(this).logEvent("purchase", orderId, SKU, 1L);
	}

	/**
	 * Called only with purchases whose signature verified, either from a restore on connection or
	 * from a buy result; both arrive on the main thread.
	 */
	public abstract void buyItemFinished(Purchase purchase);
}
