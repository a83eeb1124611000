/*
 * Acts as the entry point a game calls into: a lazily created singleton that loads game settings
 * from a properties file, gives shared utilities their context, starts analytics and crash
 * handling, and then asks the server whether real-name certification is on. Callers get it through
 * getInstance and may call initApplication early. init must run before the report methods, which
 * use the report model it creates, and before anything that reads saved preferences, whose utility
 * receives its context there. Login fetches notices, or on failure picks a manual or automatic
 * login page; pay checks its arguments and opens the payment screen. Session state lives in saved
 * preference keys such as isLogin and isAuto, which releaseAllResourse clears.
 */
package com.telrevo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telrevo.bean.InitBean;
import com.telrevo.bean.NoticeBean;
import com.telrevo.bean.PayStateBean;
import com.telrevo.bean.ReportBean;
import com.telrevo.bean.UserInfoBean;
import com.telrevo.constant.MyConstants;
import com.telrevo.http.HttpConfig;
import com.telrevo.http.HttpConstants;
import com.telrevo.http.MyHttpUtils;
import com.telrevo.http.ValueCallBack;
import com.telrevo.model.ChangeFolatViewUnreadStateModel;
import com.telrevo.model.InitModel;
import com.telrevo.model.NoticeBindPhoneModel;
import com.telrevo.model.ReportModel;
import com.telrevo.model.StatisticModel;
import com.telrevo.service.SDKService;
import com.telrevo.ui.a.NoticeActivity;
import com.telrevo.ui.account.AutoLoginActivity;
import com.telrevo.ui.account.LoginActivity;
import com.telrevo.ui.pay.PayActivity;
import com.telrevo.utils.CrashHandler;
import com.telrevo.utils.DeviceIdUtil;
import com.telrevo.utils.ImageUtils;
import com.telrevo.utils.LoadConfigUtil;
import com.telrevo.utils.ScreenUtil;
import com.telrevo.utils.SharedPreferencesUtil;
import com.telrevo.utils.ToastUtil;
import com.telrevo.utils.bytedance.ByteDanceHelper;
import com.telrevo.utils.kuaishou.KuaiShouHelper;
import com.telrevo.utils.log.KLog;
import com.telrevo.utils.manage.UmThreePlatformAuthManager;
import com.telrevo.utils.reyun.ReYunHelper;
import com.telrevo.widget.dialog.LoadingDialog;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * kxyx sdk
 */
public class KxyxSDK {

    /**
     * Listener fields are public and are also set through the setters at the end of the class. In
     * this class only mOnInitListener is ever called, from the init request callbacks, and a null
     * listener is skipped there.
     */
    public onInitListener mOnInitListener;//初始化监听
    public onLoginListener mOnLoginListener;//登录监听
    public onPayListener mOnPayListener;//支付监听
    public onLogoutListener mOnLogoutListener;//注销监听
    public onUpgradeListener mOnUpgradeListener;//升级监听
    public onChatLogListener mOnChatLogListener;//聊天监听
    /**
     * Created only in init, so reportUpgrade and reportChatLog depend on init having run first.
     */
    private ReportModel mReportModel;//上报逻辑
    /**
     * Written by both initApplication and init, so the later call wins. getContext hands it to
     * releaseAllResourse, exitSdk and initThreePlatform.
     */
    private Context mContext;// 上下文
    /**
     * Starts empty so that initLocalConfig can tell the properties have not been read yet; once
     * filled, later reads are skipped. login sends it as game_id.
     */
    private String mGameId = "";// 游戏id
    private String mChannelId = "";// 渠道
    /**
     * mKey1 to mKey8 are filled from the properties entries Key1 to Key8 and passed unchanged to
     * the helper inits; an entry absent from the file leaves the field null.
     */
    private String mKey1 = "";// 友盟三方登录参数
    private String mKey2 = "";// 友盟三方登录参数
    private String mKey3 = "";// 友盟三方登录参数
    private String mKey4 = "";// reyun热云key
    private String mKey5 = "";//头条
    private String mKey6 = "";//快手
    private String mKey7 = "";//快手
    private String mKey8 = "";//头条
    /**
     * Public, and no method in this class reads or writes it.
     */
    public List<Activity> mList = new ArrayList<>();//管理activity的集合
    /**
     * Static and public, so one value is shared across the process; it holds the fixed default
     * until other code assigns it.
     */
    public static String sPayWay = "alipay";//点击的支付方式记录

