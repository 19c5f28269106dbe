/*
 * Wraps a plugin-based platform SDK in a static facade for the game's activity and application
 * lifecycle, login, payment, exit and role reporting. Lifecycle calls that arrive before
 * initialization are queued in PendingCalls as reflective calls on HgodFrame. init runs on a
 * background handler thread: it loads config and plugins, sets hasInit under the class lock, then
 * replays the queue and starts login. Platform calls such as login, charge, exit and callFunction
 * are posted to that same thread, and user results return to the main looper through
 * onCallBackUser; the hasLogin, hasInit and hasDestroy flags are state shared by these paths.
 */
package com.talratro.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.peldalin.sdk.lib.config.SdkConfig;
import com.peldalin.sdk.lib.internal.PendingCalls;
import com.peldalin.sdk.lib.internal.SdkCore;
import com.peldalin.sdk.lib.log.SdkLog;
import com.peldalin.sdk.plugin.AbstractCooperate;
import com.peldalin.sdk.plugin.LifecycleReporter;
import com.peldalin.sdk.plugin.PluginConfig;
import com.peldalin.sdk.plugin.PluginManager;
import com.peldalin.sdk.plugin.interfaces.modelinterface.LoginModelInterface;
import com.peldalin.sdk.reslut.PayResultCode;
import com.peldalin.sdk.reslut.Result;
import com.peldalin.sdk.reslut.UserInfo;
import com.peldalin.sdk.reslut.UserListener;
import com.peldalin.sdk.reslut.UserResultCode;
import com.peldalin.sdk.reslut.UserRoleInfoBean;

import java.util.HashMap;
import java.util.Map;

public class Hgod {
    public static class UserRoleInfo extends UserRoleInfoBean {
    }

    public static class HgodResult extends Result {
        public HgodResult() {
            super();
        }

        public HgodResult(int code) {
            super(code);
        }
    }

    /**
     * Receives login-related results; setUserListener copies code, err_msg and data of each
     * platform Result into a new HgodResult before calling onFinished.
     */
    public abstract static class HgodUserListener implements UserResultCode {
        public abstract void onFinished(HgodResult result);
    }

    /**
     * Receives payment results, which setHgodListener copies field by field into a new HgodResult.
     */
    public abstract static class HgodListener implements PayResultCode {
        public abstract void onFinished(HgodResult result);
    }

    private static final String tag = "HgodApi";

    /**
     * Ensures onCreate sends its synthetic user result for the one matching platform type only
     * once; it is set right after the first send.
     */
    private static boolean hasCooperCB = false;
    /**
     * Set by a success user result and cleared by a logout result or by logout(); showLoginView,
     * isLogin and getHgodUserInfo read it.
     */
    static boolean hasLogin = false;

    /**
     * Bound to the main looper, so onCallBackUser delivers user results on the UI thread.
     */
    static Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Backed by one HandlerThread, so posted runnables run one at a time in posting order, and
     * work posted after init's runnable runs after it has finished.
     */
    static Handler sApiHandler;
    static {
        // Runs once, on the first use of the class, so the api thread exists before any method can
        // post to it.
        SdkConfig.setup();
        HandlerThread apiThread = new HandlerThread("api_call_thread",
                Process.THREAD_PRIORITY_BACKGROUND);
        apiThread.start();
        sApiHandler = new Handler(apiThread.getLooper());
    }


    /**
     * These are written on the api thread or under the lock, and some readers do not take the lock
     * (getChannelId(Context), getHgodUserInfo), so volatile makes the writes visible.
     */
    static volatile boolean hasInit = false;
    static volatile boolean hasDestroy = false;

    /**
     * Every call records the activity in SdkCore. Before initialization, each call queues one more
     * onCreate replay and posts another init runnable; runnables after the first return at their
     * hasInit check.
     */
    public synchronized static void onCreate(Activity activity) {
        Log.i(tag, "onCreate:" + activity);
        SdkCore.with(activity).setActivity(activity);
        if (!hasInit) {
            PendingCalls.get().add(HgodFrame.class, null, "onCreate", new Class[]{Activity.class}, new Object[]{activity});
            init(activity);
        } else {
            // After init, the first onCreate on this one platform type sends a Result with code 0
            // to the user listener.
            if (getPlatformType().equalsIgnoreCase("baidu") && !hasCooperCB) {
                onCallBackUser(new Result(0));
                hasCooperCB = true;
            }
            HgodFrame.onCreate(activity);
        }
    }

