/*
 * Drives payments through the SDK, both from the Lua-facing bridge and from the Hgod and
 * HgodSingle entry points, with BillingService's paid flag deciding each outcome. payFromLua fills
 * the pay fields the way Lua does, wraps the core's pay listener so each Result is recorded and
 * still passed on, calls DoPay, and then puts the game's listener back. The Lua tests expect an
 * unpaid order to give one failing result and no message under the Cocos2dxLuaJavaBridge tag, and
 * a paid one to give order JSON, a PayParams log and one PayMoneny callback.
 */
package com.talratro.sdk;

import static org.junit.Assert.*;

import com.peldalin.sdk.billing.BillingService;
import com.peldalin.sdk.lib.internal.SdkCore;
import com.peldalin.sdk.plugin.interfaces.BasePluginInterface;
import com.peldalin.sdk.reslut.Result;
import com.peldalin.sdk.reslut.UserListener;
import com.telrotro.idlegame.IdleGame;

import org.cocos2dx.ext.JavaForSdkInfo;
import org.cocos2dx.ext.JavaForYRongSDK;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

    @After
    public void unpaid() {
        // setPaid writes a static flag, so it would carry from a paid test into the next one.
        // Resetting it here makes every test start with unpaid orders.
        BillingService.setPaid(false);
    }

    /**
     * DoPay with the pay values that Lua sets; answers the pay results that reach the game.
     */
    private static List<Result> payFromLua() {
        final List<Result> results = new ArrayList<Result>();
        // Keeps the listener the game installed, so each result is forwarded to it and it can be
        // restored once the payment has settled.
        final UserListener game = SdkCore.get().getPayListener();
        SdkCore.get().setPayListener(new UserListener() {
            @Override
            public void onFinished(Result result) {
                results.add(result);
                game.onFinished(result);
            }
        });
        // ExternStr3 becomes the goods name, PayForSubject the description, ExternStr1 the count,
        // GameServer the server_id, ExternStr2 the redirect_uri and GameCurrency the extra, as
        // aPaidOrderReachesLua checks against the PayParams log.
        JavaForSdkInfo.SetPayExternStr3("Gems");
        JavaForSdkInfo.SetPayForSubject("60 gems");
        JavaForSdkInfo.SetPayExternStr1("1");
        JavaForSdkInfo.SetPayGameServer("s1");
        JavaForSdkInfo.SetPayExternStr2("http://localhost/pay");
        // With money 6 and exchange rate 10, the tests expect the price 60.0 in the BillingService
        // charge line, in price= and in order_price.
        JavaForSdkInfo.SetPayForMoney(6);
        JavaForSdkInfo.SetPayForExchangeRato(10);
        JavaForSdkInfo.SetPayGameCurrency("gold");
        JavaForYRongSDK.getInstance().DoPay();
        // The listener is restored only after Game.settle(), so a result delivered while settling
        // is still recorded.
        Game.settle();
        SdkCore.get().setPayListener(game);
        return results;
    }

    @Test
    public void anUnpaidOrderSendsLuaNothing() {
        Game.start();
        Game.login("payer");

        List<Result> results = payFromLua();

        // There is exactly one result, and its code is neither 0 nor 1. BillingService logs the
        // unpaid charge, and nothing is logged under the Lua bridge tag.
        assertEquals(1, results.size());
        assertNotEquals(0, results.get(0).code);
        assertNotEquals(1, results.get(0).code);
        assertTrue(Game.logs("BillingService").contains("charge Gems 60.0: unpaid"));
        assertTrue(Game.logs("Cocos2dxLuaJavaBridge").isEmpty());
    }

    @Test
    public void aPaidOrderReachesLua() throws Exception {
        Game.start();
        Game.login("payer");
        BillingService.setPaid(true);

        List<Result> results = payFromLua();

        assertEquals(0, results.get(0).code);
        // The result's data parses as order JSON with a positive order_sn; the BillingService stub
        // numbers paid orders from 1. The price comes back as the string 60.0.
        JSONObject order = new JSONObject(results.get(0).data);
        assertTrue(order.getInt("order_sn") > 0);
        assertEquals("60.0", order.getString("order_price"));
        String params = "";
        // Keeps the last HgodApi message starting with PayParams{, or the empty string if there is
        // none. A missing log then fails the contains checks below, with the params string as the
        // failure message.
        for (String msg : Game.logs("HgodApi")) {
            params = msg.startsWith("PayParams{") ? msg : params;
        }
        for (String value : new String[]{"name=Gems", "count=1", "description=60 gems", "server_id=s1",
                "redirect_uri=http://localhost/pay", "price=60.0", "extra=gold"}) {
            assertTrue(params, params.contains(value));
        }
        // Exactly one Lua callback is expected: success true, code 0 and the message, delivered on
        // the GL thread.
        assertEquals(Collections.singletonList("PayMoneny(true|0|pay success) on GLThread"), Game.logs("Cocos2dxLuaJavaBridge"));
    }

    @Test
    @SuppressWarnings("deprecation")
    public void showChargeViewV2TakesTheIdentifierForm() throws Exception {
        IdleGame game = Game.start();
        FakeChannel recorder = new FakeChannel();
        BasePluginInterface wanw = recorder.install();
        // Four calls produce two orders. The empty PayParams is recorded with a null identifier,
        // and the filled one with its identifier, extra and price. Both null calls add no order.
        try {
            Hgod.showChargeViewV2(game, new PayParams());
            PayParams params = new PayParams();
            params.put("price", "6.0");
            params.extra = "gold";
            params.identifier = "alipay";
            Hgod.showChargeViewV2(game, params);
            Hgod.showChargeViewV2(game, null);
            Hgod.showChargeView(game, null);
            Game.settle();
        } finally {
            // Restoring in finally puts the replaced channel plugin back even when a call throws,
            // so later tests see the original plugin.
            FakeChannel.restore(wanw);
        }

        assertEquals(2, recorder.orders.size());
        assertNull(recorder.orders.get(0).identifier);
        assertEquals("alipay", recorder.orders.get(1).identifier);
        assertEquals("gold", recorder.orders.get(1).extra);
        assertEquals("6.0", recorder.orders.get(1).params.get("price"));
    }

    @Test
    public void purchaseAnswersTheListener() throws Exception {
        IdleGame game = Game.start();
        final List<Hgod.HgodResult> results = new ArrayList<Hgod.HgodResult>();
        Hgod.HgodListener listener = new Hgod.HgodListener() {
            @Override
            public void onFinished(Hgod.HgodResult result) {
                results.add(result);
            }
        };
        Map<String, Object> extras = Collections.<String, Object>singletonMap("price", "6");

        // The first purchase runs while unpaid and the second after setPaid(true), so the results
        // hold one failure and then one success. The success echoes the price from the extras and
        // the payload as extra_info.
        HgodSingle.purchase(game, new SinglePayParams("sword", extras, "payload-1"), listener);
        Game.settle();
        BillingService.setPaid(true);
        HgodSingle.purchase(game, new SinglePayParams("sword", extras, "payload-2"), listener);
        Game.settle();

        assertEquals(2, results.size());
        assertNotEquals(0, results.get(0).code);
        assertEquals(0, results.get(1).code);
        JSONObject order = new JSONObject(results.get(1).data);
        assertEquals("6", order.getString("order_price"));
        assertEquals("payload-2", order.getString("extra_info"));
    }
}
