/*
 * Holds string constants for event names, login keys, channel identifiers and parameter names.
 * Interface fields are implicitly public static final, so any class that implements IFunction can
 * use them unqualified.
 */
package com.talratro.sdk;

public interface IFunction {
	/**微信key**/
	public static final String KEY_WECHAT = "wechat";
	/**QQkey**/
	public static final String KEY_QQ = "qq";
	/**从悠龙快速登陆进来**/
	public static final String CHANNEL_YOULONG = "youlong";
	/**从百度快速登陆进来**/
	public static final String CHANNEL_BAIDU = "baidu";
	/**从应用宝快速登陆进来**/
	public static final String CHANNEL_YYB = "yyb";
	/**角色创建**/
	public static final String ENVENT_ROLE_CREATE = "createrole";
	/**角色等级提升**/
	public static final String ENVENT_ROLE_LEVELUP = "levelup";
	/**角色进入游戏**/
	public static final String ENVENT_ROLE_ENTER_SERVER = "enterServer";
	/**角色昵称变更**/
	public static final String ENVENT_ROLE_NICKNAME_CHANGE = "nickNameChange";
	/**账号管理页面**/
	public static final String AccountManagerView = "AccountManager";
	/**
	 * Name of the anti-addiction query, kept beside the event keys above.
	 */
	public static final String ANTI_ADDICTION_QUERY = "antiAddictionQuery";
	public static final String PARAM_LOGIN_TYPE = "loginType";
	
}