    public synchronized static void onStart(Activity activity) {
        Log.i(tag, "onStart");
        // Every lifecycle method holds the class lock while it chooses between queueing and
        // forwarding, so that choice cannot interleave with init setting hasInit.
        if(!hasInit)
            PendingCalls.get().add(HgodFrame.class, null, "onStart", new Class[]{Activity.class}, new Object[]{activity});
        else
            HgodFrame.onStart(activity);

    }

    public synchronized static void onRestart(Activity activity) {
        Log.i(tag, "onRestart");
        if(!hasInit)
            PendingCalls.get().add(HgodFrame.class, null, "onRestart", new Class[]{Activity.class}, new Object[]{activity});
        else
            HgodFrame.onRestart(activity);

    }

    public synchronized static void onResume(Activity activity) {
        Log.i(tag, "onResume");
        // setActivity runs before the hasInit check, so it happens on every resume whether the
        // call is queued or forwarded.
        SdkCore.get().setActivity(activity);

        if(!hasInit)
            PendingCalls.get().add(HgodFrame.class, null, "onResume", new Class[]{Activity.class}, new Object[]{activity});
        else
        {
            // LifecycleReporter is only told after init; a queued resume names only
            // HgodFrame.onResume, so it does not reach the reporter.
            LifecycleReporter.onResume();
            HgodFrame.onResume(activity);
        }

    }

    public synchronized static void onPause(Activity activity) {
        Log.i(tag, "onPause");
        if(!hasInit)
            PendingCalls.get().add(HgodFrame.class, null, "onPause", new Class[]{Activity.class}, new Object[]{activity});
        else
        {
            LifecycleReporter.onPause();
            HgodFrame.onPause(activity);
        }
    }

    public synchronized static void onStop(Activity activity) {
        Log.i(tag, "onStop");
        if(!hasInit)
            PendingCalls.get().add(HgodFrame.class, null, "onStop", new Class[]{Activity.class}, new Object[]{activity});
        else
            HgodFrame.onStop(activity);
    }

    public synchronized static void onDestroy(Activity activity) {
        Log.i(tag, "onDestroy");
        if(!hasInit)
            PendingCalls.get().add(HgodFrame.class, null, "onDestroy", new Class[]{Activity.class}, new Object[]{activity});
        else
        {
            // Set only once init is done; init reads this flag after setting hasInit and skips the
            // replay and login setup if it is true.
            hasDestroy = true;
            HgodFrame.onDestroy(activity);
        }
    }

    public synchronized static void onBackPressed() {
        Log.i(tag, "onBackPressed");
        if(!hasInit)
            PendingCalls.get().add(HgodFrame.class, null, "onBackPressed", new Class[]{}, new Object[]{});
        else
            HgodFrame.onBackPressed();
    }

    public synchronized static void onConfigurationChanged(Configuration newConfig) {
        Log.i(tag, "onConfigurationChanged");
        if(!hasInit)
            PendingCalls.get().add(HgodFrame.class, null, "onConfigurationChanged", new Class[]{Configuration.class}, new Object[]{newConfig});
        else
            HgodFrame.onConfigurationChanged(newConfig);
    }

    public synchronized static void onActivityResult(Activity activity, int requestCode,
                                        int resultCode, Intent data) {
        Log.i(tag, "onActivityResult");
        // The signature lists int.class for both codes while the argument array holds them boxed,
        // so the queued entry records the primitive parameter types.
        if(!hasInit)
            PendingCalls.get().add(HgodFrame.class, null, "onActivityResult", new Class[]{Activity.class, int.class, int.class, Intent.class}, new Object[]{activity, requestCode, resultCode, data});
        else
            HgodFrame.onActivityResult(activity, requestCode, resultCode, data);
    }

    public synchronized static void onNewIntent(Intent intent) {
        Log.i(tag, "onNewIntent");
        if(!hasInit)
            PendingCalls.get().add(HgodFrame.class, null, "onNewIntent", new Class[]{Intent.class}, new Object[]{intent});
        else
            HgodFrame.onNewIntent(intent);
    }

