/*
 * Verifies a completed purchase against a server before handing it to the subclass. An order id
 * not yet in DataProvider triggers a blocking progress dialog and a PurchaseVerifyTask; on success
 * the subclass callback runs, the purchase is logged, the order id is stored and the purchase is
 * confirmed. An order id already stored goes straight to confirmation.
 */
package com.game.billing;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import com.game.pop.R;

public abstract class PurchaseOfflineActivity extends PurchaseActivity {

	public PurchaseOfflineActivity(String base64EncodeKey,
			int purchaseRequestCode) {
		super(base64EncodeKey, purchaseRequestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initPurchase();
	}

	private ProgressDialog _progressDialog = null;
	
	protected String VERIFY_URL_DEFAULT = "https://purchase.example/main/Verify.php";

	/**
	 * Subclasses override this to send verification to a different URL.
	 */
	protected String getVerifyUrl() {
		return VERIFY_URL_DEFAULT;
	}

	@Override
	public void buyItemFinished(final Purchase purchase) {
		final String orderId = purchase.getOrderId();
		// 订单号已记录的话，肯定是已经验证过了
		if (!DataProvider.getDP().isExist(orderId)) {
			// 首先显示UI
			showLoading();
			// 然后校验订单
			PurchaseVerifyTask task = new PurchaseVerifyTask(purchase, getVerifyUrl(), new PurchaseVerifyTask.VerifyListener() {
				@Override
				public void onVerifyFinished(ErrorType type) {
					// The listener runs on the UI thread after the task finishes, so dialogs can
					// be changed here.
					hideLoading();
					// SERVER_VERIFY_ERROR ends silently with the purchase left unconfirmed;
					// TIMEOUT and UNKNOWN show an error alert instead.
					if (type == ErrorType.NONE) {
						String SKU = purchase.getSku();
						String payload = purchase.getDeveloperPayload();
						buyItemFinished(SKU, orderId, payload);
						// 计费，使用订单号作为key
						logPurchase(SKU, orderId);
						// 保存已被验证过
						DataProvider.getDP().add(orderId);
						// 确认订单
						confirmPurchase(purchase);
					} else if (type != ErrorType.SERVER_VERIFY_ERROR) {
						// TODO: 可以作一些重试策略，进行重试
						//       只是网络错误时，重试。
						alertVerifyingError();
					}
				}
			});
			task.execute();
		} else {
			confirmPurchase(purchase);
		}
	}

	private void showLoading() {
		// Dismissing any earlier dialog first keeps at most one on screen.
		if (_progressDialog != null) {
			_progressDialog.dismiss();
		}
		// Indeterminate and not cancelable, so the user waits until hideLoading runs.
		_progressDialog = ProgressDialog.show(this, "",
				getString(R.string.purchase_verifying_tip), true, false);
	}

	private void hideLoading() {
		if (_progressDialog != null) {
			_progressDialog.dismiss();
			_progressDialog = null;
		}
	}

	void alertVerifyingError() {
		AlertDialog.Builder bld = new AlertDialog.Builder(this);
		bld.setMessage(R.string.purchase_verify_error_message);
		bld.setCancelable(false);
		bld.setPositiveButton(android.R.string.ok, null);
		bld.create().show();
	}

	protected abstract void buyItemFinished(String SKU, String orderId, String payload);

}
