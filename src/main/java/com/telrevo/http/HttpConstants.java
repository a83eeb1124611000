/*
 * Relative endpoint paths for the SDK server, grouped by their first segment: start-up and
 * notices, account actions, customer service and messages, gifts, payment, and reporting.
 * MyHttpUtils joins a path to the configured base URL by plain concatenation. None of these paths
 * starts with a slash, so the base URL must end with one for the two to form a valid path.
 */
package com.telrevo.http;

/**
 * 接口地址，相对于配置文件中的 BaseUrl
 */
public class HttpConstants {
    /**
     * Sent through MyHttpUtils, each of these paths is a form POST whose reply counts as success
     * only when its JSON status is 1.
     */
    public static final String INIT = "sdk/init";//游戏初始化
    public static final String URL_FIRST_LOAD = "sdk/launch";//启动统计
    public static final String BYTEDANCE_ACTIVE = "sdk/bytedance_active";//头条激活
    public static final String URL_NOTICE = "notice/list";//公告列表
    public static final String URL_NOTICE_DETAIL = "notice/detail";//公告详情
    /**
     * Account paths; a request that must carry the saved credentials goes through postWithToken
     * rather than post.
     */
    public static final String URL_LOGIN = "user/login";//登录
    public static final String URL_REGISTER = "user/register";//注册
    public static final String URL_TRY_PLAY = "user/try_play";//试玩
    public static final String URL_REGISTER_BY_PHONE = "user/register_by_phone";//手机注册
    public static final String URL_CHECK_BIND_PHONE = "user/check_bind_phone";//查询绑定手机
    public static final String URL_SEND_CHECK_CODE = "user/send_code";//发送验证码
    public static final String URL_RESET_PASSWORD_HAVE_BINDED = "user/reset_password";//找回密码
    public static final String URL_BIND_PHONE = "user/bind_phone";//绑定手机
    public static final String URL_REAL_NAME_AUTHENTICATION = "user/real_name";//实名认证
    public static final String URL_CHANGE_PWD = "user/change_password";//修改密码
    public static final String URL_CHANGE_NICKNAME = "user/change_nickname";//修改昵称
    public static final String URL_USER_INFO = "user/info";//用户信息
    public static final String URL_REGISTER_AGREEMENT = "user/agreement";//注册协议
    public static final String URL_CONTACT_US = "service/contact";//联系客服
    public static final String URL_MESSAGE_LIST = "message/list";//消息列表
    public static final String URL_MESSAGE_DETAIL = "message/detail";//消息详情
    public static final String URL_GIFT_BAG_LIST = "gift/list";//礼包列表
    public static final String URL_GET_GIFT_BAG = "gift/get";//领取礼包
    /**
     * Payment paths: a coupon lookup, a record list, one order path per outside payment channel,
     * an order-state query, and the platform-coin and cash-coupon payments.
     */
    public static final String URL_GET_COUPON = "pay/coupon";//可用优惠券
    public static final String URL_RECHARGE_RECORD = "pay/records";//充值记录
    public static final String URL_ALIPAY = "pay/alipay";//支付宝下单
    public static final String URL_NATIVE_WECHAT_PAY = "pay/wechat_native";//微信原生下单
    public static final String URL_WECHAT_PAY = "pay/wechat_h5";//微信H5下单
    public static final String URL_UNION_PAY = "pay/union";//银联下单
    public static final String URL_GET_ORDER_STATE = "pay/order_state";//订单状态
    public static final String URL_PLATFORM_PAY = "pay/platform";//平台币支付
    public static final String URL_CASH_COUPON_PAY = "pay/cash_coupon";//代金券支付
    /**
     * Report paths, joined to the base URL like every other constant here.
     */
    public static final String URL_REPORT_UPGRADE = "report/upgrade";//升级上报
    public static final String URL_REPORT_CHAT_LOG = "report/chat";//聊天上报
}
