/*
 * Builds signed query strings for the app's HTTP API, sends requests through HttpClient, and
 * stores the fields of each reply in preferences. buildRequestParams gathers the stored id, time,
 * invite data and a nonce into a sorted map, signs it with buildSignature, and serializes it with
 * encodeSortedParams; dispatchAction and requestServer attach that to a URL built from
 * HttpClient's host and port. After each request, a handler chosen by the action name parses the
 * JsonResponse. The action handlers each do nothing on null or empty input, so the branch taken
 * when AppState.currentTab is 0 can call them with null. The sign_tk, sign_an and sign_kn
 * preferences are shared state: a 403 reply rewrites them, and the next signature reads them.
 */
package com.app.bizutil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zalrara.base.application.VsApplication;
import com.zalrara.netphone.ui.receiver.VsNoticeBroadcastReceiver;
import com.keepc.KeyEncrypt;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Silences the lint check for a SimpleDateFormat built without an explicit Locale, as in
 * handleHeartBeat.
 */
@SuppressLint("SimpleDateFormat")
public class BusinessRequester {

    /**
     * Lazily created by getInstance and kept for the life of the process.
     */
    private static BusinessRequester instance;
    private String tag = "CoreBusiness";

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static BusinessRequester getInstance() {
        if (instance == null)
            instance = new BusinessRequester();
        return instance;
    }

    /**
     * Joins every entry with a non-empty value as name=value, in the TreeMap's ascending key order
     * and with no separator between pairs, then appends the key. For example, auth_type=key,
     * pv=android, uid="" and key "" give "auth_type=keypv=android". That text is passed to
     * KeyEncrypt's a together with the stored sign_tk, the text length, sign_an and sign_kn (both
     * default to 1), and the length of sign_tk.
     */
    private String buildSignature(TreeMap map, String key, Context context) {
        StringBuffer text = new StringBuffer();
        Iterator iterator = map.entrySet().iterator();
        while (true) {
            if (!iterator.hasNext()) {
                // The key goes last, after all pairs, so for uid requests the encoded password is
                // part of the signed text but is never sent as a parameter.
                text.append(key);
                String sign = null;
                try {
                    sign = KeyEncrypt.getInstance().a(text.toString(), PrefsKeys.getStringPref(context, "sign_tk"), text.length(), PrefsKeys.getIntPref(context, "sign_an", 1),
                            PrefsKeys.getIntPref(context, "sign_kn", 1), PrefsKeys.getStringPref(context, "sign_tk").length());
                } catch (NoClassDefFoundError e) {
                    // If KeyEncrypt cannot be loaded, sign stays null and null is what this method
                    // returns.
                    e.printStackTrace();
                }
                // The an and kn values are read again from the application context here, and are
                // only used for the log line below.
                Context ctx = VsApplication.getAppContext();
                int an = PrefsKeys.getIntPref(ctx, "sign_an", 1);
                int kn = PrefsKeys.getIntPref(ctx, "sign_kn", 1);
                Logger.info(tag, "an=" + an + ",kn=" + kn);
                return sign;
            }
            Map.Entry entry = (Map.Entry) iterator.next();
            Object name = entry.getKey();
            Object value = entry.getValue();
            // Empty values are skipped here, and encodeSortedParams skips them the same way, so
            // the signed text and the sent parameters hold the same pairs.
            if (value.toString().length() > 0)
                text.append(name).append("=").append(value);
        }
    }

