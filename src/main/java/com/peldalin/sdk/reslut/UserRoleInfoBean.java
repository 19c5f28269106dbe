/*
 * Carries one game role's details as public string fields that default to empty, except
 * extraJsonStr, which starts as an empty JSON object. toString serializes the whole object with
 * Gson.
 */
package com.peldalin.sdk.reslut;

import com.google.gson.Gson;
import com.peldalin.sdk.lib.internal.SdkBean;

/**
 * 角色信息
 */
public class UserRoleInfoBean implements SdkBean {

    public UserRoleInfoBean() {
        super();
    }

    public String toString() {
        return new Gson().toJson(this);
    }

    /**
     * Round-trips through the JSON from toString, so only fields of clazz whose names match are
     * filled from it.
     */
    public <T> T copy(Class<T> clazz) {
        return new Gson().fromJson(toString(), clazz);
    }

    public String nickName = "";//用户昵称
    public String serverId = "";//服务器id
    public String grade = "";//用户等级
    public String roleId = "";//角色id
    public String serverName = "";//服务器名称
    public String blance = "";//用户余额
    public String party = "";//用户所在公会
    public String vip = "";//VIP等级
    public String createTime = "";//角色创建时间
    public String partyName = "";//公会名称
    public String roleLevelMTime = "";//角色升级时间

    public String extraJsonStr = "{}"; //附加数据

}
