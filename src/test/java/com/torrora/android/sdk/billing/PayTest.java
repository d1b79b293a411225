package com.torrora.android.sdk.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.android.vending.billing.PlayStore;
import com.torrora.android.sdk.activity.OfficialRechargeActivity;
import com.torrora.android.sdk.res.StringIds;
import com.torrora.android.sdk.service.UserInfoManager;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.GameHost;
import host.NativeGame;
import host.Servers;
import host.torrora.TorroraBackend;
import host.tracking.TrackingServers;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    private final GameHost host = new GameHost();
    private String uid;

    @Before
    public void startGameAndLogIn() throws Exception {
        Servers.startAll();
        host.launch();
        host.call("init");
        host.call("login");
        host.call("click hw_guest_button");
        host.call("click hw_guest_tips_skip");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        host.settle();
        assertTrue(NativeGame.calls.toString(), NativeGame.calls.toString().contains("callback(2, "));
        uid = UserInfoManager.Holder.instance.session.userData.getUid();
        NativeGame.calls.clear();
    }

    /** Settles the app until the game has a pay result, and returns it as "code json". */
    private String payResult() throws Exception {
        for (int i = 0; i < 100; i++) {
            for (String call : NativeGame.calls.toArray(new String[0])) {
                if (call.matches("callback\\((8|9|10), .*")) {
                    NativeGame.calls.remove(call);
                    return call.substring("callback(".length(), call.length() - 1);
                }
            }
            Thread.sleep(50);
            host.settle();
        }
        throw new AssertionError("no pay result; native calls " + NativeGame.calls);
    }

    private static JSONObject order(String transactionId) {
        for (JSONObject order : TorroraBackend.orders.values()) {
            if (order.optString("productOrderNo").equals(transactionId)) {
                return order;
            }
        }
        throw new AssertionError("no order for " + transactionId);
    }

    @Test
    public void chargeTheStoreLeavesUnpaidEndsCancelled() throws Exception {
        host.call("charge product_id=p1 product_name=Gems transaction_id=pay-t1 price=0.99 rid=r1 role_name=Hero sec_name=S1 level=3");
        String result = payResult();
        assertTrue(NativeGame.calls.toString(), NativeGame.calls.toString().contains("HXAppChongqian("));
        assertTrue(result, result.startsWith("10, "));
        assertEquals("p1", new JSONObject(result.substring(4)).getString("product_id"));
        JSONObject order = order("pay-t1");
        assertEquals("p1", order.getString("goodsId"));
        assertEquals("created", order.getString("status"));
    }

    @Test
    public void chargePaidInTheStoreIsVerifiedConsumedAndReported() throws Exception {
        PlayStore.payNextPurchase();
        host.call("charge product_id=p2 product_name=Gems transaction_id=pay-t2 price=1.99 currency_type=EUR ext=x2 rid=r1 level=3");
        String result = payResult();
        assertTrue(result, result.startsWith("8, "));
        JSONObject paid = new JSONObject(result.substring(3));
        JSONObject order = order("pay-t2");
        assertEquals("paid", order.getString("status"));
        assertEquals("pay-t2", paid.getString("orderId"));
        assertEquals(order.getString("orderNo"), paid.getString("sdkOrderId"));
        assertEquals("x2", paid.getString("extParams"));
        assertEquals("p2", paid.getString("product_id"));
        JSONObject adjust = TrackingServers.await(TrackingServers.adjust, r -> "pay-t2".equals(r.body.optString("order_id")), 20000).body;
        assertEquals("adj_purchase_token EUR", adjust.getString("event_token") + " " + adjust.getString("currency"));
        assertEquals(1.99, adjust.getDouble("revenue"), 1e-9);
        assertTrue(GooglePlayHelper.billingClient.queryPurchases("inapp").getPurchasesList().isEmpty());
    }

    @Test
    public void chargeWithAMissingKeyFailsWithoutAnOrder() throws Exception {
        int orders = TorroraBackend.orders.size();
        for (String call : new String[]{"charge product_id=p3 transaction_id=pay-t3", "charge product_id= transaction_id=pay-t3 price=1",
                "charge product_id=p3 price=1"}) {
            host.call(call);
            String result = payResult();
            assertTrue(result, result.startsWith("9, "));
            assertEquals("invalid arguments!!", new JSONObject(result.substring(3)).getString("msg"));
        }
        assertEquals(orders, TorroraBackend.orders.size());
    }

    @Test
    public void ownedPurchaseOfAnEarlierOrderIsVerifiedAndConsumedWhenBillingStartsAgain() throws Exception {
        host.call("charge product_id=p5 product_name=Gems transaction_id=pay-t5 price=4.99 ext=x5 rid=r1 level=3");
        assertTrue(payResult().startsWith("10, "));
        String orderNo = order("pay-t5").getString("orderNo");
        Application app = RuntimeEnvironment.getApplication();
        PlayStore.purchase(app.getPackageName(), "p5", "inapp", orderNo, uid);

        host.call("charge product_id=p6 product_name=Gems transaction_id=pay-t6 price=0.99 rid=r1 level=3");
        String result = payResult();
        assertTrue(result, result.startsWith("8, "));
        JSONObject paid = new JSONObject(result.substring(3));
        assertEquals("pay-t5", paid.getString("orderId"));
        assertEquals(orderNo, paid.getString("sdkOrderId"));
        assertEquals("p5", paid.getString("product_id"));
        assertEquals("paid", order("pay-t5").getString("status"));
        assertTrue(GooglePlayHelper.billingClient.queryPurchases("inapp").getPurchasesList().isEmpty());
    }

    private static OfficialRechargeActivity rechargePage(int clause) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OfficialRechargeActivity.class).putExtra("clause", clause);
        return Robolectric.buildActivity(OfficialRechargeActivity.class, intent).setup().get();
    }

    @Test
    public void officialRechargePageShowsTheInitRechargeUrlOrAClause() throws Exception {
        OfficialRechargeActivity page = rechargePage(0);
        assertEquals(TorroraBackend.product.getString("officialRechargeUrl"), shadowOf(page.webView).getLastLoadedUrl());
        assertEquals(View.GONE, page.scrollView.getVisibility());
        int[][] clauses = {{1, StringIds.clauseOneTitle, StringIds.clauseOneContent}, {2, StringIds.clauseTwoTitle, StringIds.clauseTwoContent}};
        for (int[] clause : clauses) {
            page = rechargePage(clause[0]);
            assertEquals(View.GONE, page.webView.getVisibility());
            assertEquals(page.getString(clause[1]), page.clauseText.getText().toString());
            assertEquals(page.getString(clause[2]), page.agreeText.getText().toString());
        }
    }
}