    /**
     * Looks up the plugin registered under the current platform type and casts it, so that plugin
     * has to be an AbstractCooperate.
     */
    static AbstractCooperate getAbstractCooperateManager() {
        return (AbstractCooperate) PluginManager.getInstance(null).getPlugin(getPlatformType());
    }

    public static String getPlatformType() {
        String platformType = SdkCore.get().getPlatformType();
        Log.i(tag, "getPlatformType:" + platformType);
        return platformType;
    }

    /**
     * 設置用戶回調接口
     */
    public static void setUserListener(Context context,
                                       final HgodUserListener listener) {
        // State updates happen even when listener is null. On success, HgodFrame is notified
        // first, then hasLogin is set and the openid is reported.
        SdkCore.with(context).setUserListener(new UserListener() {

            @Override
            public void onFinished(Result result) {
                SdkLog.debug("HgodApi", "User result:" + result);
                switch (result.code) {
                    case Result.CODE_SUCESSED:
                        HgodFrame.onLoginListener();
                        UserInfo info = SdkCore.get().getUserInfo();
                        hasLogin = true;
                        LifecycleReporter.onLogin(info.openid);
                        break;
                    // There is no break here; control falls into default, which only breaks.
                    case AbstractCooperate.CODE_LOGOUT:
                        hasLogin = false;
                    default:
                        break;
                }
                if (listener != null) {
                    HgodResult r = new HgodResult();
                    r.code = result.code;
                    r.err_msg = result.err_msg;
                    r.data = result.data;
                    listener.onFinished(r);
                }
            }
        });
    }


    /**
     * 設置計費回調接口
     */
    public static void setHgodListener(Context context, final HgodListener hgodListener) {
        // Unlike the user wrapper, this changes no state and does not check hgodListener for null.
        SdkCore.with(context).setPayListener(new UserListener() {
            @Override
            public void onFinished(Result result) {
                HgodResult r = new HgodResult();
                r.code = result.code;
                r.err_msg = result.err_msg;
                r.data = result.data;
                hgodListener.onFinished(r);
            }
        });
    }

    private static UserListener getUserListener() {
        return SdkCore.get().getUserListener();
    }

    /**
     * Only setActivity runs on the caller's thread. The rest waits its turn on the api thread, so
     * hasInit is still false when this method returns.
     */
    public synchronized static void init(final Activity context) {
        SdkCore.with(context).setActivity(context);
        sApiHandler.post(new Runnable() {
            @Override
            public void run() {
                if(hasInit)
                    return;
                SdkConfig.load(context);
                PluginManager pluginManager = PluginManager.getInstance(context);
                // A load failure throws on the api thread, not to the caller of init or onCreate.
                if(!pluginManager.load())
                    throw new RuntimeException("See logs above");
                // This is set before the replay so that lifecycle calls arriving during the replay
                // go straight to HgodFrame instead of being queued again. It is set under the lock
                // that the lifecycle methods hold, so each call is either queued before the replay
                // or sees the flag.
                synchronized (Hgod.class) {
                    hasInit = true;
                }

                // If onDestroy arrives after hasInit became true but before this check, the
                // replay, init report and login setup are all skipped.
                if(!hasDestroy)
                {
                    PendingCalls.get().runAll();
                    LifecycleReporter.onInit();
                    HgodFrame.onAppInit(context);
                    ((LoginModelInterface)pluginManager.getPlugin("basic_service")).initialize(context, new LoginCallback(){
                        @Override
                        protected void onLogin(final LoginResult result){
                            if(result.getResultCode() == LoginResult.RESULT_LOGIN_SUCC){
                                Hgod.onCallBackUser(new Result(Result.CODE_SUCESSED, "", new HashMap<String, Object>(){{
                                    put("openid", result.getUserInfo().getOpenid());
                                    put("accessToken", result.getUserInfo().getAccessToken());
                                    put("nickName", result.getUserInfo().getNickName());
                                    put("clientName", Hgod.getPlatformName());
                                    put("success", "true");
                                }}));
                            }else{
                                Hgod.onCallBackUser(new Result(Result.CODE_FAILED));
                            }
                        }
                    });
                }
            }
        });

    }

