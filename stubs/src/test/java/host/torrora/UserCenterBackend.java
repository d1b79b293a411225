// Stand-in for the publisher SDK backend's user-centre paths, registered with TorroraBackend
// (127.0.0.1:18080), on the accounts of TorroraBackend.accounts: user info, password change, e-mail
// and third-party bindings (an account's "email" and "openIds" {"openType:openId": token}), the
// migration code (cdkey) and its redeeming, account trashing/recovery ("trashed"), the server
// agreements that init lists, the Facebook gift events per account and role (gifts), and the
// update file of /download/update.apk (held back while downloadGate is closed).
// Every /v1/auth/ path but bindMail must come with a session of the uid it names.
package host.torrora;

import java.security.SecureRandom;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserCenterBackend {
    public static final Map<String, JSONObject> agreements = new ConcurrentHashMap<>();
    public static final Map<String, JSONArray> gifts = new ConcurrentHashMap<>();
    public static volatile CountDownLatch downloadGate = new CountDownLatch(0);
    private static final SecureRandom random = new SecureRandom();

    public static void register() throws Exception {
        agreements.put("1", new JSONObject().put("agmId", "1").put("title", "Server rules").put("content", "Be fair to other players."));
        TorroraBackend.product.put("nodes", new JSONObject().put("serverInfo", 1).put("deleteAccount", 1).put("removeEmail", 1)
                .put("serverInfoData", new JSONArray().put(new JSONObject().put("id", "1").put("title", "Server rules"))));
        TorroraBackend.route("/v1/auth/getUserInfo", r -> TorroraBackend.ok(new JSONObject().put("uid", account(r).getString("uid"))
                .put("username", account(r).getString("username")).put("email", account(r).optString("email"))));
        TorroraBackend.route("/v1/auth/changePassword", UserCenterBackend::changePassword);
        TorroraBackend.route("/v1/auth/viewMigCode", UserCenterBackend::viewMigCode);
        TorroraBackend.route("/v1/user/actCdKey", UserCenterBackend::actCdKey);
        TorroraBackend.route("/v1/auth/bindMail", UserCenterBackend::bindMail);
        TorroraBackend.route("/v1/auth/userBindOtherSdk", UserCenterBackend::bindOther);
        TorroraBackend.route("/v1/auth/unBindOtherInfo", UserCenterBackend::unbindOther);
        TorroraBackend.route("/v1/auth/cUserTrash", r -> {
            account(r).put("trashed", "1".equals(r.data.optString("tStatus")) ? 1 : 0);
            return TorroraBackend.ok(new JSONObject().put("tStatus", r.data.optString("tStatus")));
        });
        TorroraBackend.route("/v1/user/getServerAgreement", r -> agreements.containsKey(r.data.optString("agmId"))
                ? TorroraBackend.ok(new JSONObject().put("agreement", agreements.get(r.data.optString("agmId"))))
                : TorroraBackend.fail(60, "No such agreement"));
        TorroraBackend.route("/v1/auth/fbActInit", r -> TorroraBackend.ok(gifts(r)));
        TorroraBackend.route("/v1/auth/fbLikeEvent", r -> progress(r, "like", 1));
        TorroraBackend.route("/v1/auth/fbShareEvent", r -> progress(r, "share", "1".equals(r.data.optString("shareStatus")) ? 1 : 0));
        TorroraBackend.route("/v1/auth/fbInviteEvent", r -> progress(r, "invite", Integer.parseInt(r.data.optString("totalUser", "0"))));
        TorroraBackend.route("/v1/auth/fbUserClaimEvent", UserCenterBackend::claim);
        TorroraBackend.route("/download/update.apk", r -> {
            downloadGate.await(10, TimeUnit.SECONDS);
            StringBuilder file = new StringBuilder();
            for (int i = 0; i < 4096; i++) {
                file.append(String.format("%015d\n", i));
            }
            return file;
        });
    }

    /** The account of the request's session; it must be the uid the request names. */
    static JSONObject account(TorroraBackend.Request r) throws Exception {
        String uid = r.uid();
        if (uid == null || !uid.equals(r.data.optString("uid")) || !TorroraBackend.accounts.containsKey(uid)) {
            throw new IllegalStateException("Please log in again");
        }
        return TorroraBackend.accounts.get(uid);
    }

    /** Which logins are bound to the account (1 = bound), as userData.bindInfo. */
    public static JSONObject bindInfo(JSONObject account) throws Exception {
        JSONObject info = new JSONObject().put("email", account.optString("email").isEmpty() ? 0 : 1);
        JSONObject openIds = account.optJSONObject("openIds");
        for (Iterator<String> keys = openIds == null ? null : openIds.keys(); keys != null && keys.hasNext(); ) {
            String type = keys.next().split(":")[0];
            info.put("6".equals(type) ? "facebook" : "8".equals(type) ? "google" : type, 1);
        }
        return info;
    }

    static JSONObject session(JSONObject account) throws Exception {
        String token = TorroraBackend.newSession(account.getString("uid"));
        JSONObject user = new JSONObject().put("uid", account.getString("uid")).put("username", account.getString("username"))
                .put("token", token).put("isGuest", account.getInt("isGuest")).put("bindInfo", bindInfo(account));
        return TorroraBackend.ok(new JSONObject().put("authToken", token).put("userData", user).put("checkRealName", "0"));
    }

    private static Object changePassword(TorroraBackend.Request r) throws Exception {
        JSONObject account = account(r);
        if (!account.optString("password").equals(r.data.optString("oldPassword"))) {
            return TorroraBackend.fail(50, "The old password is wrong");
        }
        account.put("password", r.data.optString("newPassword"));
        return TorroraBackend.ok(new JSONObject());
    }

    private static Object viewMigCode(TorroraBackend.Request r) throws Exception {
        JSONObject account = account(r);
        if (!account.has("cdkey")) {
            account.put("cdkey", String.format("%08d", random.nextInt(100000000)));
        }
        return TorroraBackend.ok(new JSONObject().put("cdkey", account.getString("cdkey")));
    }

    private static Object actCdKey(TorroraBackend.Request r) throws Exception {
        for (JSONObject account : TorroraBackend.accounts.values()) {
            if (account.optString("cdkey").equals(r.data.optString("cdkey")) && !account.optString("cdkey").isEmpty()) {
                return session(account);
            }
        }
        return TorroraBackend.fail(51, "This migration code is not valid");
    }

    /** A guest account becomes the e-mail's account: the code is the one sent with sendType 2. */
    private static Object bindMail(TorroraBackend.Request r) throws Exception {
        // The account binder sends this one without the session, with the uid alone.
        JSONObject account = TorroraBackend.accounts.get(r.data.optString("uid"));
        if (account == null) {
            return TorroraBackend.fail(32, "Please log in again");
        }
        String email = r.data.optString("email");
        if (LoginBackend.find(email) != null) {
            return TorroraBackend.fail(21, "This e-mail is already registered");
        }
        String code = r.data.optString("code");
        if (code.isEmpty() || !code.equals(LoginBackend.codes.get("2:" + email)) || LoginBackend.codes.remove("2:" + email) == null) {
            return TorroraBackend.fail(23, "Wrong verification code");
        }
        account.put("email", email).put("username", email).put("password", r.data.optString("password")).put("isGuest", 0);
        return session(account);
    }

    private static Object bindOther(TorroraBackend.Request r) throws Exception {
        JSONObject account = account(r);
        String key = r.data.optString("openType") + ":" + r.data.optString("userOpenId");
        for (JSONObject other : TorroraBackend.accounts.values()) {
            if (other.getJSONObject("openIds").has(key)) {
                return TorroraBackend.fail(31, "This account is bound to another user");
            }
        }
        account.getJSONObject("openIds").put(key, r.data.optString("access_token"));
        return TorroraBackend.ok(bindInfo(account));
    }

    private static Object unbindOther(TorroraBackend.Request r) throws Exception {
        JSONObject account = account(r);
        String openType = r.data.optString("openType");
        if ("13".equals(openType)) {
            if (!account.optString("email").equals(r.data.optString("userOpenId"))) {
                return TorroraBackend.fail(52, "This e-mail is not bound");
            }
            account.remove("email");
        } else if (account.getJSONObject("openIds").remove(openType + ":" + r.data.optString("userOpenId")) == null) {
            return TorroraBackend.fail(52, "This account is not bound");
        }
        return TorroraBackend.ok(bindInfo(account));
    }

    /** The gifts of the account's role: one like, one share and one invite of 3 friends. */
    static JSONArray gifts(TorroraBackend.Request r) throws Exception {
        String key = account(r).getString("uid") + ":" + r.data.optString("serverInfo") + ":" + r.data.optString("roleInfo");
        if (!gifts.containsKey(key)) {
            JSONArray list = new JSONArray();
            String[][] acts = {{"1", "like", "Like our page", "1"}, {"2", "share", "Share the game", "1"}, {"3", "invite", "Invite 3 friends", "3"}};
            for (String[] act : acts) {
                list.put(new JSONObject().put("actId", act[0]).put("actType", act[1]).put("title", act[2]).put("desc", act[2])
                        .put("fburl", "https://facebook.example/page").put("curNum", 0).put("totalNum", Integer.parseInt(act[3])).put("claimStatus", 0));
            }
            gifts.put(key, list);
        }
        return gifts.get(key);
    }

    private static Object progress(TorroraBackend.Request r, String type, int count) throws Exception {
        JSONArray list = gifts(r);
        for (int i = 0; i < list.length(); i++) {
            JSONObject act = list.getJSONObject(i);
            if (type.equals(act.getString("actType"))) {
                act.put("curNum", Math.min(act.getInt("totalNum"), act.getInt("curNum") + count));
            }
        }
        return TorroraBackend.ok(list);
    }

    private static Object claim(TorroraBackend.Request r) throws Exception {
        JSONArray list = gifts(r);
        for (int i = 0; i < list.length(); i++) {
            JSONObject act = list.getJSONObject(i);
            if (act.getString("actId").equals(r.data.optString("actId"))) {
                if (act.getInt("curNum") < act.getInt("totalNum") || act.getInt("claimStatus") == 1) {
                    return TorroraBackend.fail(70, "This gift cannot be claimed");
                }
                act.put("claimStatus", 1);
                return TorroraBackend.ok(list);
            }
        }
        return TorroraBackend.fail(71, "No such gift");
    }
}