    /**
     * Turns each entry of the reply's content array into a broadcast to VsNoticeBroadcastReceiver.
     * The same Intent and Bundle are reused for every message, so each send carries the keys
     * written during that pass over the loop.
     */
    private void handlePullMessages(Context context, JsonResponse response) {
        // Also covers the null passed from the offline branch of dispatchAction.
        if ((response == null) || (response.length() <= 0)) {
            return;
        }
        try {
            Intent broadcast = new Intent(context, VsNoticeBroadcastReceiver.class);
            Bundle bundle = new Bundle();
            JsonArray messages = response.getArray("content");
            String display = null;

            for (int i = 0; i < messages.size(); i++) {
                String url = ConfigReader.getString(messages.getJsonObject(i), "url");
                String targetUrl;
                // A decoded url takes priority; only when it is missing or decodes to empty text
                // does redirect_target become the link.
                if (!ScreenUtil.isEmpty(url)) {
                    targetUrl = URLDecoder.decode(url);
                } else {
                    targetUrl = null;
                }
                if ((targetUrl != null) && (targetUrl.length() > 0)) {
                    bundle.putString("messagelink", targetUrl);
                } else {
                    String redirect = messages.getJsonObject(i).getString("redirect_target");
                    bundle.putString("messagelink", redirect);
                }

                // only the first popbox message keeps its type, later ones become broadcasts
                String displayType = messages.getJsonObject(i).getString("display_type");
                // The display marker is set by the first popbox message. For types popbox, popbox,
                // notice, the broadcast types become popbox, sysbroadcast, notice.
                if ((display != null) || (!displayType.equals("popbox"))) {
                    if ((display != null) && (displayType.equals("popbox"))) {
                        displayType = "sysbroadcast";
                    }
                } else {
                    // The value itself does not matter; being non-null marks that a popbox has
                    // already been seen.
                    display = " ";
                }
                bundle.putString("display_type", displayType);

                String messageId = messages.getJsonObject(i).getString("msg_id");
                // Messages without an id are skipped, but they run after the popbox check, so an
                // id-less popbox still uses up the single popbox slot.
                if ((messageId == null) || ("".equals(messageId)))
                    continue;
                // Only the last stored id is compared, so a message is dropped only when its id
                // equals the one saved just before. For ids 5, 5, 6, the second 5 is skipped and 6
                // is sent.
                if (!messageId.equals(PrefsKeys.getStringPref(context, PrefsKeys.keyPushMsgId, ""))) {
                    // The id is saved before sending, so a later message with the same id in this
                    // or a later pull is held back.
                    PrefsKeys.putStringPref(context, PrefsKeys.keyPushMsgId, messageId);
                    bundle.putString("messageid", messageId);
                    bundle.putString("messagebody", messages.getJsonObject(i).getString("content"));
                    bundle.putString("messagetitle", messages.getJsonObject(i).getString("title"));
                    bundle.putString("messagebuttontext", messages.getJsonObject(i).getString("button_text"));
                    bundle.putString("messagelinktype", messages.getJsonObject(i).getString("redirect_type"));
                    bundle.putString("push_id", messages.getJsonObject(i).getString("push_id"));
                    bundle.putString("minutes", messages.getJsonObject(i).getString("minutes"));
                    bundle.putString("balance", messages.getJsonObject(i).getString("balance"));
                    broadcast.putExtras(bundle);
                    broadcast.putExtra("packname", context.getPackageName());
                    context.sendBroadcast(broadcast);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.info("mydebug", "捕获到异常");
        }
    }

    /**
     * Runs only for a result of 0. It stores the flag, goods list and task list as JSON text and
     * then calls ScreenUtil.broadcastGoodsConfig with the action name.
     */
    private void handleGoodsConfig(Context context, JsonResponse response, final String action) {
        String goodsList;
        String tasks;
        if ((response == null) || (response.length() == 0)) {
            return;
        }
        try {
            int resCode = response.getInt("result");
            if (resCode != 0) {
                return;
            }
            // This flag is set before any field is read, so it stays true even if a later read
            // throws.
            AppConfig.debugEnabled = true;
            String flag = response.getString("flag");
            PrefsKeys.putStringPref(context, "APPSERVER_GOODS_CONFIG_FLAG", flag);
            JsonArray goods = response.getArray("goods_list");
            goodsList = goods.toString();
            PrefsKeys.putStringPref(context, "RechargeGoodsInfo", goodsList);
            JsonArray tasksInfo = response.getArray("task_list");
            tasks = tasksInfo.toString();
            PrefsKeys.putStringPref(context, "RechargeTaskInfo", tasks);
            // This comes last, so it runs only if all three stores above succeeded.
            ScreenUtil.broadcastGoodsConfig(context, action);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Result "0" stores today's date as year-month-day text in the default time zone under
     * report_on_active_day.
     */
    private void handleHeartBeat(Context context, JsonResponse response) {
        if ((response == null) || (response.length() <= 0)) {
            return;
        }

        try {
            String result = response.getString("result");
            if (result.equals("0")) {
                String currentTime = new SimpleDateFormat("yyyy-MM-dd")
                        .format(new Date());
                PrefsKeys.putStringPref(context, "report_on_active_day",
                        currentTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On success it clears the pending flag that matches authType, uid or key. Other authType
     * values leave both flags unchanged.
     */
    private void handleRecordInstall(Context context, JsonResponse response, String authType) {
        if ((response == null) || (response.length() == 0)) {
            return;
        }
        try {
            String result = response.getString("result");
            if (result.equals("0")) {
                // authType is only read after the null check, so the null reply from the offline
                // branch never touches it.
                if (authType.equals("uid")) {
                    Logger.info("GDK", "有UID上报安装量成功");
                    PrefsKeys.putBooleanPref(context, "recordinstall_with_uid", false);
                } else {
                    if (authType.equals("key")) {
                        Logger.info("GDK", "无UID上报安装量成功");
                        PrefsKeys.putBooleanPref(context, "recordinstall_no_uid", false);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies a successful config reply. Each group of fields is in its own try block, so a
     * missing field skips only that group, and the upgrade data is processed last.
     */
    private void handleDefaultConfig(JsonResponse response, Context context) {
        JsonResponse jsonObject;
        try {
            if ((response == null) || (response.length() == 0)) {
                return;
            }
            int resCode = response.getInt("result");
            if (resCode != 0) {
                // A non-zero result records the current time in seconds and returns early, so the
                // upgrade info is not processed.
                PrefsKeys.putLongPref(context, "jkey_getdefaulttime", System.currentTimeMillis() / 1000L);
                return;
            }
            // This assignment lets the compiler accept the later uses of jsonObject if the bootini
            // lookup below throws. In that case jsonObject stays null and each later block that
            // dereferences it ends in its own catch.
            jsonObject = null;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        try {
            // All later fields except flag and the upgrade data are read from
            // defaultconfig.bootini, not from the top level of the reply.
            jsonObject = response.getJsonObject("defaultconfig").getJsonObject("bootini");
            String payType = jsonObject.getArray("paytypes").toString();
            PrefsKeys.putStringPref(context, "RechargePayTypesInfo", payType);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        try {
            String flag = response.getString("flag");
            PrefsKeys.putStringPref(context, "APPSERVER_DEFAULT_CONFIG", flag);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String url_online = ConfigReader.getString(jsonObject, "url_online");
        PrefsKeys.putStringPref(context, "UpompWebsite", url_online);

        String locationUrl;
        String alipayUrl;
        try {
            JsonResponse plugins = jsonObject.getJsonObject("plugins");
            locationUrl = plugins.getString("location");
            alipayUrl = plugins.getString("alipay");

            PrefsKeys.putStringPref(context, "DfinePhoneNumberUrl",
                    plugins.getString("location"));
            PrefsKeys.putStringPref(context, "DfineAlipayDownUrl",
                    plugins.getString("alipay"));
            // Each plugin URL is queued as a FileDownloadTask keyed by AppConfig.dataDir. These
            // calls run only if both plugin fields were read.
            handleNoticeInfo(AppConfig.dataDir, context, locationUrl);
            handleNoticeInfo(AppConfig.dataDir, context, alipayUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String servicePhone = ConfigReader.getString(jsonObject, "service_phone");
            PrefsKeys.putStringPref(context, "service_phone", servicePhone);
            String serviceQQ = ConfigReader.getString(jsonObject, "service_qq");
            PrefsKeys.putStringPref(context, "service_qq", serviceQQ);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        try {
            String upassip = jsonObject.getJsonObject("ucpaas_url")
                    .getString("ip");
            String upassport = jsonObject.getJsonObject("ucpaas_url")
                    .getString("port");
            Logger.info("GDK", "upass=" + upassip + upassport);
            PrefsKeys.putStringPref(context, PrefsKeys.keyUcpassUrl, upassip);
            PrefsKeys.putStringPref(context, PrefsKeys.keyUcpassPort, upassport);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String url = jsonObject.getString("url_help");
            PrefsKeys.putStringPref(context, PrefsKeys.keyUrlHelp, url);
            String callbackUrl = jsonObject.getString("url_about_callback");
            PrefsKeys.putStringPref(context, PrefsKeys.keyUrlCallback, callbackUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String url_tariff = jsonObject.getString("url_tariff");
            PrefsKeys.putStringPref(context, PrefsKeys.keyUrlTariff, url_tariff);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String fileServer = jsonObject.getString("fileserver_path");
            PrefsKeys.putStringPref(context, PrefsKeys.keyFileServerAddress, fileServer);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String upload = jsonObject.getString("fileserver_upload");
            PrefsKeys.putStringPref(context, PrefsKeys.keyUploadAddress, upload);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String url_charge = ConfigReader.getString(jsonObject, "url_charge");
        PrefsKeys.putStringPref(context, PrefsKeys.keyUrlCharge, url_charge);

        // This runs on the whole reply and is reached only when result is 0.
        handleUpgradeInfo(response, context);
    }

    /**
     * Every read after the result check is in one try block, so the first missing object stops all
     * later stores. For example, without wap_target_url, neither the flag nor the share texts are
     * saved.
     */
    private void handleTempConfig(Context context, JsonResponse response) {
        String recomd;
        String keywords;
        String weixinquan;
        String weixin;
        String qq;
        try {
            if ((response == null) || (response.length() == 0)) {
                return;
            }
            int resCode = response.getInt("result");
            if (resCode != 0) {
                return;
            }
        } catch (JsonException e) {
            e.printStackTrace();
            return;
        }
        try {
            JsonResponse targetUrls = response.getJsonObject("wap_target_url");
            JsonResponse accountDetails = targetUrls.getJsonObject("wap_account_details");
            String detailsUrl = accountDetails.getString("url");
            PrefsKeys.putStringPref(context, "account_details", detailsUrl);
            // The flag is stored after the account details URL, so it is saved only when that
            // nested lookup succeeds.
            String tempflag = response.getString("flag");
            PrefsKeys.putStringPref(context, "APPSERVER_TEMPLATE_CONFIG", tempflag);

            JsonResponse callLog = targetUrls.getJsonObject("wap_call_log");
            String callLogUrl = callLog.getString("url");
            PrefsKeys.putStringPref(context, "call_log", callLogUrl);

            JsonResponse vipCenter = targetUrls.getJsonObject("wap_vip_center");
            String vipCenterUrl = vipCenter.getString("url");
            PrefsKeys.putStringPref(context, "vip_center_url", vipCenterUrl);

            JsonResponse share = response.getJsonObject("recommend_url");
            recomd = ConfigReader.getString(share, "sms");
            PrefsKeys.putStringPref(context, "friend_invite", recomd);

            keywords = ConfigReader.getString(share, "weibo");
            PrefsKeys.putStringPref(context, "weibo_share_content",
                    keywords);

            weixinquan = ConfigReader.getString(share, "weixinquan");
            PrefsKeys.putStringPref(context, "weixinquan_share_content",
                    weixinquan);

            weixin = ConfigReader.getString(share, "weixin");
            PrefsKeys.putStringPref(context, "weixin_share_content",
                    weixin);

            qq = ConfigReader.getString(share, "qq");
            PrefsKeys.putStringPref(context, "qqdx_share_content", qq);

            String diecode = ConfigReader.getString(share, "die-code");
            PrefsKeys.putStringPref(context, "diecode_share_content", diecode);

            JsonResponse recommendImg = response.getJsonObject("recommend_img");
            String qqImg = ConfigReader.getString(recommendImg, "qq");
            PrefsKeys.putStringPref(context, "qqdx_share_image_local_url", qqImg);

            String weixinImg = ConfigReader.getString(recommendImg, "weixin");
            PrefsKeys.putStringPref(context, "WEIXIN_SHARE_IMAGE_LOCAL_URL", weixinImg);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The result is parsed from its text form, so a non-numeric result throws
     * NumberFormatException, which the catch below absorbs. Only result 0 stores the service
     * number (when present) and identify.
     */
    private void handleGetNumber(Context context, JsonResponse response) {
        try {
            if ((response != null) && (response.length() > 0)) {
                switch (Integer.valueOf(response.get("result").toString())) {
                    case 0:
                        Object obj = response.get("number");
                        if (obj != null) {
                            PrefsKeys.putStringPref(context, "JKEY_SENDNOTESERVICESPHONE",
                                    String.valueOf(obj));
                        }

                        String identify = ConfigReader.getString(response,
                                "identify");
                        PrefsKeys.putStringPref(context, "reg_bind_identify",
                                identify);
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the request for action and hands the reply to the handler chosen by the action name.
     * When AppState.currentTab is 0 it sends nothing and returns the failure JSON, calling each
     * handler with null so it returns at once. After a real request it returns null, and the reply
     * reaches callers only through preferences or a broadcast.
     */
    public Object dispatchAction(Context context, String action, String method, String authType, Hashtable params) {
        JsonResponse response = null;
        String failure = "{\"result\":-99,\"reason\":\"网络连接失败，请检查你的网络!\"}";
        // Keeps the failure JSON (result -99 plus a reason) unless a non-empty reply replaces it,
        // so broadcast listeners always get a JSON body.
        String result = "{\"result\":-99,\"reason\":\"网络连接失败，请检查你的网络!\"}";
        if (AppState.currentTab == 0) {
            if (action.equals("action.count")) {
                return failure;
            } else if (action.equals("action.getnumber")) {
                handleGetNumber(context, null);
                return failure;
            } else if (action.equals("action.recordinstall")) {
                handleRecordInstall(context, null, authType);
                return failure;
            } else if (action.equals("action.tempconfig")) {
                handleTempConfig(context, null);
                return failure;
            } else if (action.equals("action.goodsconfig")) {
                handleGoodsConfig(context, null, action);
                return failure;
            } else if (action.equals("action_heart_beat")) {
                handleHeartBeat(context, null);
                return failure;
            } else if (action.equals("action_pull_msg")) {
                handlePullMessages(context, null);
                return failure;
            } else if (action.equals("action_reportpushinfo")) {
                handleBindPush(null);
                return failure;
            } else if (action.equals("action_gettoken")) {
                Logger.info("vsdebug", "token---" + failure);
                return failure;
            } else {
                // Any action not listed gets the failure text sent as a broadcast under its own
                // name.
                BroadcastUtil.sendBroadcast(context, action, failure);
                return failure;
            }
        }
        try {
            // Unlike requestServer, no slash is added after /zh here, so any separator must come
            // from the method string.
            String baseUrl = "http://" + HttpClient.getInstance(context).getHost() + ":" + HttpClient.getInstance(context).getPort() + "/"
                    + AppConfig.versionName + "/zh" + method;
            Logger.info("vsdebug", "url---" + baseUrl);
            String paramsStr = buildRequestParams(context, params, authType);
            // action.count passes the encoded parameters as a separate argument to another request
            // overload. Every other action appends them to the URL as a query string.
            if (action.equals("action.count")) {
                response = HttpClient.getInstance(context)
                        .request(baseUrl, context, paramsStr);
                Logger.info("GDK", "RealUrl" + baseUrl + ",root=" + response);
            } else {
                response = HttpClient.getInstance(context).request(
                        baseUrl + "?" + paramsStr, params, baseUrl, authType);
            }
            if ((response != null) && (response.length() > 0)) {
                result = response.toString();
            }
            // 403 means the signing parameters must be replaced by the ones in the response
            if (ConfigReader.getString(response, "result").equals("403")) {
                String tk = ConfigReader.getString(
                        response, "tk");
                PrefsKeys.putStringPref(context, "sign_tk", tk);

                int an = ConfigReader.getInt(response, "an");
                PrefsKeys.putIntPref(context, "sign_an", an);

                int kn = ConfigReader.getInt(response, "kn");
                PrefsKeys.putIntPref(context, "sign_kn", kn);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Running in finally means each handler is also called when the request threw, and
            // response is then null or the partial value. action.count is never handed to any
            // handler.
            if (!action.equals("action.count")) {
                if (action.equals("action.getnumber")) {
                    handleGetNumber(context, response);
                } else if (action.equals("action.recordinstall")) {
                    handleRecordInstall(context, response, authType);
                } else if (action.equals("action.tempconfig")) {
                    handleTempConfig(context, response);
                } else if (action.equals("action.goodsconfig")) {
                    handleGoodsConfig(context, response, action);
                } else if (action.equals("action_heart_beat")) {
                    handleHeartBeat(context, response);
                } else if (action.equals("action_pull_msg")) {
                    handlePullMessages(context, response);
                } else if (action.equals("action_reportpushinfo")) {
                    handleBindPush(response);
                } else if (action.equals("action_gettoken")) {
                    // The token is stored only when the reply text is longer than one character
                    // and its result is "0".
                    if (response != null && !"".equals(response.toString())
                            && response.toString().length() > 1) {
                        if ("0".equals(ConfigReader.getString(response, "result"))) {
                            PrefsKeys.putStringPref(context, "kc_token", ConfigReader.getString(response, "token"));
                        } else {
                            Logger.info("vsdebug", "获取Token失败！");
                        }
                    }
                } else {
                    BroadcastUtil.sendBroadcast(context, action, result);
                }
            }
        }
        return null;
    }

    /**
     * Resolves auto auth into uid when both the stored id and the encoded password are non-empty,
     * and into key otherwise. It then signs the sorted parameters and returns them URL-encoded
     * with sign included. Note that the password is encoded before its length is checked.
     */
    public String buildRequestParams(Context context, Hashtable params, String authType) {

        String strid = PrefsKeys.getStringPref(context, "PREFS_ID_OF_KC");
        String strpassword = PrefsKeys.getStringPref(context, "PREFS_PASSWORD_OF_KC");
        strpassword = CryptoUtil.encode(strpassword);
        if ((authType.equals("auto")) && (strid.length() > 0) && (strpassword.length() > 0)) {
            authType = "uid";
        } else if (authType.equals("auto")) {
            authType = "key";
        }
        Long timestamp = Long.valueOf(System.currentTimeMillis() / 1000L);
        // A TreeMap keeps keys in ascending order, so the signed text and the query string list
        // the fields in the same order: auth_type, data, invitedby, invitedway, nonce, pv, then
        // sign in the query only, then ts, uid, v.
        TreeMap allParams = new TreeMap();
        allParams.put("uid", strid);
        allParams.put("pv", "android");
        allParams.put("v", AppConfig.appVersion);
        allParams.put("ts", timestamp.toString());
        String invited = PrefsKeys.getStringPref(context, "invited", AppConfig.platformId);
        allParams.put("invitedby", invited);
        String invitedway = PrefsKeys.getStringPref(context, "invitedway", "ad");
        allParams.put("invitedway", invitedway);
        allParams.put("auth_type", authType);
        String nonce = UUID.randomUUID().toString();
        // Takes characters 8 to 23 of the encoded random UUID, which gives a 16-character nonce,
        // so the encoded text must be at least 24 characters long.
        nonce = CryptoUtil.encode(nonce).substring(8, 24);
        allParams.put("nonce", nonce);
        if (params != null) {
            // The caller's parameters are packed into the single data field as a form-encoded
            // string. That string is then URL-encoded again by encodeSortedParams.
            String data = encodeHashtable(params);
            allParams.put("data", data);
        }
        String strSign;
        if (authType.equals("uid")) {
            // Only uid requests sign with the encoded password. Key requests append an empty key.
            strSign = buildSignature(allParams, strpassword, context);
        } else {
            strSign = buildSignature(allParams, "", context);
        }
        // sign is added after signing, so it is not part of its own input.
        allParams.put("sign", strSign);
        return encodeSortedParams(allParams);
    }

    /**
     * Joins the pairs as key=value with & between them, in the Hashtable's enumeration order,
     * which is not sorted. Only values are URL-encoded, and every value must be a String or the
     * cast throws. For example, {a="x y"} gives "a=x+y".
     */
    public String encodeHashtable(Hashtable hashtable) {
        StringBuffer text = null;
        Enumeration keys = hashtable.keys();
        while (true) {
            if (!keys.hasMoreElements())
                return text.toString();
            String key = (String) keys.nextElement();
            if (text == null) {
                text = new StringBuffer();
                text.append(key).append("=").append(URLEncoder.encode((String) hashtable.get(key)));
                continue;
            }
            text.append("&").append(key).append("=").append(URLEncoder.encode((String) hashtable.get(key)));
        }
    }

    /**
     * Serializes the pairs in ascending key order, URL-encodes each value and drops entries whose
     * value is empty. For example, {pv=android, uid="", v=1} gives "pv=android&v=1".
     */
    public String encodeSortedParams(TreeMap map) {
        StringBuffer text = null;

        Iterator iterator = map.entrySet().iterator();
        while (true) {
            if (!iterator.hasNext()) {
                return text.toString();
            }
            Map.Entry entry = (Map.Entry) iterator.next();
            Object key = entry.getKey();
            Object value = entry.getValue();
            if (value.toString().length() > 0)
                if (text == null) {
                    text = new StringBuffer();
                    text.append(key).append("=").append(URLEncoder.encode(value.toString()));
                } else {
                    text.append("&").append(key).append("=").append(URLEncoder.encode(value.toString()));
                }
        }
    }

    /**
     * Each of these entry points only builds a task holding this requester and queues it on
     * AppState.threadPool, then returns without waiting.
     */
    public void reportActive(Context context) {
        AppState.threadPool.execute(new ContextInitTask(this, context));
    }

    public void sendRequest(Context context, String url, String params) {
        ReportTask reportTask = new ReportTask(this, context, url, params);
        AppState.threadPool.execute(reportTask);
    }

    public void sendRequestWithUid(Context context, String url, String query, String action) {
        ActionReportTask reportTask = new ActionReportTask(this, action, context, url,
                query);
        AppState.threadPool.execute(reportTask);
    }

    /**
     * Queues a ThreadStartTask with the same context, action, method, authType and params that
     * dispatchAction takes.
     */
    public void sendRequestAsync(Context context, String method, String authType, Hashtable params, String action) {
        ThreadStartTask threadStartTask = new ThreadStartTask(this, context, action, method, authType, params);
        AppState.threadPool.execute(threadStartTask);
    }

    // 请求数据
    public void requestServer(Context context, String method, Hashtable hashtable, String type) {
        JsonResponse json = null;
        String response = "{\"result\":-99,\"reason\":\"网络连接失败，请检查你的网络!\"}";
        if (AppState.currentTab == 0) {
            handleDefaultConfig(null, context);
            return;
        }
        try {
            String baseUrl = "http://" + HttpClient.getInstance(context).getHost() + ":" + HttpClient.getInstance(context).getPort() + "/"
                    + AppConfig.versionName + "/zh/" + method;

            String paramsStr = buildRequestParams(context, hashtable, type);

            Logger.info("DGK", "SendRequestUrl=" + baseUrl + "?" + paramsStr);

            json = HttpClient.getInstance(context)
                    .request(baseUrl + "?" + paramsStr, hashtable, baseUrl, type);

            if (json != null) {
                response = json.toString();
                // The flag is set from whether any reply object came back, whatever its result
                // code.
                AccessPointSelector.configLoaded = true;
            } else {
                AccessPointSelector.configLoaded = false;
            }
            Logger.info("DGK", "ServiceConfigReturn json=" + response);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // In finally, so a failed request still reaches the handler, which ignores a null
            // reply.
            handleDefaultConfig(json, context);
        }
    }

    /**
     * Uses the application context rather than a caller's. On result "0" it marks push binding as
     * done.
     */
    public void handleBindPush(JsonResponse response) {
        if ((response != null) && (response.length() != 0)) {
            try {
                String result = response.getString("result");
                if ("0".equals(result)) {
                    Context context = VsApplication.getAppContext();
                    PrefsKeys.putBooleanPref(context,
                            "jkey_bind_baidu_push_server", true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void handleUpgradeInfo(JsonResponse response,
                                  Context context) {
        try {
            String update = ConfigReader.getString(
                    response, "update");
            // The update field holds JSON text, which is parsed here into its own object.
            JsonResponse version = new JsonResponse(update);
            Logger.info("vsdebug", "返回值：" + version);
            String update_addr = ConfigReader.getString(version,
                    "update_addr");
            PrefsKeys.putStringPref(context, "JKey_UpgradeUrl",
                    update_addr);
            Logger.info("vsdebug", "获取更新地址：" + update_addr);
            String update_info = ConfigReader.getString(version,
                    "update_info");
            PrefsKeys.putStringPref(context, "JKey_UpgradeInfo",
                    update_info);
            // The update info text is queued as a FileDownloadTask keyed by AppConfig.updateDir
            // before the remaining version fields are stored.
            handleNoticeInfo(AppConfig.updateDir, context, update_info);

            String new_version = ConfigReader.getString(version,
                    "new_version");
            PrefsKeys.putStringPref(context, "JKey_new_version",
                    new_version);
            String mandatory = ConfigReader.getString(version,
                    "mandatory");
            PrefsKeys.putStringPref(context, "JKey_UpgradeMandatory",
                    mandatory);
            String tips_number = ConfigReader.getString(version,
                    "tips_number");
            PrefsKeys.putStringPref(context, "jkey_upgradetipsnumber",
                    tips_number);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only queues a FileDownloadTask with the key, value and context on the shared pool and
     * returns at once.
     */
    public void handleNoticeInfo(String key, Context context, String value) {
        FileDownloadTask downloadTask = new FileDownloadTask(this, key, value, context);
        AppState.threadPool.execute(downloadTask);
    }

}