    /**
     * Fixed string returned as is, not read from the configuration.
     */
    public String getVersion() {
        return "1.1.9";
    }

    /**
     * 在Application中初始化本地配置和头条
     */
    public void initApplication(Context context) {
        mContext = context;

        //注入本地配置文件中的游戏包中配置信息
        LoadConfigUtil.initContext(mContext);
        // Fills mGameId and the keys here, so when init runs later its own initLocalConfig call
        // finds mGameId set and does not read the file again.
        initLocalConfig();

        //初始化头条监听
        ByteDanceHelper.init(mContext, mKey5, mKey8);
    }

    /**
     * 使sdk初始化
     *
     * @param context 上下文
     * @return sdk实例
     */
    public KxyxSDK init(Context context) {
        // The order matters: utilities get their context first because initLocalConfig uses
        // LoadConfigUtil and ToastUtil, and the configuration must be loaded before the helper
        // inits that take mKey1 to mKey8.
        mContext = context;
        //初始化处理通用逻辑
        initAllUtils(context);

        //注入本地配置文件中的游戏包中配置信息
        initLocalConfig();

        //初始化上报逻辑
        mReportModel = new ReportModel();

        //友盟三方登录初始化
        initThreePlatform(mKey1, mKey2, mKey3);

        //初始化热云
        initReYun(context, mKey4);

        //初始化快手
        KuaiShouHelper.init(context, mKey6, mKey7);
        // Marks the page as resumed; exitSdk makes the matching pause call.
        KuaiShouHelper.onPageResume(context);

        //初始化头条监听
        ByteDanceHelper.init(mContext, mKey5, mKey8);

        //异常日志收集工具开启
        CrashHandler crashHandler = CrashHandler.getInstance();
        // The crash handler is given the application context, which lives as long as the process,
        // rather than the context passed in.
        crashHandler.init(mContext.getApplicationContext());

        //启动上报
        new StatisticModel().statisticLaunch();

        //游戏初始化接口
        new InitModel().init(new ValueCallBack<InitBean>() {
            // Runs once the init request answers: it sets the global certification flag and then
            // notifies the init listener.
            @Override
            public void onSuccess(InitBean initBean) {
                // The flag becomes true only when the server field is exactly "1"; any other
                // value, including null (TextUtils.equals accepts null), sets it false.
                if (TextUtils.equals("1", initBean.getIs_certification())) {
                    MyConstants.IS_OPEN_REAL_NAME_CERTIFICATION = true;
                } else {
                    MyConstants.IS_OPEN_REAL_NAME_CERTIFICATION = false;
                }
                if (mOnInitListener != null) mOnInitListener.onSuccess();
            }

            @Override
            public void onFail(String error) {
                // On failure the certification flag keeps whatever value it already had.
                if (mOnInitListener != null) mOnInitListener.onFail(error);
            }
        });
        // The constructor is private and getInstance is the only creator, so this is the same
        // object as this; returning it allows getInstance().init(context) to be chained.
        return sInstance;
    }

    /**
     * 友盟三方登录初始化
     */
    private void initThreePlatform(String key1, String key2, String key3) {
        // Third-party login is set up only when MyConstants.SILAS_ID equals the fixed id compared
        // here; otherwise it is skipped. The context is read through sInstance, which is set
        // because this runs inside init on the singleton.
        if (TextUtils.equals(MyConstants.SILAS_ID, "cj655")) {
            // 友盟三方登录初始化
            UmThreePlatformAuthManager.init(sInstance.getContext(), key1, key2, key3);
        }
    }

    /**
     * 热云初始化
     *
     * @param context 上下文
     * @param key      热云key
     */
    private void initReYun(Context context, String key) {
        // Thin wrapper that forwards the context and key to the helper.
        ReYunHelper.init(context, key);
    }

