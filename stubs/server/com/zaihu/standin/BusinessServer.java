package com.zaihu.standin;

import com.app.bizutil.CryptoUtil;
import com.app.bizutil.Rc4Util;
import com.keepc.KeyEncrypt;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's business server: a small working replacement on the JDK's HTTP server, on
 * a free loopback port. It answers the paths the app calls under /1.0/zh (and the crash report
 * server's /reportcontrol.action and /reportlist.action), checks each request's sign with
 * KeyEncrypt and keeps its users, reports and settings in memory. Billing is not rebuilt: balances
 * start at 0 and nothing is ever paid; a withdrawal is only recorded, as pending.
 */
public class BusinessServer implements HttpHandler {

	public static final String HOST = "127.0.0.1";

	/** The signing key the app must sign with; a wrong sign is answered 403 with this key. */
	public String tk = "";
	public int an = 1;
	public int kn = 1;

	public final Map<String, User> users = new LinkedHashMap<String, User>();
	/** Each request as its path under /1.0/zh (or /files/..., /reportlist.action) and its business parameters, in arrival order. */
	public final List<Request> requests = new ArrayList<Request>();
	public final List<String> reports = new ArrayList<String>();
	/** The code last sent to each phone for registering or resetting its password. */
	public final Map<String, String> codes = new LinkedHashMap<String, String>();
	/** Uploaded files by path ("upload/<uid>_<n>.jpg"), served back under /files/. */
	public final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();

	/** The crash report control: upflag "0" lets reports in, size is their largest length in bytes ("0" any). */
	public String reportFlag = "0";
	public String reportSize = "20480";

	/** The version config/app offers (update_addr "" for none). */
	public final JSONObject update = new JSONObject();
	/** The call packages config/goods offers: {name, items: [{name, info}]}. */
	public final JSONArray goods = new JSONArray();

	private HttpServer server;
	private int nextUid = 10001;
	private int nextId = 1;

	public BusinessServer start() throws Exception {
		update.put("update_addr", "").put("update_info", "").put("new_version", "1.0").put("mandatory", "manual")
				.put("tips_number", "0");
		server = HttpServer.create(new InetSocketAddress(HOST, 0), 0);
		server.createContext("/", this);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		return this;
	}

	public void stop() {
		server.stop(0);
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public String address() {
		return "http://" + HOST + ":" + port();
	}

	public synchronized User addUser(String account, String password, String phone) {
		User user = new User(String.valueOf(nextUid++), account, password, phone);
		users.put(user.uid, user);
		return user;
	}

	/** A new signing key: the next request is answered 403 and carries it. */
	public synchronized void rotateKey() {
		tk = UUID.randomUUID().toString().substring(0, 8);
		an = 2 + (int) (Math.random() * 7);
		kn = 2 + (int) (Math.random() * 7);
	}

	public synchronized List<Request> requests(String path) {
		List<Request> found = new ArrayList<Request>();
		for (Request request : requests) {
			if (request.path.equals(path)) {
				found.add(request);
			}
		}
		return found;
	}

	@Override
	public void handle(HttpExchange exchange) {
		try {
			String path = exchange.getRequestURI().getPath();
			Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
			byte[] body = read(exchange.getRequestBody());
			byte[] bytes;
			if (path.startsWith("/files/")) {
				synchronized (this) {
					requests.add(new Request(path, params));
				}
				bytes = files.get(path.substring("/files/".length()));
				exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
			} else if (path.equals("/wap/pay_online")) {
				// the bank's payment page is not rebuilt: it takes no payment
				bytes = ("<p>订单" + params.get("orderid") + "未支付</p>").getBytes("UTF-8");
				exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
			} else {
				if (path.equals("/upload")) {
					bytes = upload(params, body).toString().getBytes("UTF-8");
				} else {
					params.putAll(parse(new String(body, "UTF-8")));
					bytes = answer(path, params).toString().getBytes("UTF-8");
				}
				exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			}
			if (bytes == null) {
				exchange.sendResponseHeaders(404, -1);
				exchange.close();
				return;
			}
			exchange.sendResponseHeaders(200, bytes.length);
			OutputStream out = exchange.getResponseBody();
			out.write(bytes);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
			exchange.close();
		}
	}

	private synchronized JSONObject answer(String path, Map<String, String> params) throws Exception {
		if (path.equals("/reportcontrol.action")) {
			return ok().put("upflag", reportFlag).put("size", reportSize);
		}
		if (path.equals("/reportlist.action")) {
			requests.add(new Request(path, params));
			return ok();
		}
		String prefix = "/1.0/zh";
		if (!path.startsWith(prefix)) {
			return fail("unsupported");
		}
		path = path.substring(prefix.length());
		if (!path.startsWith("/")) {
			path = "/" + path;
		}
		Map<String, String> data = parse(params.get("data"));
		requests.add(new Request(path, data));
		User user = users.get(params.get("uid"));
		boolean uidAuth = "uid".equals(params.get("auth_type"));
		if (uidAuth && user == null) {
			return fail("用户不存在");
		}
		if (!signOf(params, uidAuth ? CryptoUtil.encode(user.password) : "").equals(params.get("sign"))) {
			return fail("签名错误").put("result", 403).put("tk", tk).put("an", an).put("kn", kn);
		}
		return answer(path, data, user);
	}

	/** The sign of the request as the app makes it: sorted non-empty params, then the tail. */
	private String signOf(Map<String, String> params, String tail) {
		StringBuffer text = new StringBuffer();
		for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
			if (!entry.getKey().equals("sign") && entry.getValue().length() > 0) {
				text.append(entry.getKey()).append('=').append(entry.getValue());
			}
		}
		text.append(tail);
		return KeyEncrypt.getInstance().a(text.toString(), tk, text.length(), an, kn, tk.length());
	}

	protected JSONObject answer(String path, Map<String, String> data, User user) throws Exception {
		if (path.equals("/config/app")) {
			return ok().put("flag", "1").put("defaultconfig", new JSONObject().put("bootini", bootini()))
					.put("update", update);
		}
		if (path.equals("/statistic/install") || path.equals("/statistic/heartbeat")) {
			return ok();
		}
		if (path.equals("/config/goods")) {
			return ok().put("flag", "1").put("goods_list", goods).put("task_list", new JSONArray());
		}
		if (path.equals("/config/tpl")) {
			String invite = address() + "/wap/invited_index.act?uid=" + user.uid;
			JSONObject share = new JSONObject();
			for (String channel : new String[] { "sms", "weibo", "weixinquan", "weixin", "qq", "die-code" }) {
				share.put(channel, "快来和我聊天吧 " + invite + "&from=" + channel);
			}
			return ok().put("flag", "1").put("recommend_url", share)
					.put("wap_target_url", new JSONObject()
							.put("wap_account_details", page("/wap/account_details"))
							.put("wap_call_log", page("/wap/call_log"))
							.put("wap_vip_center", page("/wap/vip_center")))
					.put("recommend_img", new JSONObject().put("qq", address() + "/files/share_qq.png")
							.put("weixin", address() + "/files/share_weixin.png"));
		}
		if (path.equals("/account/login")) {
			User found = findAccount(data.get("account"));
			if (found == null || !CryptoUtil.encrypt(found.password).equals(data.get("passwd"))) {
				return fail("账号或密码错误");
			}
			return ok().put("uid", found.uid).put("mobile", found.phone);
		}
		if (path.equals("/account/vsreg.act") || path.equals("/user/reset_pwd_apply")) {
			boolean registered = findAccount(data.get("account")) != null;
			if (registered && path.equals("/account/vsreg.act")) {
				return ok().put("result", 3).put("reason", "该手机号已注册");
			}
			if (!registered && path.equals("/user/reset_pwd_apply")) {
				return fail("该手机号还没有注册");
			}
			codes.put(data.get("account"), String.valueOf(1000 + (int) (Math.random() * 9000)));
			return ok().put("reason", "验证码已发送");
		}
		if (path.equals("/user/reset_pwd_check")) {
			return data.get("code").equals(codes.get(data.get("new_phone"))) ? ok() : fail("验证码错误");
		}
		if (path.equals("/user/set_pwd")) {
			// with the code sent to a phone: that phone's account, made when it has none yet;
			// else the user who signed the request with the current password
			if (data.containsKey("code")) {
				String phone = data.get("account");
				if (!data.get("code").equals(codes.get(phone))) {
					return fail("验证码错误");
				}
				codes.remove(phone);
				user = findAccount(phone);
				if (user == null) {
					user = addUser(phone, "", phone);
				}
			}
			user.password = Rc4Util.decrypt(data.get("passwd"), "YOUR_PWD_KEY");
			return ok();
		}
		if (path.equals("/account/third_reg")) {
			User found = null;
			for (User known : users.values()) {
				if (data.get("openid").equals(known.openid)) {
					found = known;
				}
			}
			boolean isNew = found == null;
			if (isNew) {
				found = addUser("qq_" + data.get("openid"), UUID.randomUUID().toString().substring(0, 8), "");
				found.openid = data.get("openid");
			}
			return ok().put("result", isNew ? 0 : 1).put("uid", found.uid)
					.put("pwd", Rc4Util.encryptToHex(found.password, "YOUR_PWD_KEY"))
					.put("userinfo", new JSONObject().put("phone", found.phone));
		}
		if (path.equals("/chat/query_new_userinfo") && !data.containsKey("uid_chat")) {
			if (!user.info.has("sex")) {
				return fail("还没有个人资料");
			}
			return ok().put("userinfo", user.info);
		}
		if (path.equals("/chat/new_edit_userinfo")) {
			for (Map.Entry<String, String> field : data.entrySet()) {
				user.info.put(field.getKey(), field.getValue());
			}
			return ok();
		}
		if (path.equals("/account/request_change_phone")) {
			if (!CryptoUtil.encrypt(user.password).equals(data.get("passwd"))) {
				return fail("密码错误");
			}
			user.pendingPhone = data.get("new_phone");
			user.code = String.valueOf(1000 + (int) (Math.random() * 9000));
			return ok().put("reason", "验证码已发送");
		}
		if (path.equals("/account/bind_new_phone")) {
			if (!data.get("new_phone").equals(user.pendingPhone) || !data.get("code").equals(user.code)) {
				return fail("验证码错误");
			}
			for (User other : users.values()) {
				if (other != user && user.pendingPhone.equals(other.phone)) {
					return ok().put("isold", "0");
				}
			}
			user.phone = user.pendingPhone;
			user.info.put("phone", user.phone);
			user.info.put("sex", data.get("sex"));
			return ok().put("isold", "1");
		}
		if (path.equals("/chat/query_new_userinfo")) {
			User other = users.get(data.get("uid_chat"));
			if (other == null || !other.info.has("sex")) {
				return fail("用户不存在");
			}
			return ok().put("userinfo", new JSONObject(other.info.toString())
					.put("is_love", String.valueOf(user.loves.containsKey(other.uid))));
		}
		if (path.equals("/chat/new_users") || path.equals("/chat/users_sort")) {
			List<User> found = new ArrayList<User>();
			for (User other : users.values()) {
				if (other != user && data.get("sex").equals(other.info.optString("sex"))) {
					found.add(0, other);
				}
			}
			sort(found, data.get("sorttype"), user);
			JSONArray list = new JSONArray();
			for (User other : page(found, data.get("rc"))) {
				list.put(card(other).put("signature", other.info.optString("signature"))
						.put("calltime", other.info.optString("calltime")).put("lovect", other.info.optString("lovect")));
			}
			return ok().put("userlist", list);
		}
		if (path.equals("/chat/update_status")) {
			user.info.put("status", data.get("status"));
			return ok();
		}
		if (path.equals("/chat/modify_allow_time")) {
			user.info.put("allowtime", data.get("allow_time"));
			return ok();
		}
		if (path.equals("/chat/new_love") || path.equals("/chat/new_unlove")) {
			User other = users.get(data.get("uid_chat"));
			if (other == null) {
				return fail("用户不存在");
			}
			boolean love = path.equals("/chat/new_love");
			if (love == user.loves.containsKey(other.uid)) {
				return fail(love ? "已经喜欢过了" : "还没有喜欢");
			}
			if (love) {
				user.loves.put(other.uid, String.valueOf(nextId++));
			} else {
				user.loves.remove(other.uid);
			}
			other.info.put("lovect", String.valueOf(other.info.optInt("lovect") + (love ? 1 : -1)));
			return ok();
		}
		if (path.equals("/chat/query_my_love")) {
			List<User> loved = new ArrayList<User>();
			for (String uid : user.loves.keySet()) {
				loved.add(0, users.get(uid));
			}
			JSONArray list = new JSONArray();
			for (User other : page(loved, data.get("rc"))) {
				list.put(card(other).put("loveid", user.loves.get(other.uid)));
			}
			return ok().put("userlist", list);
		}
		if (path.equals("/chat/del_my_love")) {
			if ("all".equals(data.get("all"))) {
				user.loves.clear();
			} else {
				user.loves.remove(data.get("uid_chat"));
			}
			return ok();
		}
		if (path.equals("/chat/query_call") || path.equals("/chat/query_apply")) {
			boolean calls = path.equals("/chat/query_call");
			List<JSONObject> log = calls ? user.calls : user.applies;
			JSONArray list = new JSONArray();
			for (JSONObject entry : page(log, data.get("rc"))) {
				JSONObject row = card(users.get(entry.getString("uid")));
				for (java.util.Iterator<String> keys = entry.keys(); keys.hasNext();) {
					String key = keys.next();
					row.put(key, entry.get(key));
				}
				list.put(row);
			}
			return ok().put(calls ? "calllist" : "applylist", list);
		}
		if (path.equals("/chat/del_call") || path.equals("/chat/del_apply")) {
			boolean calls = path.equals("/chat/del_call");
			List<JSONObject> log = calls ? user.calls : user.applies;
			String id = data.get(calls ? "callid" : "applyid");
			for (JSONObject entry : new ArrayList<JSONObject>(log)) {
				if ("all".equals(data.get("all")) || entry.getString(calls ? "callid" : "applyid").equals(id)) {
					log.remove(entry);
				}
			}
			return ok();
		}
		if (path.equals("/action/call_chat")) {
			User other = users.get(data.get("uid_chat"));
			if (other == null) {
				return fail("用户不存在");
			}
			String status = other.info.optString("status");
			if ("2".equals(status) || ("3".equals(status) && !inAllowedTime(other.info.optString("allowtime")))) {
				String id = String.valueOf(nextId++);
				String content = data.containsKey("content") ? data.get("content") : "";
				other.applies.add(0, logEntry("applyid", id, user.uid, "2").put("content", content));
				user.applies.add(0, logEntry("applyid", id, other.uid, "1").put("content", content));
				return ok().put("reason", "对方现在不方便接听，已发出通话申请");
			}
			String id = String.valueOf(nextId++);
			user.calls.add(0, logEntry("callid", id, other.uid, "1"));
			other.calls.add(0, logEntry("callid", id, user.uid, "2"));
			return ok().put("reason", "回拨已发起，请留意来电");
		}
		if (path.equals("/chat/report_user")) {
			reports.add(user.uid + " reports " + data.get("uid_chat") + ": " + data.get("content"));
			return ok().put("reason", "举报已提交");
		}
		if (path.equals("/call")) {
			return ok().put("reason", "回拨已发起，请留意来电");
		}
		if (path.equals("/action/query_chat_money")) {
			return ok().put("balance", user.info.getString("balance")).put("consumesum", "0");
		}
		if (path.equals("/chat/query_cashlog")) {
			return ok().put("can_cash", money(canCash(user))).put("aready_cash", money(cashed(user, "1")))
					.put("earn_cash", user.info.getString("balance")).put("cashing_cash", money(cashed(user, "0")))
					.put("cashlist", new JSONArray(user.cashes));
		}
		if (path.equals("/chat/update_fee")) {
			user.info.put("fee", data.get("fee"));
			return ok();
		}
		if (path.equals("/chat/quey_cash")) {
			return cashed(user, "0") > 0 ? ok().put("result", 1).put("reason", "提现处理中") : ok();
		}
		if (path.equals("/chat/cash")) {
			double amount = Double.parseDouble(data.get("money"));
			boolean pending = cashed(user, "0") > 0;
			if (pending || amount < 10 || amount > canCash(user)) {
				return fail(pending ? "已有一笔提现在处理中" : "提现金额不符");
			}
			user.cashes.add(0, new JSONObject().put("uid", user.uid).put("account", data.get("account"))
					.put("real_name", data.get("real_name")).put("money", data.get("money")).put("status", "0")
					.put("ctime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
			return ok().put("reason", "提现申请已提交");
		}
		if (path.equals("/user/balance")) {
			return ok().put("balance", user.info.getString("balance")).put("minutes", user.info.optString("minutes", "0"))
					.put("save", user.info.optString("save", "0"));
		}
		if (path.equals("/recharge/order") || path.equals("/recharge/card")) {
			// an order is kept unpaid: nothing here takes a payment; a card is not accepted
			boolean card = path.equals("/recharge/card");
			JSONObject order = new JSONObject().put("orderid", String.valueOf(nextId++)).put("status", card ? "refused" : "unpaid");
			for (String field : new String[] { "goodsid", "paytype", "price", "cardno" }) {
				order.put(field, data.containsKey(field) ? data.get(field) : "");
			}
			user.orders.add(order);
			return card ? fail("充值卡未被受理") : ok().put("orderid", order.getString("orderid"));
		}
		if (path.equals("/ott/gettoken")) {
			user.token = UUID.randomUUID().toString();
			return ok().put("token", user.token);
		}
		if (path.equals("/push/report_pushinfo")) {
			user.pushChannel = data.get("channelid");
			user.pushUser = data.get("userid");
			return ok();
		}
		return fail("unsupported");
	}

	/** The sum of the user's withdrawals in the state: "0" pending, "1" paid out. */
	private static double cashed(User user, String status) throws Exception {
		double sum = 0;
		for (JSONObject cash : user.cashes) {
			sum += status.equals(cash.getString("status")) ? cash.getDouble("money") : 0;
		}
		return sum;
	}

	/** The earnings (info's balance) less what is withdrawn or pending. */
	private static double canCash(User user) throws Exception {
		return user.info.getDouble("balance") - cashed(user, "0") - cashed(user, "1");
	}

	private static String money(double amount) {
		return amount == Math.rint(amount) ? String.valueOf((long) amount) : String.valueOf(amount);
	}

	private JSONObject bootini() throws Exception {
		JSONArray paytypes = new JSONArray();
		String[][] types = { { "移动充值卡", "8", "701" }, { "联通充值卡", "10", "702" }, { "支付宝安全支付", "35", "704" },
				{ "支付宝网页快捷支付", "236", "707" }, { "银行卡支付", "225", "705" }, { "信用卡支付", "226", "706" } };
		for (String[] type : types) {
			paytypes.put(new JSONObject().put("name", type[0]).put("paytype", type[1]).put("paykind", type[2]));
		}
		return new JSONObject().put("paytypes", paytypes).put("url_online", address() + "/wap/pay_online")
				.put("plugins", new JSONObject().put("location", "").put("alipay", ""))
				.put("service_phone", "4000000000").put("service_qq", "10000")
				.put("ucpaas_url", new JSONObject().put("ip", HOST).put("port", String.valueOf(port())))
				.put("url_help", address() + "/wap/help").put("url_about_callback", address() + "/wap/callback")
				.put("url_tariff", address() + "/wap/tariff").put("fileserver_path", address() + "/files/")
				.put("fileserver_upload", address() + "/upload").put("url_charge", address() + "/wap/charge");
	}

	private JSONObject page(String path) throws Exception {
		return new JSONObject().put("url", address() + path);
	}

	private User findAccount(String account) {
		for (User user : users.values()) {
			if (user.uid.equals(account) || user.account.equals(account) || user.phone.equals(account)) {
				return user;
			}
		}
		return null;
	}

	/** A user as the lists show one. */
	private static JSONObject card(User other) throws Exception {
		return new JSONObject().put("uid", other.uid).put("nickname", other.info.optString("nickname"))
				.put("photo", other.info.optString("photo")).put("sex", other.info.optString("sex"))
				.put("age", other.info.optString("age")).put("fee", other.info.optString("fee"))
				.put("signature", other.info.optString("signature"));
	}

	private static JSONObject logEntry(String idName, String id, String uid, String type) throws Exception {
		return new JSONObject().put(idName, id).put("uid", uid).put("type", type)
				.put("ctime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
	}

	/** Page rc (1-based) of 20. */
	private static <T> List<T> page(List<T> all, String rc) {
		int from = Math.min(all.size(), (Integer.parseInt(rc) - 1) * 20);
		return all.subList(from, Math.min(all.size(), from + 20));
	}

	/** The sort types of the people list: 1 likes, 2 answering now, 3 talk time, 4 same city. */
	private static void sort(List<User> found, final String sorttype, final User me) {
		if (sorttype == null) {
			return;
		}
		java.util.Collections.sort(found, new java.util.Comparator<User>() {
			public int compare(User a, User b) {
				return Double.compare(score(b), score(a));
			}

			private double score(User u) {
				switch (sorttype) {
				case "1":
					return u.info.optDouble("lovect", 0);
				case "2":
					return "1".equals(u.info.optString("status")) ? 1 : 0;
				case "3":
					return u.info.optDouble("calltime", 0);
				default:
					return u.info.optString("location").equals(me.info.optString("location")) ? 1 : 0;
				}
			}
		});
	}

	/** Whether this hour lies in one of the "HH-HH" slots of allowtime. */
	private static boolean inAllowedTime(String allowtime) {
		int hour = java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY);
		for (String slot : allowtime.split(",")) {
			String[] hours = slot.split("-");
			if (hours.length == 2 && Integer.parseInt(hours[0]) <= hour && hour < Integer.parseInt(hours[1])) {
				return true;
			}
		}
		return false;
	}

	protected static JSONObject ok() throws Exception {
		return new JSONObject().put("result", 0).put("reason", "操作成功");
	}

	protected static JSONObject fail(String reason) throws Exception {
		return new JSONObject().put("result", 1).put("reason", reason);
	}

	protected static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	private static Map<String, String> parse(String form) throws Exception {
		Map<String, String> map = new LinkedHashMap<String, String>();
		if (form == null || form.length() == 0) {
			return map;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return map;
	}

	private static byte[] read(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	/** The file server: a head image ("icon") or photo ("photo") upload, or delete=<path>. */
	private synchronized JSONObject upload(Map<String, String> params, byte[] body) throws Exception {
		User user = users.get(params.get("uid"));
		if (user == null) {
			return fail("用户不存在");
		}
		JSONArray photos = user.info.getJSONArray("image_list");
		String delete = params.get("delete");
		if (delete != null) {
			files.remove(delete);
			user.info.put("image_list", without(photos, delete));
			return ok();
		}
		String path = "upload/" + user.uid + "_" + nextId++ + ".jpg";
		files.put(path, body);
		if ("icon".equals(params.get("type"))) {
			user.info.put("photo", path);
			JSONArray list = new JSONArray().put(path);
			for (int i = 1; i < photos.length(); i++) {
				list.put(photos.get(i));
			}
			user.info.put("image_list", list);
		} else {
			photos.put(path);
		}
		return ok().put("path", path);
	}

	private static JSONArray without(JSONArray array, Object item) throws Exception {
		JSONArray rest = new JSONArray();
		for (int i = 0; i < array.length(); i++) {
			if (!array.get(i).equals(item)) {
				rest.put(array.get(i));
			}
		}
		return rest;
	}

	/** A request the server got: its path under /1.0/zh and its business parameters (data). */
	public static class Request {
		public final String path;
		public final Map<String, String> data;

		Request(String path, Map<String, String> data) {
			this.path = path;
			this.data = data;
		}
	}

	/** An account with its password and the state the server keeps for it. */
	public static class User {
		public final String uid;
		public final String account;
		public String password;
		public String phone;
		public String token;
		public String pushChannel;
		public String pushUser;
		public String openid;
		/** Loved users' uid → loveid; call and apply logs, newest first. */
		public final Map<String, String> loves = new LinkedHashMap<String, String>();
		public final List<JSONObject> calls = new ArrayList<JSONObject>();
		public final List<JSONObject> applies = new ArrayList<JSONObject>();
		/** Recharge orders (goodsid, paytype, price, cardno, status "unpaid" or "refused"), oldest first. */
		public final List<JSONObject> orders = new ArrayList<JSONObject>();
		/** Withdrawal requests, newest first: account, real_name, money, ctime, status ("0" pending). */
		public final List<JSONObject> cashes = new ArrayList<JSONObject>();
		/** The phone being bound and the code sent to it. */
		public String pendingPhone;
		public String code;
		/** The profile, with the fields of /chat/query_new_userinfo's userinfo; sex once it is set. */
		public final JSONObject info = new JSONObject();

		User(String uid, String account, String password, String phone) {
			this.uid = uid;
			this.account = account;
			this.password = password;
			this.phone = phone;
			try {
				info.put("uid", uid).put("phone", phone).put("photo", "").put("image_list", new JSONArray())
						.put("balance", "0").put("lovect", "0").put("calltime", "0").put("closetype", "")
						.put("allowtime", "").put("status", "1").put("fee", "0.0").put("fee_time", "3")
						.put("nickname", "").put("signature", "").put("age", "").put("birth", "").put("height", "0")
						.put("location", "").put("work", "0").put("education", "0").put("emotion", "0")
						.put("constellation", "0").put("flags", "").put("is_love", "false");
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
