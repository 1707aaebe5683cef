/*
 * Robolectric tests of billing. A Store binder replaces the Play service through the shadow
 * application's bindService, and real RSA key pairs sign the purchase JSON, so the key check runs
 * for real. KeyedActivity exposes what passes the check, while AppActivity is driven through its
 * verification server with local HTTP servers that accept, reject or fail. Each test starts
 * activities through start(), which idles the main looper so the service connection and restore
 * finish, then clears the shadow's recorded calls.
 */
package com.game.billing;

import static com.game.pop.AppActivityTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;

import com.game.pop.AppActivity;
import com.game.pop.R;
import com.game.pop.ShadowAppActivity;
import com.game.server.VerifyServer;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Buying, the key check, restoring, and verifying with the server stand-in before consuming. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAppActivity.class)
public class BillingTest {

    /**
     * Two independent pairs: purchases signed with OTHER_KEYS must fail against the KEYS public
     * key.
     */
    private static final KeyPair KEYS = newKeyPair();
    private static final KeyPair OTHER_KEYS = newKeyPair();
    /**
     * Order GPA.1 for SKU gem, with payload p1 and token tok1, the values the assertions look for.
     */
    private static final String PURCHASE = "{\"orderId\":\"GPA.1\",\"packageName\":\"com.game.pop\","
            + "\"productId\":\"gem\",\"developerPayload\":\"p1\",\"purchaseToken\":\"tok1\"}";

    /** A test's own activity with the test's key, recording what passes the key check. */
    public static class KeyedActivity extends PurchaseOfflineActivity {
        /**
         * Filled by the Purchase hook, which PurchaseActivity calls only after a signature
         * verifies.
         */
        final List<Purchase> finished = new ArrayList<>();

        public KeyedActivity() {
            // Request code 7, with the KEYS public key in Base64 without line breaks.
            super(Base64.encodeToString(KEYS.getPublic().getEncoded(), Base64.NO_WRAP), 7);
        }

        @Override
        public void buyItemFinished(Purchase purchase) {
            finished.add(purchase);
        }

        /**
         * Left empty, so this activity records only through the Purchase hook.
         */
        @Override
        protected void buyItemFinished(String SKU, String orderId, String payload) {
        }
    }

    /** The Play Store, bound by this test's own code. */
    static class Store extends com.android.vending.billing.IInAppBillingService.Stub {
        final ArrayList<String> ownedData = new ArrayList<>();
        final ArrayList<String> ownedSignatures = new ArrayList<>();

