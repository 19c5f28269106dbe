package com.talratro.sdk;


import com.peldalin.sdk.plugin.PluginManager;
import com.peldalin.sdk.plugin.interfaces.modelinterface.LoginModelInterface;

import java.util.HashMap;
import java.util.Map;

/**
 * Signs in with a third party's openid and nick name through the login module, on the API thread.
 * The result reaches the game through the login module's LoginCallback.
 */
final class LoginWithInfoRunnable implements Runnable{
	
	final String openid;
	final String nickName;
	final Map<String, Object> params;
	
	LoginWithInfoRunnable(String openid,String nickName,Map<String, Object> params){
		this.openid = openid;
		this.nickName = nickName;
		this.params = params;
	}

	@Override
	public final void run() {
		Map<String, Object> map = new HashMap<String, Object>();
		if(params != null){
			map.putAll(params);
		}
		map.put("openid", openid);
		map.put("nickName", nickName);
		((LoginModelInterface)PluginManager.getInstance(null).getPlugin("basic_service")).loginByThird(map, null);
	}
}
