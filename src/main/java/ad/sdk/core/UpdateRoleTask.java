/*
 * Posts a role-update event. The eleven constructor arguments are kept in fields and copied into a
 * map, with isCreate sent as "1" or "0". The common fields are then added and the map goes to the
 * role path.
 */
package ad.sdk.core;

import android.util.Log;

import java.util.HashMap;

/**
 * 上传角色信息
 */
public final class UpdateRoleTask implements Runnable {
	public final String uid;
	public final String username;
	public final Boolean isCreate;
	public final String gameRoleId;
	public final String gameRoleName;
	public final String gameRoleLevel;
	public final String gameRoleServerId;
	public final String gameRoleServerName;
	public final String gameRoleBalance;
	public final String vipLevel;
	public final String partyName;
	
	/**
	 * Arguments map by position: pram0 is isCreate, pram1 uid, pram2 username, then role id, name,
	 * level, server id, server name, balance, VIP level and party name.
	 */
	public UpdateRoleTask(Boolean pram0, String pram1, String pram2, String pram3, String pram4, String pram5, String pram6, String pram7, String pram8, String pram9, String pram10) {
		isCreate = pram0;
		uid = pram1;
		username = pram2;
		gameRoleId = pram3;
		gameRoleName = pram4;
		gameRoleLevel = pram5;
		gameRoleServerId = pram6;
		gameRoleServerName = pram7;
		gameRoleBalance = pram8;
		vipLevel = pram9;
		partyName = pram10;
	}

	public void run() {
		Log.d(ApiClient.TAG, "uri");
		// isCreate is a boxed Boolean, so a null value throws on unboxing here, before any request
		// is built.
		String bool = isCreate ? "1":"0";

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("uid", uid);
		params.put("username", username);
		params.put("isCreate", bool);
		params.put("gameRoleId", gameRoleId);
		params.put("gameRoleName", gameRoleName);
		params.put("gameRoleLevel", gameRoleLevel);
		params.put("gameRoleServerId", gameRoleServerId);
		params.put("gameRoleServerName", gameRoleServerName);
		params.put("gameRoleBalance", gameRoleBalance);
		params.put("vipLevel", vipLevel);
		params.put("partyName", partyName);
		ApiClient.sendRequest(ApiClient.REQ_ROLE, ApiClient.addCommonParams(params));
	}
}