        public int isBillingSupported(int apiVersion, String packageName, String type) {
            // 0 is the store's success code, so billing counts as supported.
            return 0;
        }

        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
            // No RESPONSE_CODE is put; Bundle.getInt then reads 0, which buyItem takes as success.
            Bundle bundle = new Bundle();
            bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0,
                    new Intent("buy " + sku + " " + payload), PendingIntent.FLAG_IMMUTABLE));
            return bundle;
        }

        public Bundle getPurchases(int apiVersion, String packageName, String type, String token) {
            // Here too, restorePurchases reads the missing RESPONSE_CODE as 0 and goes on to the
            // two lists.
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", ownedData);
            bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", ownedSignatures);
            return bundle;
        }

        public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
            // Consumption shows only through this entry in the shared call list.
            ShadowAppActivity.calls.add("consume " + purchaseToken);
            return 0;
        }
    }

    private final Store _store = new Store();
    private final List<VerifyServer> _servers = new ArrayList<>();

    @Before
    public void bindStore() {
        // Any bindService from the application gets this stub, so binding during activity setup
        // connects to this store.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName("com.android.vending", "Billing"), _store);
    }

    @After
    public void stopServers() {
        // Servers started by server() are stopped after each test, whether it passed or failed.
        for (VerifyServer server : _servers) {
            server.stop();
        }
    }

    private static KeyPair newKeyPair() {
        try {
            return KeyPairGenerator.getInstance("RSA").generateKeyPair();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Mirrors verifySignature: SHA1withRSA over the UTF-8 bytes, then Base64 without wrapping.
     */
    private static String sign(PrivateKey key, String data) throws Exception {
        Signature signature = Signature.getInstance("SHA1withRSA");
        signature.initSign(key);
        signature.update(data.getBytes("UTF-8"));
        return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
    }

    /**
     * Builds the extras that onActivityResult reads, with PURCHASE signed by the given key.
     */
    private static Intent result(PrivateKey key) throws Exception {
        return new Intent().putExtra("INAPP_PURCHASE_DATA", PURCHASE)
                .putExtra("INAPP_DATA_SIGNATURE", sign(key, PURCHASE));
    }

    private static <T extends Activity> T start(Class<T> type) {
        T activity = Robolectric.buildActivity(type).setup().get();
        // Idling runs the posted service connection, so any restore finishes before the calls are
        // cleared.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAppActivity.calls.clear();
        return activity;
    }

    @Test
    public void buyStartsTheStoreAndOnlyAVerifiedPurchaseFinishes() throws Exception {
        // Of the three results only the first counts: the second fails the key check, and the
        // third is dropped for RESULT_CANCELED before any check.
        KeyedActivity activity = start(KeyedActivity.class);
        activity.buyItem("gem", "p1");
        // The buy screen was started with the request code 7 given to the constructor.
        assertEquals(7, shadowOf(activity).getLastIntentSenderRequest().requestCode);

        activity.onActivityResult(7, Activity.RESULT_OK, result(KEYS.getPrivate()));
        activity.onActivityResult(7, Activity.RESULT_OK, result(OTHER_KEYS.getPrivate()));
        activity.onActivityResult(7, Activity.RESULT_CANCELED, result(KEYS.getPrivate()));
        assertEquals(1, activity.finished.size());
        assertEquals("gem", activity.finished.get(0).getSku());
        assertEquals("tok1", activity.finished.get(0).getToken());

        // AppActivity's placeholder key lets no purchase pass
        AppActivity app = start(AppActivity.class);
        ((PurchaseActivity) app).onActivityResult(10001, Activity.RESULT_OK, result(KEYS.getPrivate()));
        // No dialog means the purchase never reached AppActivity's server verification.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void ownedPurchasesThatVerifyAreRestoredAtStart() throws Exception {
        // Both signatures are made over the GPA.1 text, while the second data reads GPA.2, so on
        // restore only the first entry verifies.
        _store.ownedData.add(PURCHASE);
        _store.ownedSignatures.add(sign(KEYS.getPrivate(), PURCHASE));
        _store.ownedData.add(PURCHASE.replace("GPA.1", "GPA.2"));
        _store.ownedSignatures.add(sign(KEYS.getPrivate(), PURCHASE));
        KeyedActivity activity = start(KeyedActivity.class);
        assertEquals(1, activity.finished.size());
        assertEquals("GPA.1", activity.finished.get(0).getOrderId());
    }

    /** Hands the purchase, signed with the key given, to AppActivity's verification and waits. */
    private AppActivity verify(String url, PrivateKey key) throws Exception {
        AppActivity activity = start(AppActivity.class);
        // Points verification at the given URL before the purchase is handed in.
        activity.VERIFY_URL_DEFAULT = url;
        activity.buyItemFinished(new Purchase(PURCHASE, sign(key, PURCHASE)));
        Dialog loading = ShadowDialog.getLatestDialog();
        // No dialog means no server round trip was made, as for an order already recorded.
        if (loading != null) {
            assertEquals(activity.getString(R.string.purchase_verifying_tip),
                    shadowOf((AlertDialog) loading).getMessage().toString());
            // Polls up to 500 times at 10 ms, about five seconds, and idles the main looper so the
            // server's answer is delivered.
            for (int i = 0; i < 500 && loading.isShowing(); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertFalse(loading.isShowing());
        }
        return activity;
    }

    private String server() throws Exception {
        // Port 0 lets the system choose a free port; the server checks signatures against the KEYS
        // public key.
        VerifyServer server = new VerifyServer(
                Base64.encodeToString(KEYS.getPublic().getEncoded(), Base64.NO_WRAP), 0);
        _servers.add(server);
        return server.getUrl();
    }

    @Test
    public void verifiedPurchaseIsGivenLoggedRecordedAndConsumed() throws Exception {
        verify(server(), KEYS.getPrivate());
        // An accepted purchase reaches the native hook once and is consumed by its token, with one
        // dialog shown in all.
        assertEquals(List.of("buyItemFinished gem GPA.1 p1", "consume tok1"), ShadowAppActivity.calls);
        assertTrue(logs("UMGameAgent").contains("onEvent purchase {__ct__=1, action=gem, label=GPA.1}"));
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // a restart still knows the order
        start(AppActivity.class);
        // The new activity still sees GPA.1, because DataProvider keeps order ids in shared
        // preferences.
        assertTrue(DataProvider.getDP().isExist("GPA.1"));
    }

    @Test
    public void purchaseTheServerRejectsGivesNothing() throws Exception {
        // Signed with the other key, so the server rejects it and nothing is consumed or recorded.
        verify(server(), OTHER_KEYS.getPrivate());
        assertEquals(List.of(), ShadowAppActivity.calls);
        assertFalse(DataProvider.getDP().isExist("GPA.1"));
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void unreachableServerOrBadAnswerShowsTheAlert() throws Exception {
        VerifyServer stopped = new VerifyServer(
                Base64.encodeToString(KEYS.getPublic().getEncoded(), Base64.NO_WRAP), 0);
        // Stopped at once, so its URL cannot be reached.
        stopped.stop();
        HttpServer bad = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A length of -1 sends the 500 status with no body.
        bad.createContext("/500", exchange -> exchange.sendResponseHeaders(500, -1));
        bad.createContext("/text", exchange -> {
            // Status 200 with a two-byte body that is not a verification answer.
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("ok".getBytes());
            exchange.close();
        });
        bad.start();
        String base = "http://127.0.0.1:" + bad.getAddress().getPort();
        try {
            // Each of the three failures must end in the error alert, with nothing given or
            // consumed.
            for (String url : List.of(stopped.getUrl(), base + "/500", base + "/text")) {
                // Resetting keeps the previous round's alert from being read as this round's.
                ShadowDialog.reset();
                AppActivity activity = verify(url, KEYS.getPrivate());
                Dialog alert = ShadowDialog.getLatestDialog();
                assertTrue(url, alert.isShowing());
                assertEquals(activity.getString(R.string.purchase_verify_error_message),
                        shadowOf((AlertDialog) alert).getMessage().toString());
                assertEquals(List.of(), ShadowAppActivity.calls);
            }
        } finally {
            bad.stop(0);
        }
    }

    @Test
    public void recordedOrderIsConsumedAtOnce() throws Exception {
        start(AppActivity.class);
        // Recorded before the purchase arrives, so the order is consumed without asking the server
        // at port 1, and no dialog shows.
        DataProvider.getDP().add("GPA.1");
        verify("http://127.0.0.1:1/never", KEYS.getPrivate());
        assertEquals(List.of("consume tok1"), ShadowAppActivity.calls);
        assertEquals(null, ShadowDialog.getLatestDialog());
    }
}
