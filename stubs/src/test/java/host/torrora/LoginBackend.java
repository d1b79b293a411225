// Stand-in for the publisher SDK backend's account paths, registered with TorroraBackend
// (127.0.0.1:18080). Accounts live in TorroraBackend.accounts (uid -> {uid, username, password,
// isGuest, openIds}); a login answers a session {authToken, userData{uid, username, token, isGuest, trashed, bindInfo},
// checkRealName} whose token is a new TorroraBackend session. E-mail codes are kept in codes
// ("sendType:email" -> 6 digits), the last one sent to each address in mailed; a register (type 1) or
// reset (type 4) must give the code sent for it. /v1/user/autoLogin renews a saved session of the same
// account; /v1/user/registerVisitor answers the same guest account to the same device id.
package host.torrora;

import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class LoginBackend {
    public static final Map<String, String> codes = new ConcurrentHashMap<>();
    public static final Map<String, String> mailed = new ConcurrentHashMap<>();
    public static String agreement = "User agreement: play fair and keep your account safe.";
    private static final AtomicInteger nextUid = new AtomicInteger(100000);
    private static final SecureRandom random = new SecureRandom();

    public static void register() {
        TorroraBackend.route("/v1/user/loginByName", LoginBackend::loginByName);
        TorroraBackend.route("/v1/user/registerVisitor", LoginBackend::registerVisitor);
        TorroraBackend.route("/v1/user/registerUser", LoginBackend::registerUser);
        TorroraBackend.route("/v1/user/sendCodeByEmail", LoginBackend::sendCode);
        TorroraBackend.route("/v1/user/findPassByEmail", LoginBackend::findPass);
        TorroraBackend.route("/v1/user/userLoginByOtherSdk", r -> otherSdk(r, null));
        TorroraBackend.route("/v1/auth/cksnslogin", r -> otherSdk(r, r.uid()));
        TorroraBackend.route("/v1/user/ckRegVistor", r -> TorroraBackend.ok(new JSONObject().put("canRegister", 1)));
        TorroraBackend.route("/v1/system/getAgreement", r -> TorroraBackend.ok(new JSONObject().put("agreement", agreement)));
        TorroraBackend.route("/v1/user/autoLogin", LoginBackend::autoLogin);
    }

    public static JSONObject find(String username) {
        for (JSONObject account : TorroraBackend.accounts.values()) {
            if (account.optString("username").equals(username)) {
                return account;
            }
        }
        return null;
    }

    private static JSONObject create(String username, String password, boolean guest) throws Exception {
        String uid = String.valueOf(nextUid.getAndIncrement());
        JSONObject account = new JSONObject().put("uid", uid).put("username", username)
                .put("password", password).put("isGuest", guest ? 1 : 0).put("openIds", new JSONObject());
        TorroraBackend.accounts.put(uid, account);
        return account;
    }

    private static JSONObject session(JSONObject account) throws Exception {
        String token = TorroraBackend.newSession(account.getString("uid"));
        JSONObject user = new JSONObject().put("uid", account.getString("uid")).put("username", account.getString("username"))
                .put("token", token).put("isGuest", account.getInt("isGuest")).put("trashed", account.optInt("trashed"))
                .put("bindInfo", UserCenterBackend.bindInfo(account));
        return TorroraBackend.ok(new JSONObject().put("authToken", token).put("userData", user).put("checkRealName", "0"));
    }

    private static Object registerVisitor(TorroraBackend.Request r) throws Exception {
        for (JSONObject account : TorroraBackend.accounts.values()) {
            if (account.getInt("isGuest") == 1 && !r.deviceId().isEmpty() && r.deviceId().equals(account.optString("deviceId"))) {
                return session(account);
            }
        }
        return session(create("guest" + nextUid.get(), "", true).put("deviceId", r.deviceId()));
    }

    private static Object loginByName(TorroraBackend.Request r) throws Exception {
        JSONObject account = find(r.data.optString("username"));
        if (account == null) {
            return TorroraBackend.fail(10, "This account does not exist");
        }
        if (!account.getString("password").equals(r.data.optString("password"))) {
            return TorroraBackend.fail(11, "Wrong password");
        }
        return session(account);
    }

    private static boolean takeCode(String type, String email, String code) {
        return code != null && code.equals(codes.get(type + ":" + email)) && codes.remove(type + ":" + email) != null;
    }

    private static Object sendCode(TorroraBackend.Request r) throws Exception {
        String email = r.data.optString("email");
        String type = r.data.optString("sendType");
        if (!email.contains("@")) {
            return TorroraBackend.fail(20, "Invalid e-mail");
        }
        if ("1".equals(type) && find(email) != null) {
            return TorroraBackend.fail(21, "This e-mail is already registered");
        }
        if ("4".equals(type) && find(email) == null) {
            return TorroraBackend.fail(22, "This e-mail is not registered");
        }
        codes.put(type + ":" + email, String.format("%06d", random.nextInt(1000000)));
        mailed.put(email, codes.get(type + ":" + email));
        return TorroraBackend.ok(new JSONObject().put("expires_in", "300"));
    }

    private static Object registerUser(TorroraBackend.Request r) throws Exception {
        String email = r.data.optString("username");
        if (find(email) != null) {
            return TorroraBackend.fail(21, "This e-mail is already registered");
        }
        if (!takeCode("1", email, r.data.optString("vcode", null))) {
            return TorroraBackend.fail(23, "Wrong verification code");
        }
        return session(create(email, r.data.optString("password"), false));
    }

    private static Object findPass(TorroraBackend.Request r) throws Exception {
        JSONObject account = find(r.data.optString("email"));
        if (account == null || !takeCode("4", account.getString("username"), r.data.optString("code"))) {
            return TorroraBackend.fail(23, "Wrong verification code");
        }
        account.put("password", r.data.optString("newPassword"));
        return session(account);
    }

    /** A third-party id logs in its account, made on first use; with a uid it must be that account. */
    private static Object otherSdk(TorroraBackend.Request r, String uid) throws Exception {
        String key = r.data.optString("openType") + ":" + r.data.optString("userOpenId");
        if (r.data.optString("userOpenId").isEmpty() || r.data.optString("access_token").isEmpty()) {
            return TorroraBackend.fail(30, "Third-party sign-in failed");
        }
        for (JSONObject account : TorroraBackend.accounts.values()) {
            if (account.optJSONObject("openIds") != null && account.getJSONObject("openIds").has(key)) {
                if (uid != null && !uid.equals(account.getString("uid"))) {
                    return TorroraBackend.fail(31, "This account is bound to another user");
                }
                return session(account);
            }
        }
        JSONObject account = uid != null ? TorroraBackend.accounts.get(uid) : create(key, "", false);
        if (account == null) {
            return TorroraBackend.fail(32, "Please log in again");
        }
        if (!account.has("openIds")) {
            account.put("openIds", new JSONObject());
        }
        account.getJSONObject("openIds").put(key, r.data.optString("access_token"));
        return session(account);
    }

    private static Object autoLogin(TorroraBackend.Request r) throws Exception {
        String uid = TorroraBackend.sessions.get(r.data.optString("authToken"));
        JSONObject account = uid == null ? null : TorroraBackend.accounts.get(uid);
        if (account == null || !(account.getString("uid").equals(r.data.optString("username"))
                || account.getString("username").equals(r.data.optString("username")))) {
            return TorroraBackend.fail(40, "Your login has expired, please log in again");
        }
        return session(account);
    }
}