    /**
     * The listener is read when this is called; if none is set, the result is dropped. Otherwise
     * it is delivered later on the main thread.
     */
    static void onCallBackUser(final Result result) {
        final UserListener listener = getUserListener();
        if (listener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onFinished(result);
                }
            });
        }
    }

    /**
     * hasInit turns true only once init's background runnable has run, so this can still throw
     * just after onCreate returns.
     */
    protected static void checkInit() {
        if (!hasInit)
            throw new IllegalStateException("please invoke Hgod.onCreate(Activity context) first");
    }

    /**
     * hasLogin is checked when the runnable runs, not when it is posted. If already logged in, no
     * login UI is shown and a success Result is sent with no user data.
     */
    public static void showLoginView(final Activity activity, final Map<String, Object> extra) {
        sApiHandler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        if (!hasLogin)
                            getAbstractCooperateManager().showLoginView(activity, extra);
                        else
                            onCallBackUser(new Result(Result.CODE_SUCESSED));
                    }
                }
        );

    }

    /**
     * Uses the plugin's default charge overload and ignores params.identifier; a null params only
     * logs the call name.
     */
    @Deprecated
    public static void showChargeView(final Activity activity, final PayParams params) {
        sApiHandler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        SdkLog.info(tag, "callFunction:showChargeView");
                        if (params != null) {
                            SdkLog.info(tag, params.toString());
                            getAbstractCooperateManager().showChargeView(activity, params.getParams(), params.getExtra());
                        }
                    }
                }
        );

    }

    /**
     * 可以指定兌換渠道
     */

    public static void showChargeViewV2(final Activity activity, final PayParams params) {
        sApiHandler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        SdkLog.info(tag, "callFunction:showChargeViewV2");
                        if (params != null) {
                            SdkLog.info(tag, params.toString());
                            AbstractCooperate abstractCooperate = getAbstractCooperateManager();
                            // A null or empty identifier takes the same call as showChargeView;
                            // otherwise the identifier overload selects the channel.
                            if (TextUtils.isEmpty(params.identifier))
                                abstractCooperate.showChargeView(activity, params.getParams(), params.getExtra());
                            else
                                abstractCooperate.showChargeView(activity, params.identifier, params.getParams(), params.getExtra());
                        }
                    }
                }
        );

    }

    public static void showExitView(final Activity activity, final Map<String, Object> extra, final HgodUserListener listener) {
        sApiHandler.post(
                new Runnable() {
                    public void run() {
                        SdkLog.info(tag, "showExitView:" + activity);
                        getAbstractCooperateManager().showExitView(activity, extra, new PluginConfig() {

                            @Override
                            public void onHandleResult(Result result) {
                                // An exit code is reported to LifecycleReporter before the
                                // listener runs. The listener gets only the code, without the
                                // message or data.
                                if (result.code == AbstractCooperate.CODE_EXIT) {
                                    LifecycleReporter.onExit();
                                }
                                if (listener != null)
                                    listener.onFinished(new HgodResult(result.code));
                            }
                        });
                    }
                });

    }

    /**
     * Runs at once on the caller's thread and is not posted, so the plugin has to be loaded
     * already.
     */
    public static boolean isFunctionSupported(String functionName) {
        return getAbstractCooperateManager().isFunctionSupported(functionName);
    }

    public static void callFunction(final String methodName) {
        callFunction(methodName, null);
    }

    /**
     * params may be null, as when the one-argument overload is used.
     */
    public static void callFunction(final String methodName, final Map<String, Object> params) {
        sApiHandler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        SdkLog.info(tag, "callFunction:" + methodName);
                        getAbstractCooperateManager().callFunction(methodName, params);
                    }
                }
        );

    }

    public static void showFloatButton(final Activity activity) {
        sApiHandler.post(new Runnable() {
            public void run() {
                SdkLog.info(tag, "showFloatButton:" + activity);
                getAbstractCooperateManager().showFloatButton(activity);
            }
        });

    }

    public static void hideFloatButton(final Activity activity) {
        sApiHandler.post(new Runnable() {
            public void run() {
                SdkLog.info(tag, "hideFloatButton:" + activity);
                getAbstractCooperateManager().hideFloatButton(activity);
            }
        });
    }

    /**
     * Loads config and plugins at once on the caller's thread without setting hasInit, so init
     * later loads them again. A load failure throws here, during application startup.
     */
    public static void onApplicationCreate(Context context) {
        SdkLog.info(tag, "onApplicationCreate," + context);
        SdkCore.with(context);
        SdkConfig.load(context);
        if (!PluginManager.getInstance(context).load())
            throw new RuntimeException("See logs above");
        HgodFrame.onApplicationCreate(context);
    }

    /**
     * Repeats the loading done in onApplicationCreate; HgodApplication calls both, so config and
     * plugins load twice before any activity starts.
     */
    public static void onApplicationAttachBaseContext(
            Context base) {
        SdkLog.info(tag, "onApplicationAttachBaseContext," + base);
        SdkCore.with(base);
        SdkConfig.load(base);
        if (!PluginManager.getInstance(base).load())
            throw new RuntimeException("See logs above");
        HgodFrame.onApplicationAttachBaseContext(base);

    }

    /**
     * 角色信息提交
     *
     * @deprecated 使用{@link #submitUserRoleInfo(String, UserRoleInfo)}替换
     */
    @Deprecated
    public static void submitUserRoleInfo(final UserRoleInfo userRole) {
        SdkLog.info(tag, "submitUserRoleInfo:" + userRole);
        sApiHandler.post(new Runnable() {

            @Override
            public void run() {
                getAbstractCooperateManager().submitUserRoleInfo(userRole);
            }
        });
    }

    public static void submitUserRoleInfo(final String eventKey, final UserRoleInfo userRole) {
        SdkLog.info(tag, "eventKey:" + eventKey + "," + "submitUserRoleInfo:" + userRole);
        sApiHandler.post(new Runnable() {

            @Override
            public void run() {
                getAbstractCooperateManager().submitUserRoleInfo(eventKey, userRole);
            }
        });
    }


    public static String getChannelId() {
        // Throws IllegalStateException until init's runnable has set hasInit.
        checkInit();
        return SdkCore.get().getChannelId();
    }

    public static String getChannelId(Context context) {
        // Before init, this loads config and plugins itself so the channel id can be read early.
        // It leaves hasInit false.
        if (!hasInit) {
            SdkCore.with(context);
            SdkConfig.load(context);
            if (!PluginManager.getInstance(context).load())
                throw new RuntimeException("See logs above");
        }
        return SdkCore.get().getChannelId();
    }

    public static boolean isLogin() {
        // Returns the flag as set by earlier results or logout, without asking the platform.
        SdkLog.info(tag, "isLogin:" + hasLogin);
        return hasLogin;
    }

    public static boolean isTextModel() {
        return SdkConfig.isTextModel();
    }

    /**
     * 切换用户，“退出后，可重新登录，以当前登录的用户身份，进入游戏”
     */
    public static void logout(final Activity activity) {
        SdkLog.info(tag, "logout:" + activity);
        // Cleared at once on the caller's thread, before the platform logout runs, so isLogin
        // returns false right away and a following showLoginView shows the login UI.
        hasLogin = false;
        sApiHandler.post(new Runnable() {

            @Override
            public void run() {
                getAbstractCooperateManager().logout(activity, null);
            }
        });

    }

    public static String getPlatformName() {
        // Read at once from SdkCore, not posted.
        return SdkCore.get().getPlatformName();
    }

    /**
     * 获取用户信息
     */
    public static HgodUser getHgodUserInfo() {
        SdkLog.info(tag, "getHgodUserInfo");
        HgodUser hgodUser = null;
        // Returns null unless init has finished and the user is logged in; otherwise the fields
        // are copied from SdkCore's current UserInfo.
        if (hasInit && isLogin()) {
            hgodUser = new HgodUser();
            UserInfo info = SdkCore.get().getUserInfo();
            hgodUser.accessToken = info.accessToken;
            hgodUser.clientName = info.clientName;
            hgodUser.nickName = info.nickName;
            hgodUser.openid = info.openid;
            hgodUser.uid = info.uid;
            hgodUser.userName = info.userName;
        }
        return hgodUser;
    }


}
