/*
 * Holds the relative endpoint paths for a set of HTTP services as string constants, grouped by
 * leading path segment such as /apiSys, /apiVerify, /apiWarehouse, /apiMarke, /apiExhibition,
 * /apiMember, /apiSqr and /apiDev. Each value starts with a slash and has no scheme or host, so it
 * only forms a full address once joined to one. Nothing here has state or behaviour.
 */
package com.galtenex.qr.utli;

/**
 * Interface fields are implicitly public static final, so the modifiers are redundant, and any
 * class implementing this interface can use the names unqualified.
 */
public interface UrlUtil {

    public final static String REGISTER = "/apiSys/personal/register";
    public final static String CHECKPWD = "/apiSys/checkPwd";
    public final static String SCANFCODE = "/apiVerify/verify/scanfCode";
    /**
     * This differs from HISTORYQUERY below only by the trailing s (verifys versus verify), so a
     * typo here silently hits the other endpoint.
     */
    public final static String HISTORYVERIFY = "/apiVerify/verify/verifys";
    public final static String HISTORYQUERY = "/apiVerify/verify/verify";
    public final static String VERSIONCHECK = "/apiSys/version/versionCheck";
    /**
     * This and DOWNLOADIMG end with an open name= query parameter, so the file name must be
     * appended directly after the constant, with no extra ? or & in between.
     */
    public final static String DOWNLOAD = "/api/file/get?name=";
    public final static String DOWNLOADIMG = "/api/file/getImg?name=";
    public final static String GETNEWS = "/apiSys/news/findPage";
    public final static String LOGIN = "/apiSys/login";
    public final static String CHANGEPWDBYCODE = "/apiSys/user/changePwdByCode";
    public final static String FORGOTPWDMAILCODE = "/apiSys/user/forgotPwdMailCode";
    public final static String VERSIONUPDATING = "/apiSys/version/versionUpdating";
    public final static String USER = "/apiSys/user/user";
    public final static String GETPK = "/apiSys/rsa/getDefault";
    public final static String DOWNLOADTOKEN = "/apiSys/token/download";
    /**
     * GETTOKEN and REFRESHTOKEN are the only paths under /apiDev, which sets them apart from
     * DOWNLOADTOKEN under /apiSys.
     */
    public final static String GETTOKEN = "/apiDev/getToken";
    public final static String REFRESHTOKEN = "/apiDev/refreshToken";
    public final static String FEEDBACK = "/apiVerify/uaidFeedback/feedback";
    public final static String DELETEFRIEND = "/apiSys/user/deleteFriend";
    public final static String INSERTFRIEND = "/apiSys/user/insertFriend";
    public final static String GETFRIENDLIST = "/apiSys/user/getFriendList";
    public final static String FINDTOANDFRO = "/apiSys/company/findToAndFro";
    public final static String USERSCANFCODE = "/apiVerify/verify/userScanfCode";
    public final static String SENDGIFT = "/apiVerify/verify/sendGift";
    /**
     * Shares the verify prefix with the history paths above but ends in verifyByStr.
     */
    public final static String HISTORYDEL= "/apiVerify/verify/verifyByStr";

    /**
     * Despite its name, this points at the recommend path under /apiSys/ad rather than a findPage
     * path, and it is distinct from RECOMMEND further down, which is under /apiSys/rc.
     */
    public final static String ADFINDPAGE = "/apiSys/ad/recommend";
    public final static String SCANFAXRCODE = "/apiVerify/verify/scanfAxRCode";
    public final static String USERSCANFAXRCODE = "/apiVerify/verify/userScanfAxRCode";
    public final static String PACK = "/apiWarehouse/uaidPack/pack";
    public final static String RECEIVEUAID = "/apiWarehouse/shipping/simpleReceiveUaid";
    public final static String STORAGE = "/apiWarehouse/warehouse/storage";
    public final static String TURNIN = "/apiWarehouse/warehouse/saveTurnInUaid";
    public final static String MESSAGERECEIVE = "/apiMarke/msg/receive";
    public final static String MESSAGETOKEN = "/apiMarke/msg/token";
    public final static String MESSAGEHISTORY = "/apiMarke/msg/userHistory";
    public final static String CHANGEPWDBYOLDPWD = "/apiSys/user/changePwdByOldPwd";
    public final static String DELMSG = "/apiMarke/msg/delMsg";
    public final static String FINDWAREHOUSESHELFLIST = "/apiWarehouse/warehouseShelf/findWarehouseShelfList";
    public final static String FINDWAREHOUSEPOSITIONLIST = "/apiWarehouse/warehousePosition/findWarehousePositionList";
    public final static String AUTOSHIP = "/apiWarehouse/shipping/simpleAutoShip";
    public final static String QUERYWAREHOUSELIST = "/apiWarehouse/warehouse/queryWarehouseList";
    public final static String GETUSERPOINT = "/apiMember/coupon/getUserPoint";
    public final static String BARCODEGETURL = "/apiExhibition/barcode/getUrl";
    public final static String GETUSERFUN = "/apiExhibition/exhibition/getUserFun";
    public final static String BADGESAVE = "/apiExhibition/badge/save";
    public final static String BADGEDELETE = "/apiExhibition/badge/delete";
    public final static String BADGEFINDPAGE = "/apiExhibition/badge/findPage";
    public final static String BADGEEXPORTCVS = "/apiExhibition/badge/exportCvs";
    public final static String RECOMMEND = "/apiSys/rc/recommend";
    /**
     * GETDATA and GETTDATA differ by a single letter and both sit under /apiSqr/sqrDataAnalyze.
     */
    public final static String GETDATA="/apiSqr/sqrDataAnalyze/getData";
    public final static String GETTDATA="/apiSqr/sqrDataAnalyze/getTData";

}