    /**
     * 初始化处理通用逻辑
     *
     * @param context 上下文
     */
    private void initAllUtils(Context context) {
        // Each utility receives the context here, before initLocalConfig shows a toast and before
        // any request is built.
        SharedPreferencesUtil.initContext(context);
        ToastUtil.initContext(context);
        ImageUtils.initContext(context);
        DeviceIdUtil.initContext(context);
        ScreenUtil.initContext(context);
        LoadConfigUtil.initContext(context);
        ChangeFolatViewUnreadStateModel.initContext(context);
        //初始化网络配置
        HttpConfig httpConfig = new HttpConfig();
        // Network settings are applied before the launch statistic and init requests that init
        // sends further down.
        httpConfig.initHttp();
        //设置日志开关
        KLog.init(false);
    }

    /**
     * 注入本地配置文件中的游戏包中配置信息
     */
    private void initLocalConfig() {
        // The emptiness guard makes loading happen once per process, whether initApplication or
        // init gets there first.
        if (TextUtils.isEmpty(mGameId)) {
            Properties properties = LoadConfigUtil.readProperties();
            // Any exception while reading is printed and logged; fields assigned before the
            // failure keep their new values and the rest keep their old ones.
            try {
                mGameId = properties.getProperty("GameId");
                mChannelId = properties.getProperty("ChannelId");
                mKey1 = properties.getProperty("Key1");
                mKey2 = properties.getProperty("Key2");
                mKey3 = properties.getProperty("Key3");
                mKey4 = properties.getProperty("Key4");
                mKey5 = properties.getProperty("Key5");
                mKey6 = properties.getProperty("Key6");
                mKey7 = properties.getProperty("Key7");
                mKey8 = properties.getProperty("Key8");
            } catch (Exception e) {
                e.printStackTrace();
                KLog.e("getProperty-eror", e.toString());
            } finally {
                // finally runs after success and failure alike. Properties.getProperty returns
                // null for a missing entry and TextUtils.isEmpty treats null as empty, so any
                // outcome that leaves GameId blank shows the prompt.
                if (TextUtils.isEmpty(mGameId)) {
                    ToastUtil.show("请前往配置文件填写GameId");
                }
            }
        }
    }

    /**
     * sdk单例
     */
    private static volatile KxyxSDK sInstance;

    /**
     * Private, so instances come only from getInstance.
     */
    private KxyxSDK() {
    }

    /**
     * 获取sdk单例
     *
     * @return sdk实例
     */
    public static KxyxSDK getInstance() {
        // Double-checked locking: the outer check avoids taking the lock on every call, the inner
        // one stops two threads that both saw null from each creating an instance, and volatile on
        // sInstance makes the fully built object visible to other threads.
        if (sInstance == null) {
            synchronized (KxyxSDK.class) {
                if (sInstance == null) {
                    sInstance = new KxyxSDK();
                }
            }
        }
        return sInstance;
    }

    /**
     * sdk登录，先请求公告，失败时直接进入登录页
     *
     * @param context 上下文
     */
    public void login(final Context context) {
        // The loading dialog covers the notice request and is cancelled on both the success and
        // the failure branch.
        LoadingDialog loadingDialog = new LoadingDialog();
        loadingDialog.show(context);
        Map<String, String> params = new HashMap<>();
        params.put("game_id", KxyxSDK.getInstance().getGameId());
        MyHttpUtils.post(HttpConstants.URL_NOTICE, params, new ValueCallBack<JSONObject>() {
            @Override
            public void onFail(String error) {
                loadingDialog.cancel();
                // When the notice request fails, the user goes straight to the login page choice
                // instead of seeing notices.
                startLoginPage(context);
            }

            @Override
            public void onSuccess(JSONObject result) {
                loadingDialog.cancel();
                // On success the data array is turned into a NoticeBean list and passed under the
                // extra key Silas to NoticeActivity; the login page is not started from this
                // branch.
                JSONArray jsonArray = result.optJSONArray("data");
                // The anonymous TypeToken subclass keeps the generic type List<NoticeBean>
                // available at runtime, which Gson needs to build typed elements.
                Type type = new TypeToken<List<NoticeBean>>() {
                }.getType();
                List<NoticeBean> list = new Gson().fromJson(String.valueOf(jsonArray), type);
                context.startActivity(new Intent(context, NoticeActivity.class).putExtra("Silas", (Serializable) list));
            }
        });
    }

