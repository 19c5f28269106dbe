package com.peldalin.sdk.plugin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.peldalin.sdk.lib.internal.SdkCore;
import com.peldalin.sdk.lib.log.SdkLog;
import com.peldalin.sdk.plugin.bean.Order;
import com.peldalin.sdk.plugin.interfaces.BasePluginInterface;
import com.peldalin.sdk.plugin.interfaces.OnAppInit;
import com.peldalin.sdk.plugin.interfaces.OnLogoutListener;
import com.peldalin.sdk.plugin.interfaces.modelinterface.LoginModelInterface;
import com.peldalin.sdk.reslut.Result;
import com.peldalin.sdk.reslut.UserListener;
import com.peldalin.sdk.reslut.UserRoleInfoBean;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * The base of a channel plugin: the Hgod calls that every channel answers the same way, and the
 * delivery of user and pay results to the game on the main thread.
 */
public abstract class AbstractCooperate implements BasePluginInterface, OnAppInit, OnLogoutListener {
    private static final String TAG = "AbstractCooperate";
    /**
     * User codes: the user logged out; the exit dialog confirmed or cancelled.
     */
    public static final int CODE_LOGOUT = 7;
    public static final int CODE_EXIT = 4;
    public static final int CODE_EXIT_CANCEL = 5;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static class PayMethod {
        public final int type;
        public final String name;

        public PayMethod(int type, String name) {
            this.type = type;
            this.name = name;
        }
    }

    public abstract void initialize(Activity act, PluginConfig callback);

    public abstract void onShowLoginView(Activity act, Map<String, Object> params);

    public abstract void onShowChargeView(Activity act, Map<String, Object> params, Order orderInfo);

    /**
     * The channel's own instance, whose public methods callFunction runs.
     */
    public abstract AbstractCooperate getChildInstance();

    public abstract PayMethod getPayMethod();

    /**
     * Initialises the channel; its result code goes to the game as a user code.
     */
    @Override
    public void onAppInit(Activity activity) {
        initialize(activity, new PluginConfig() {
            @Override
            public void onHandleResult(Result result) {
                onUserCallBack(result.code);
            }
        });
    }

    @Override
    public void onLogout(Activity activity) {
        logout(activity, null);
    }

    public void showLoginView(Activity activity, Map<String, Object> extra) {
        onShowLoginView(activity, extra);
    }

    public void showChargeView(Activity activity, Map<String, Object> params, String extra) {
        showChargeView(activity, null, params, extra);
    }

    public void showChargeView(Activity activity, String identifier, Map<String, Object> params, String extra) {
        onShowChargeView(activity, params, new Order(params, extra, identifier));
    }

    /**
     * Asks on the main thread whether to leave the game: confirm gives code 4, cancel code 5.
     */
    public void showExitView(final Activity activity, Map<String, Object> params, final PluginConfig listener) {
        post(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity)
                        .setMessage("确定退出游戏吗？")
                        .setCancelable(false)
                        .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                listener.onHandleResult(new Result(CODE_EXIT));
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                listener.onHandleResult(new Result(CODE_EXIT_CANCEL));
                            }
                        })
                        .show();
            }
        });
    }

    private Method getFunction(String methodName) {
        try {
            return getChildInstance().getClass().getMethod(methodName, Map.class);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    /**
     * True where the channel's own instance has a public method of that name taking the params.
     */
    public boolean isFunctionSupported(String methodName) {
        return getFunction(methodName) != null;
    }

    public void callFunction(String methodName, Map<String, Object> params) {
        Method function = getFunction(methodName);
        if (function == null) {
            SdkLog.info(TAG, "no function " + methodName);
            return;
        }
        try {
            function.invoke(getChildInstance(), params);
        } catch (Exception e) {
            SdkLog.info(TAG, "function " + methodName + " failed: " + e);
        }
    }

    /**
     * The base has no float button; a channel adds its own.
     */
    public void showFloatButton(Activity act) {
        SdkLog.debug(TAG, "showFloatButton");
    }

    public void hideFloatButton(Activity act) {
        SdkLog.debug(TAG, "hideFloatButton");
    }

    private static LoginModelInterface getLoginModel() {
        return (LoginModelInterface) PluginManager.getInstance(null).getPlugin("basic_service");
    }

    @Deprecated
    public void submitUserRoleInfo(UserRoleInfoBean roleInfo) {
        getLoginModel().collectRoleInfo(null, roleInfo);
    }

    public void submitUserRoleInfo(String eventKey, UserRoleInfoBean roleInfo) {
        getLoginModel().collectRoleInfo(eventKey, roleInfo);
    }

    /**
     * Forgets the signed-in user and tells the game (user code 7), and the callback where one is
     * given.
     */
    public void logout(Activity activity, PluginConfig callback) {
        SdkCore.get().setUserInfo(null);
        onUserCallBack(CODE_LOGOUT);
        if (callback != null) {
            callback.onHandleResult(new Result(CODE_LOGOUT));
        }
    }

    public void post(Runnable task) {
        mainHandler.post(task);
    }

    public void onUserCallBack(int code) {
        deliver(SdkCore.get().getUserListener(), new Result(code));
    }

    public void onPayCallBack(Result result) {
        deliver(SdkCore.get().getPayListener(), result);
    }

    private void deliver(final UserListener listener, final Result result) {
        if (listener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onFinished(result);
                }
            });
        }
    }
}
