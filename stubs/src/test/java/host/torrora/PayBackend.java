// Stand-in for the publisher SDK backend's pay paths, registered with TorroraBackend (127.0.0.1:18080),
// and the official recharge page URL of its init data:
// /v1/auth/jianchaLayLx answers the payment way of the product's init data for a logged-in user,
// /v1/auth/createOrder issues an order number for a known account and keeps the order in
// TorroraBackend.orders, /v1/user/postGooglePlayVerify checks a Google Play purchase against its
// order (product, developer payload = order number, paid state, one purchase per order) and marks
// the order paid.
package host.torrora;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class PayBackend {
    private static final AtomicInteger orderCount = new AtomicInteger();

    public static void register() throws Exception {
        TorroraBackend.product.put("officialRechargeUrl", "http://127.0.0.1:" + TorroraBackend.PORT + "/recharge");
        TorroraBackend.route("/v1/auth/jianchaLayLx", PayBackend::payWay);
        TorroraBackend.route("/v1/auth/createOrder", PayBackend::createOrder);
        TorroraBackend.route("/v1/user/postGooglePlayVerify", PayBackend::verify);
    }

    private static Object payWay(TorroraBackend.Request r) throws Exception {
        if (r.uid() == null) {
            return TorroraBackend.fail(401, "not logged in");
        }
        JSONObject product = TorroraBackend.product;
        return TorroraBackend.ok(new JSONObject()
                .put("othpy_type", product.optString("otherpayType"))
                .put("firstPy", product.optString("payFast"))
                .put("apiUrlH5", product.optString("apiUrlH5")));
    }

    private static Object createOrder(TorroraBackend.Request r) throws Exception {
        if (!TorroraBackend.accounts.containsKey(r.data.optString("uid"))) {
            return TorroraBackend.fail(2, "unknown user");
        }
        if (r.data.optString("goodsId").isEmpty() || r.data.optString("productOrderNo").isEmpty()) {
            return TorroraBackend.fail(3, "goodsId and productOrderNo are required");
        }
        String orderNo = String.format("QG%06d", orderCount.incrementAndGet());
        JSONObject order = new JSONObject(r.data.toString()).put("orderNo", orderNo).put("status", "created");
        TorroraBackend.orders.put(orderNo, order);
        return TorroraBackend.ok(new JSONObject().put("orderNo", orderNo));
    }

    private static Object verify(TorroraBackend.Request r) throws Exception {
        JSONObject order = TorroraBackend.orders.get(r.data.optString("orderNum"));
        if (order == null) {
            return TorroraBackend.fail(4, "no such order");
        }
        JSONObject purchase = new JSONObject(r.data.optString("purchaseData"));
        String token = purchase.optString("purchaseToken");
        if (!purchase.optString("productId").equals(order.optString("goodsId"))
                || !purchase.optString("developerPayload").equals(order.optString("orderNo"))
                || purchase.optInt("purchaseState", -1) != 0) {
            return TorroraBackend.fail(5, "purchase does not match the order");
        }
        synchronized (order) {
            if (order.has("purchaseToken") && !order.optString("purchaseToken").equals(token)) {
                return TorroraBackend.fail(6, "order already paid");
            }
            order.put("purchaseToken", token).put("status", "paid");
        }
        return TorroraBackend.ok(new JSONObject().put("message", "AsyRequestSuccess " + order.optString("orderNo")));
    }
}