    /**
     * 登录跳转
     *
     * @param context 上下文
     */
    public void startLoginPage(Context context) {
        // Reads three saved values. For example, isAuto true with account "a" and pass "p" opens
        // AutoLoginActivity; isAuto false, or either string empty, opens LoginActivity.
        Boolean isAuto = (Boolean) SharedPreferencesUtil.get("isAuto", false);
        String account = (String) SharedPreferencesUtil.get("account", "");
        String password = (String) SharedPreferencesUtil.get("pass", "");
        if (!isAuto) {
            context.startActivity(new Intent(context, LoginActivity.class));
        } else if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            context.startActivity(new Intent(context, LoginActivity.class));
        } else {
            context.startActivity(new Intent(context, AutoLoginActivity.class));
        }
    }

    /**
     * sdk支付
     *
     * @param context         上下文
     * @param amount          金额
     * @param goods           商品名
     * @param goods_desc      商品描述
     * @param game_order_sn   游戏方订单
     * @param game_api_url    回调地址
     * @param game_server_id  区服id
     * @param game_zone       区服名称
     * @param role_id         角色id
     * @param role_name       角色名称
     */
    public void pay(Context context,
                    String amount,
                    String goods,
                    String goods_desc,
                    String game_order_sn,
                    String game_api_url,
                    String game_server_id,
                    String game_zone,
                    String role_id,
                    String role_name) {
        // Nothing happens beyond a login prompt unless the saved isLogin flag is true. The checks
        // then run in order and only the first failing one shows its toast; for example, amount
        // "0" is rejected while "0.01" passes. goods and goods_desc are not checked.
        if ((Boolean) SharedPreferencesUtil.get("isLogin", false)) {
            if (TextUtils.isEmpty(amount) || Float.valueOf(amount) <= 0) {
                ToastUtil.show("请重新检查充值金额");
            } else if (TextUtils.isEmpty(game_order_sn)) {
                ToastUtil.show("请输入游戏支付订单号");
            } else if (TextUtils.isEmpty(game_api_url)) {
                ToastUtil.show("请输入支付结果异步通知url");
            } else if (TextUtils.isEmpty(game_server_id)) {
                ToastUtil.show("请输入区服id");
            } else if (TextUtils.isEmpty(game_zone)) {
                ToastUtil.show("请输入区服名称");
            } else if (TextUtils.isEmpty(role_id)) {
                ToastUtil.show("请输入角色id");
            } else if (TextUtils.isEmpty(role_name)) {
                ToastUtil.show("请输入角色名");
            } else {
                // Every checked value is forwarded as an extra, and PAY_CHANNEL is always set to
                // "1".
                context.startActivity(
                        new Intent(context, PayActivity.class)
                                .putExtra("amount", amount)
                                .putExtra("goods", goods)
                                .putExtra("goods_desc", goods_desc)
                                .putExtra("game_order_sn", game_order_sn)
                                .putExtra("game_api_url", game_api_url)
                                .putExtra("PAY_CHANNEL", "1")
                                .putExtra("game_server_id", game_server_id)
                                .putExtra("game_zone", game_zone)
                                .putExtra("role_id", role_id)
                                .putExtra("role_name", role_name)
                );
            }
        } else {
            ToastUtil.show("请先登录");
        }
    }

    /**
     * sdk支付（带扩展参数）
     *
     * @param context         上下文
     * @param amount          金额
     * @param goods           商品名
     * @param goods_desc      商品描述
     * @param game_order_sn   游戏方订单
     * @param game_api_url    回调地址
     * @param game_server_id  区服id
     * @param game_zone       区服名称
     * @param role_id         角色id
     * @param role_name       角色名称
     * @param ext             游戏回调使用参数
     */
    public void pay(Context context,
                    String amount,
                    String goods,
                    String goods_desc,
                    String game_order_sn,
                    String game_api_url,
                    String game_server_id,
                    String game_zone,
                    String role_id,
                    String role_name,
                    String ext
    ) {
        // Same checks as the first overload, plus a final check that ext is not empty; ext is then
        // forwarded as an extra.
        if ((Boolean) SharedPreferencesUtil.get("isLogin", false)) {
            if (TextUtils.isEmpty(amount) || Float.valueOf(amount) <= 0) {
                ToastUtil.show("请重新检查充值金额");
            } else if (TextUtils.isEmpty(game_order_sn)) {
                ToastUtil.show("请输入游戏支付订单号");
            } else if (TextUtils.isEmpty(game_api_url)) {
                ToastUtil.show("请输入支付结果异步通知url");
            } else if (TextUtils.isEmpty(game_server_id)) {
                ToastUtil.show("请输入区服id");
            } else if (TextUtils.isEmpty(game_zone)) {
                ToastUtil.show("请输入区服名称");
            } else if (TextUtils.isEmpty(role_id)) {
                ToastUtil.show("请输入角色id");
            } else if (TextUtils.isEmpty(role_name)) {
                ToastUtil.show("请输入角色名");
            } else if (TextUtils.isEmpty(ext)) {
                ToastUtil.show("请输入扩展参数");
            } else {
                context.startActivity(
                        new Intent(context, PayActivity.class)
                                .putExtra("amount", amount)
                                .putExtra("goods", goods)
                                .putExtra("goods_desc", goods_desc)
                                .putExtra("game_order_sn", game_order_sn)
                                .putExtra("game_api_url", game_api_url)
                                .putExtra("PAY_CHANNEL", "1")
                                .putExtra("game_server_id", game_server_id)
                                .putExtra("game_zone", game_zone)
                                .putExtra("ext", ext)
                                .putExtra("role_id", role_id)
                                .putExtra("role_name", role_name)
                );
            }
        } else {
            ToastUtil.show("请先登录");
        }
    }

    /**
     * sdk支付
     *
     * @param context         上下文
     * @param amount          金额
     * @param game_order_sn   游戏方订单
     * @param game_api_url    回调地址
     * @param game_server_id  区服id
     * @param game_zone       区服名称
     * @param role_id         角色id
     * @param role_name       角色名称
     */
    public void pay(Context context,
                    String amount,
                    String game_order_sn,
                    String game_api_url,
                    String game_server_id,
                    String game_zone,
                    String role_id,
                    String role_name) {
        // Variant without goods fields: the same login gate and checks apply, and no goods or
        // goods_desc extras are put.
        if ((Boolean) SharedPreferencesUtil.get("isLogin", false)) {
            if (TextUtils.isEmpty(amount) || Float.valueOf(amount) <= 0) {
                ToastUtil.show("请重新检查充值金额");
            } else if (TextUtils.isEmpty(game_order_sn)) {
                ToastUtil.show("请输入游戏支付订单号");
            } else if (TextUtils.isEmpty(game_api_url)) {
                ToastUtil.show("请输入支付结果异步通知url");
            } else if (TextUtils.isEmpty(game_server_id)) {
                ToastUtil.show("请输入区服id");
            } else if (TextUtils.isEmpty(game_zone)) {
                ToastUtil.show("请输入区服名称");
            } else if (TextUtils.isEmpty(role_id)) {
                ToastUtil.show("请输入角色id");
            } else if (TextUtils.isEmpty(role_name)) {
                ToastUtil.show("请输入角色名");
            } else {
                context.startActivity(
                        new Intent(context, PayActivity.class)
                                .putExtra("amount", amount)
                                .putExtra("game_order_sn", game_order_sn)
                                .putExtra("game_api_url", game_api_url)
                                .putExtra("PAY_CHANNEL", "1")
                                .putExtra("game_server_id", game_server_id)
                                .putExtra("game_zone", game_zone)
                                .putExtra("role_id", role_id)
                                .putExtra("role_name", role_name)
                );
            }
        } else {
            ToastUtil.show("请先登录");
        }
    }

    /**
     * sdk支付（带扩展参数）
     *
     * @param context         上下文
     * @param amount          金额
     * @param game_order_sn   游戏方订单
     * @param game_api_url    回调地址
     * @param game_server_id  区服id
     * @param game_zone       区服名称
     * @param role_id         角色id
     * @param role_name       角色名称
     * @param ext             游戏回调使用参数
     */
    public void pay(Context context,
                    String amount,
                    String game_order_sn,
                    String game_api_url,
                    String game_server_id,
                    String game_zone,
                    String role_id,
                    String role_name,
                    String ext
    ) {
        // Variant without goods fields that also requires a non-empty ext, checked last and
        // forwarded as an extra.
        if ((Boolean) SharedPreferencesUtil.get("isLogin", false)) {
            if (TextUtils.isEmpty(amount) || Float.valueOf(amount) <= 0) {
                ToastUtil.show("请重新检查充值金额");
            } else if (TextUtils.isEmpty(game_order_sn)) {
                ToastUtil.show("请输入游戏支付订单号");
            } else if (TextUtils.isEmpty(game_api_url)) {
                ToastUtil.show("请输入支付结果异步通知url");
            } else if (TextUtils.isEmpty(game_server_id)) {
                ToastUtil.show("请输入区服id");
            } else if (TextUtils.isEmpty(game_zone)) {
                ToastUtil.show("请输入区服名称");
            } else if (TextUtils.isEmpty(role_id)) {
                ToastUtil.show("请输入角色id");
            } else if (TextUtils.isEmpty(role_name)) {
                ToastUtil.show("请输入角色名");
            } else if (TextUtils.isEmpty(ext)) {
                ToastUtil.show("请输入扩展参数");
            } else {
                context.startActivity(
                        new Intent(context, PayActivity.class)
                                .putExtra("amount", amount)
                                .putExtra("game_order_sn", game_order_sn)
                                .putExtra("game_api_url", game_api_url)
                                .putExtra("PAY_CHANNEL", "1")
                                .putExtra("game_server_id", game_server_id)
                                .putExtra("game_zone", game_zone)
                                .putExtra("role_id", role_id)
                                .putExtra("role_name", role_name)
                                .putExtra("ext", ext)
                );
            }
        } else {
            ToastUtil.show("请先登录");
        }
    }

    /**
     * 上报游戏升级状态
     * 等级为1时按创建角色上报给头条和快手，否则按升级上报，最后上报给游戏方
     *
     * @param serverId  区服id
     * @param server    区服name
     * @param roleId    角色id
     * @param rolename  角色name
     * @param level     玩家等级
     * @param seclevel  网页上的等级描述
     */
    public void reportUpgrade(final String serverId, final String server, final String roleId, final String rolename, final String level, final String seclevel) {
        // Level "1" is reported to the two ad-event helpers as role creation; any other level is
        // parsed as an integer and sent as an upgrade. For example, "25" sends 25, while "abc"
        // throws NumberFormatException, which is caught and printed.
        try {
            if (TextUtils.equals("1", level)) {
                ByteDanceHelper.onEventCreateGameRole(rolename);
                KuaiShouHelper.onGameCreateRole(roleId);
            } else {
                ByteDanceHelper.onEventUpdateLevel(Integer.valueOf(level));
                KuaiShouHelper.onGameUpgradeRole(Integer.valueOf(level));
            }
        } catch (NumberFormatException e) {
            // A bad level skips only the helper events; the report to the game side below is still
            // sent, with the server name placed before the server id, the reverse of this method's
            // parameter order.
            e.printStackTrace();
        }
        //上报到游戏方
        mReportModel.reportUpgrade(server, serverId, rolename, roleId, level, seclevel);
    }

    /**
     * 已废弃，不做任何处理
     *
     * @param serverId  区服id
     * @param server    区服name
     * @param roleId    角色id
     * @param rolename  角色name
     * @param level     玩家等级
     * @param seclevel  网页上的等级描述
     */
    @Deprecated
    public void reportCreateRole(final String serverId, final String server, final String roleId, final String rolename, final String level, final String seclevel) {
    }

    /**
     * 上报游戏聊天内容
     *
     * @param serverId  区服id
     * @param server    区服name
     * @param roleId    角色id
     * @param rolename  角色name
     * @param vip       玩家vip等级
     * @param time      发生时间
     * @param content   聊天内容
     * @param type      聊天类型
     */
    @Deprecated
    public void reportChatLog(final String serverId, final String server,
                              final String roleId, final String rolename,
                              final String vip, final String time,
                              final String content, final String type) {
        // Forwards every argument in the same order to the report model created in init.
        mReportModel.reportChatLog(serverId, server, roleId, rolename, vip, time, content, type);
    }

    /**
     * 初始化成功或失败回调
     */
    public interface onInitListener {
        /**
         * Called from init's request callback, either on success or with the error text on
         * failure.
         */
        void onSuccess();

        void onFail(String error);
    }

    /**
     * 登录成功或失败回调
     */
    public interface onLoginListener {
        void onSuccess(UserInfoBean userInfoBean);

        void onFail(String error);
    }

    /**
     * 支付情况返回
     */
    public interface onPayListener {
        /**
         * Gets the payment result as a PayStateBean; this class only stores the listener.
         */
        void onResponse(PayStateBean payStateBean);
    }

    /**
     * 上报升级回调
     */
    public interface onUpgradeListener {
        void onSuccess(ReportBean reportBean);

        void onFail(String error);
    }

    /**
     * 上报聊天回调
     */
    public interface onChatLogListener {
        void onSuccess(ReportBean reportBean);

        void onFail(String error);
    }

    /**
     * 注销回调
     */
    public interface onLogoutListener {
        void onResponse();
    }

    /**
     * 释放所有资源
     */
    public void releaseAllResourse() {
        // SDKService is stopped only when its instance exists, and any exception is swallowed so
        // that the remaining cleanup still runs.
        try {
            if (SDKService.getInstance() != null)
                getContext().stopService(new Intent(getContext(), SDKService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stops the unread-message counting and the bind-phone timer before the session flags are
        // cleared.
        ChangeFolatViewUnreadStateModel.stopCalculateUnreadMessage();
        NoticeBindPhoneModel.cancelTime();
        // After clearing isLogin, every pay overload shows the login prompt. After clearing
        // isAuto, startLoginPage opens manual login even when an account and pass are saved.
        SharedPreferencesUtil.save("isLogin", false);
        SharedPreferencesUtil.save("isAuto", false);
        // Adds this session's seconds to the saved TIME only when IS_NOTICED is false and a start
        // time exists. For example, start 1000, now 1600 seconds and a saved TIME of 300 store
        // 900. Resetting the start time to 0 makes a second call skip this step.
        if (!(Boolean) SharedPreferencesUtil.get("IS_NOTICED", false) && NoticeBindPhoneModel.sStartTime != 0) {
            int time = (Integer) SharedPreferencesUtil.get("TIME", 0);
            SharedPreferencesUtil.save(
                    "TIME",
                    ((int)(System.currentTimeMillis() / 1000) - NoticeBindPhoneModel.sStartTime + time)
               );
            //本次登录的时长只计一次
            NoticeBindPhoneModel.sStartTime = 0;
        }
        //头条退出登录
        ByteDanceHelper.setUserUniqueID(null);
    }

    /**
     * 退出应用时调用
     */
    public void exitSdk() {
        // Runs the full session cleanup first, then shuts down the analytics helpers and makes the
        // page-pause call that matches the one in init.
        releaseAllResourse();
        ReYunHelper.exitSdk();
        ByteDanceHelper.setUserUniqueID(null);
        KuaiShouHelper.onPagePause(getContext());
    }

    /**
     * Returns null until initApplication or init has run.
     */
    public Context getContext() {
        return mContext;
    }

    /**
     * Empty before the configuration is read, and null if the file has no GameId entry.
     */
    public String getGameId() {
        return mGameId;
    }

    /**
     * Filled from the ChannelId entry; null if that entry is missing.
     */
    public String getChannelId() {
        return mChannelId;
    }

    /**
     * Each setter replaces the previous listener; null is accepted, and init checks for it before
     * calling.
     */
    public void setOnInitListener(onInitListener onInitListener) {
        mOnInitListener = onInitListener;
    }

    public void setOnLoginListener(onLoginListener onLoginListener) {
        mOnLoginListener = onLoginListener;
    }

    public void setOnPayListener(onPayListener onPayListener) {
        mOnPayListener = onPayListener;
    }

    public void setOnLogoutListener(onLogoutListener onLogoutListener) {
        mOnLogoutListener = onLogoutListener;
    }

    public void setOnUpgradeListener(onUpgradeListener onUpgradeListener) {
        mOnUpgradeListener = onUpgradeListener;
    }

    public void setOnChatLogListener(onChatLogListener onChatLogListener) {
        mOnChatLogListener = onChatLogListener;
    }
}
