/*
 * Builds each server endpoint URL by appending a path to BASE, under a few groups of path
 * prefixes. IMAGE_BASE is the same host without the Api segment. ImageUtils.getImagePath puts
 * IMAGE_BASE in front of relative image paths. Most endpoints end in '?' so query parameters can
 * be appended directly; the ones without it need a separator added before any parameters.
 */
package com.dq.riji.utils;

/**
 * 接口地址
 */
public class HttpPath {
    /**
     * Every API constant below is built on this value, so changing it moves all endpoints at once.
     * Each one is a static final String joined from literals, so it is a compile-time constant
     * that the compiler copies into callers; callers must be recompiled to see a change.
     */
    public static final String BASE = "https://riji.example/Api";
    /**
     * Relative image paths are appended to this host unchanged, so such a path needs its own
     * leading slash; for example, "/up/a.jpg" becomes this root followed by "/up/a.jpg".
     */
    public static final String IMAGE_BASE = "https://riji.example";

    /*LUNBO_style*/
    public static final String LUNBO_style = BASE + "/Ceshi/focus";

    //注册
    public static final String USER_REG = BASE + "/User/reg?";

    //登录
    public static final String USER_LOGIN = BASE + "/User/login?";
    /**
     * This is a second login endpoint beside USER_LOGIN. Both end in '?' so that the caller's
     * parameters follow directly.
     */
    public static final String USER_WXLOGIN = BASE + "/User/wxlogin?";
    //日记
    public static final String FORUM_LISTS = BASE + "/Forum/lists?";

    //精选日记
    public static final String SEARCH_LUNBO = BASE + "/Forum/focus";

    //星球
    public static final String BLOCKFOCUS = BASE + "/Forum/blockfocus?";

    /**
     * The list path of the block pair. Like BLOCKFOCUS, it ends in '?' for appended query
     * parameters.
     */
    public static final String BLOCKLIST = BASE + "/Forum/blocklist?";

    //日记
    public static final String FORUM_INFO = BASE + "/Forum/info?";
    //评论
    public static final String FORUM_REPLY = BASE + "/Forum/replynew?";
    //发布文章
    public static final String FORUM_PUBLISH = BASE + "/Forum/saveforum?";
    //关注与取消
    public static final String ATTENTION = BASE + "/User/attention?";
    //点赞
    public static final String FORUM_LIKE = BASE + "/Forum/like?";
    //删除日记
    public static final String FORUM_DELETE = BASE + "/Forum/remove?";
    //日记收藏
    public static final String FORUM_COLLECT = BASE + "/User/collect?";
    //获取收藏日记
    public static final String FORUM_COLLECTLIST = BASE + "/User/collectlist?";
    //个人主页信息
    public static final String USERINFO = BASE + "/User/Userinfo?";
    //签到
    public static final String SIGNIN = BASE + "/User/signin?";
    //签到信息
    public static final String SIGNIN_INFO = BASE + "/User/signin_info?";
    //编辑信息
    public static final String EDIT_USERINFO = BASE + "/User/editinfo?";
    //意见反馈
    public static final String FEEKBACK = BASE + "/User/feedback?";
    //修改密码
    public static final String UPDATEPWD = BASE + "/User/updatepwd?";
    //查看个人信息
    public static final String OTHERUINFO = BASE + "/User/getuinfo?";
    //删除图片
    public static final String DELETEIMAGE = BASE + "/User/delimg?";
    //上传图片
    public static final String UPIMAGE = BASE + "/User/upimg?";
    //举报类型
    public static final String REPORT = BASE + "/About/reporttype";
    //举报
    public static final String REPORT_style = BASE + "/About/report";
    //回复二级
    public static final String FORUM_SUBREPLY = BASE + "/Forum/subreply?";
    //回复
    public static final String FORUM_REPLYYY = BASE + "/Forum/reply?";
    //认证
    public static final String USERAUTH = BASE + "/User/renzheng?";
    //好友申请列表
    public static final String FRIEND_APPLY = BASE + "/User/applylist?";
    //申请加好友
    public static final String ADD_FRIEND = BASE + "/User/applyfriend?";
    //好友处理
    public static final String FRIEND_DEAL_WITH = BASE + "/User/addfriend?";
    //删除好友
    public static final String DEL_FRIEND = BASE + "/User/delfriend?";
    //私信处理
    public static final String SEND_MESSAGE = BASE + "/User/sendmessage?";
    //私信列表
    public static final String MESSAGESLIST = BASE + "/User/messages?";
    //聊天记录
    public static final String MESSAGES = BASE + "/User/messages?";
    //版本更新
    public static final String UPDATE_VERSION = BASE + "/App/checkversion";
    //冒险
    public static final String ZHILI_style = BASE + "/Ceshi/lists";

    /**
     * This group of Ceshi endpoints has no trailing '?', unlike most User and Forum paths.
     */
    public static final String ZHILI_INFO = BASE + "/Ceshi/info";
    /**
     * Without a trailing '?', any query string added to this path must begin with its own
     * separator.
     */
    public static final String HUOQU_SEND = BASE + "/Ceshi/send";
    public static final String HUOQU_TEST = BASE + "/Ceshi/ceshiti";
    public static final String HUOQU_SHARE = BASE + "/Ceshi/share";
    //设置别名
    public static final String SET_ALIAS = BASE + "/User/setAlias?";
    /**
     * Ends in '?', so verification parameters such as the phone number can follow immediately.
     */
    public static final String SEND_VERIFY = BASE + "/User/sendsms?";
    /**
     * Also under the User prefix and ends in '?', matching SEND_VERIFY.
     */
    public static final String PHONE_YZM = BASE + "/User/phonelogin?";

    //私信
    public static final String MESSAGE_LIST = BASE + "/User/messagelist?";
    //积分
    public static final String INTEGRA_LOG = BASE + "/User/score_log?";
    //经验值
    public static final String EXP_LOG = BASE + "/User/exp_log?";
    //系统消息
    public static final String MESSAGE_SYSCHILD_LIST = BASE + "/User/sysmessagelist?";
    //黑名单
    public static final String FFALIST = BASE + "/User/FFAlist?";
    //应用协议
    public static final String xieyi = BASE + "/App/agreement";
    //隐私协议
    public static final String yinsi = BASE + "/App/privacy";
}
