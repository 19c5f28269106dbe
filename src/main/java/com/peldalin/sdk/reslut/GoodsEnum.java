/*
 * Holds string keys for goods parameters. DoPay writes the same literals into PayParams: the four
 * deprecated keys and the server id and redirect URI.
 */
package com.peldalin.sdk.reslut;

import com.peldalin.sdk.lib.internal.SdkBean;

public interface GoodsEnum extends SdkBean {

    @Deprecated
    String PRICE = "price";//价格
    @Deprecated
    String GOODS_NAME = "name";//商品名
    @Deprecated
    String DESCRIPTION = "description";//商品描述
    @Deprecated
    String GOODS_COUNT = "count";//商品数量


    String SERVER_ID = "server_id";//服务器id
    String REDIRECT_URI = "redirect_uri";

}
