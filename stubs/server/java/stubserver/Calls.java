// Stand-in for the app's server: the API calls themselves, written from the app's calls. State is
// kept in memory as gson objects shaped like the replies the app reads; it starts from seed.json.
// Every reply is computed from the posted data and this state; errors are thrown as
// Fail and sent as a non-"0" error with a readable message.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.stream.Collectors;

class Calls {
    static final int PAGE = 10;

    static class Fail extends RuntimeException {
        final String code;

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final JsonObject seed;
    private final List<JsonObject> users = new ArrayList<>(), shops = new ArrayList<>(), orders = new ArrayList<>(),
            addrs = new ArrayList<>(), coupons = new ArrayList<>(), hongbaos = new ArrayList<>(), logs = new ArrayList<>(),
            msgs = new ArrayList<>(), trades = new ArrayList<>(), comments = new ArrayList<>(), collects = new ArrayList<>(),
            notes = new ArrayList<>(), runners = new ArrayList<>();
    private final Map<String, String> tokens = new HashMap<>(), sms = new HashMap<>(), redeemed = new HashMap<>();
    private final Map<String, byte[]> stored = new HashMap<>();
    private final Random random = new Random();
    private String captcha;
    private int seq = 1000;
    /** Seconds the server's clock runs off the real one (set by tests through Server.clock). */
    static long clockOffset;

    // the call being answered
    private JsonObject in;
    private String token, base, message;
    private Map<String, byte[]> upload;

    Calls(JsonObject seed) {
        this.seed = seed;
        clockOffset = 0;
        for (JsonElement e : seed.getAsJsonArray("shops")) {
            JsonObject shop = e.getAsJsonObject().deepCopy();
            for (JsonElement c : shop.getAsJsonArray("comments")) {
                JsonObject comment = c.getAsJsonObject().deepCopy();
                comment.addProperty("comment_id", id());
                comment.addProperty("shop_id", s(shop, "shop_id"));
                comment.addProperty("uid", "0");
                comment.addProperty("face", "");
                comment.addProperty("dateline", now() - 86400L * n(comment, "days_ago"));
                comment.add("photo", new JsonArray());
                comment.addProperty("reply_time", s(comment, "reply").isEmpty() ? "0" : s(comment, "dateline"));
                comments.add(comment);
            }
            shop.remove("comments");
            shops.add(shop);
        }
        for (JsonElement e : seed.getAsJsonArray("runners")) {
            runners.add(e.getAsJsonObject().deepCopy());
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            JsonObject user = newUser(s(u, "mobile"), s(u, "passwd"), s(u, "uid"));
            for (String k : new String[]{"nickname", "face", "money", "jifen"}) {
                user.addProperty(k, s(u, k));
            }
            for (JsonElement h : u.getAsJsonArray("hongbaos")) {
                giveHongbao(s(user, "uid"), h.getAsJsonObject());
            }
            for (JsonElement a : u.getAsJsonArray("addrs")) {
                JsonObject addr = a.getAsJsonObject().deepCopy();
                addr.addProperty("addr_id", id());
                addr.addProperty("uid", s(user, "uid"));
                addrs.add(addr);
            }
            for (JsonElement m : u.getAsJsonArray("msgs")) {
                msg(s(user, "uid"), s(m.getAsJsonObject(), "title"), s(m.getAsJsonObject(), "content"));
            }
            for (JsonElement l : u.getAsJsonArray("logs")) {
                JsonObject log = l.getAsJsonObject().deepCopy();
                log.addProperty("log_id", id());
                log.addProperty("uid", s(user, "uid"));
                log.addProperty("dateline", now() - 86400L * n(log, "days_ago"));
                logs.add(log);
            }
        }
    }

    synchronized String newCaptcha() {
        captcha = String.format("%04d", random.nextInt(10000));
        return captcha;
    }

    synchronized String sms(String mobile) {
        return sms.get(mobile);
    }

    /** A stored upload whose name ends the given path, or null. */
    synchronized byte[] file(String path) {
        for (Map.Entry<String, byte[]> e : stored.entrySet()) {
            if (path.endsWith("/" + e.getKey())) {
                return e.getValue();
            }
        }
        return null;
    }

    synchronized JsonObject call(String api, String data, String token, Map<String, byte[]> upload, String base) {
        JsonObject reply = new JsonObject();
        try {
            JsonElement parsed = data == null || data.trim().isEmpty() ? null : JsonParser.parseString(data);
            this.in = parsed != null && parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
            this.token = token == null ? "" : token;
            this.upload = upload;
            this.base = base;
            this.message = "成功";
            JsonObject out = answer(api);
            reply.addProperty("error", "0");
            reply.addProperty("message", message);
            reply.add("data", out);
        } catch (Fail f) {
            reply.addProperty("error", f.code);
            reply.addProperty("message", f.getMessage());
            reply.add("data", new JsonObject());
        } catch (RuntimeException e) {
            reply.addProperty("error", "500");
            reply.addProperty("message", "请求数据有误：" + e.getMessage());
            reply.add("data", new JsonObject());
        }
        return reply;
    }

    private JsonObject answer(String api) {
        switch (api) {
            case "passport/login": return login();
            case "passport/signup": return signup();
            case "passport/forgot": {
                JsonObject u = byMobile(req("mobile", "请输入手机号"));
                if (u == null) {
                    throw fail("该手机号尚未注册");
                }
                useSms(s(u, "mobile"), s(in, "sms_code"));
                u.addProperty("passwd", req("new_passwd", "请输入新密码"));
                message = "密码已重置";
                return new JsonObject();
            }
            case "passport/wxlogin": {
                JsonObject u = byWx(s(in, "wx_openid"), s(in, "wx_unionid"));
                if (u == null) {
                    return o("wxtype", "wxbind", "token", "");
                }
                return o("wxtype", "wxlogin", "token", newToken(u));
            }
            case "passport/wxbind": {
                String mobile = req("mobile", "请输入手机号");
                useSms(mobile, s(in, "sms_code"));
                JsonObject other = byWx(req("wx_openid", "未获取到微信信息"), "");
                JsonObject u = byMobile(mobile);
                if (other != null && other != u) {
                    throw fail("该微信已绑定其他账号");
                }
                if (u == null) {
                    u = newUser(mobile, "", id());
                }
                u.addProperty("wx_openid", s(in, "wx_openid"));
                u.addProperty("wx_unionid", s(in, "wx_unionid"));
                if (!s(in, "wx_nickname").isEmpty()) {
                    u.addProperty("nickname", s(in, "wx_nickname"));
                }
                return o("token", newToken(u), "wxtype", "wxlogin");
            }
            case "magic/sendsms": {
                if (in.has("img_code") && !s(in, "img_code").equalsIgnoreCase(captcha)) {
                    throw fail("图形验证码错误");
                }
                String mobile = s(in, "mobile");
                if (!mobile.matches("1\\d{10}")) {
                    throw fail("请输入正确的手机号");
                }
                String code = String.format("%06d", random.nextInt(1000000));
                sms.put(mobile, code);
                message = "验证码已发送";
                return o("code", code, "mobile", mobile);
            }
            case "app/info": return seed.getAsJsonObject("app").deepCopy();
            case "cfg/hotsearch": return o("cfgs", seed.get("hotsearch"));
            case "cfg/comment": return o("comment", seed.get("comment_tags"));
            case "member/info": return info(me());
            case "member/passwd": {
                JsonObject u = me();
                useSms(s(u, "mobile"), s(in, "sms_code"));
                setPassword(u, req("new_passwd", "请输入新密码"));
                return new JsonObject();
            }
            case "member/passwd2": {
                JsonObject u = me();
                if (!s(in, "passwd").equals(s(u, "passwd"))) {
                    throw fail("原密码错误");
                }
                setPassword(u, req("new_passwd", "请输入新密码"));
                return new JsonObject();
            }
            case "member/updatemobile": {
                JsonObject u = me();
                if (!s(in, "old_mobile").equals(s(u, "mobile"))) {
                    throw fail("原手机号不正确");
                }
                verifySms(s(u, "mobile"), s(in, "sms_code"));
                String mobile = s(in, "new_mobile");
                if (!mobile.matches("1\\d{10}")) {
                    throw fail("请输入正确的新手机号");
                }
                if (byMobile(mobile) != null) {
                    throw fail("该手机号已被使用");
                }
                useSms(mobile, s(in, "new_sms_code"));
                sms.remove(s(u, "mobile"));
                u.addProperty("mobile", mobile);
                message = "手机号修改成功";
                return o("mobile", mobile, "code", "");
            }
            case "member/updatename": {
                me().addProperty("nickname", req("nickname", "请输入昵称"));
                message = "昵称修改成功";
                return new JsonObject();
            }
            case "member/uploadface": {
                JsonObject u = me();
                byte[] image = Base64.getMimeDecoder().decode(req("face", "请选择头像"));
                String name = "face/" + s(u, "uid") + "_" + id() + ".png";
                stored.put(name, image);
                u.addProperty("face", name);
                return o("face", name);
            }
            case "member/bindweixin": {
                JsonObject u = me();
                String openid = req("wx_openid", "未获取到微信信息，请先用微信登录");
                JsonObject other = byWx(openid, "");
                if (other != null && other != u) {
                    throw fail("该微信已绑定其他账号");
                }
                u.addProperty("wx_openid", openid);
                return new JsonObject();
            }
            case "member/unbindweixin": {
                JsonObject u = me();
                u.addProperty("wx_openid", "");
                u.addProperty("wx_unionid", "");
                return new JsonObject();
            }
            case "member/addr": return items(mine(addrs), page(), a -> copy(a, "addr_id", "contact", "mobile", "addr", "house", "tag", "lat", "lng"));
            case "member/addr/create":
            case "member/addr/edit": return saveAddr(api.endsWith("create"));
            case "member/addr/delete": {
                addrs.remove(owned(addrs, "addr_id", "地址不存在"));
                message = "地址已删除";
                return new JsonObject();
            }
            case "member/collect/add": {
                JsonObject u = me();
                String shopId = s(shop(s(in, "shop_id")), "shop_id");
                if (find(mine(collects), "shop_id", shopId) == null) {
                    collects.add(o("uid", s(u, "uid"), "shop_id", shopId));
                }
                message = "店铺已收藏";
                return new JsonObject();
            }
            case "member/collect/cancel": {
                collects.remove(find(mine(collects), "shop_id", s(in, "shop_id")));
                message = "已取消收藏";
                return new JsonObject();
            }
            case "member/collect/items": {
                List<JsonObject> list = mine(collects).stream().map(c -> shop(s(c, "shop_id"))).collect(Collectors.toList());
                return items(list, page(), sh -> shopRow(sh, d(in, "lat"), d(in, "lng")));
            }
            case "member/coupon": return myCoupons();
            case "member/coupon/get": return getCoupon();
            case "member/hongbao": return myHongbaos();
            case "member/hongbao/exchange": {
                JsonObject u = me();
                String sn = req("sn", "请输入兑换码");
                JsonObject code = null;
                for (JsonElement e : seed.getAsJsonArray("hongbao_codes")) {
                    if (s(e.getAsJsonObject(), "sn").equalsIgnoreCase(sn)) {
                        code = e.getAsJsonObject();
                    }
                }
                if (code == null) {
                    throw fail("兑换码不存在");
                }
                if (redeemed.containsKey(s(u, "uid") + ":" + s(code, "sn"))) {
                    throw fail("该兑换码已使用");
                }
                redeemed.put(s(u, "uid") + ":" + s(code, "sn"), "1");
                message = "兑换成功";
                return copy(giveHongbao(s(u, "uid"), code), "hongbao_id", "amount");
            }
            case "member/log/money":
            case "member/log/jifen": {
                JsonObject u = me();
                String kind = api.endsWith("money") ? "money" : "jifen";
                List<JsonObject> list = mine(logs).stream().filter(l -> s(l, "type").equals(kind)).collect(Collectors.toList());
                JsonObject out = items(newestFirst(list), page(), l -> copy(l, "log_id", "type", "title", "amount", "dateline"));
                out.addProperty(kind, s(u, kind));
                return out;
            }
            case "member/invite": {
                JsonObject u = me();
                JsonObject app = seed.getAsJsonObject("app");
                long count = users.stream().filter(x -> s(x, "pmid").equals(s(u, "uid")) || s(x, "pmid").equals(s(u, "mobile"))).count();
                return o("invite_count", count, "invite_money", m(count * d(app, "invite_reg_money")),
                        "hongbao_amount", s(app, "hongbao_amount"), "invite_reg_money", s(app, "invite_reg_money"),
                        "invite_order_money", s(app, "invite_order_money"), "share_photo", s(app, "share_photo"),
                        "share_title", s(app, "share_title"), "share_url", base + s(app, "share_url") + "?pmid=" + s(u, "uid"));
            }
            case "member/suggestion": {
                notes.add(o("uid", s(me(), "uid"), "type", "suggestion", "content", req("content", "请输入反馈内容"), "dateline", now(),
                        "photo", savePhotos("suggestion" + notes.size())));
                message = "感谢您的反馈";
                return new JsonObject();
            }
            case "member/msg/items": {
                List<JsonObject> list = newestFirst(mine(msgs));
                JsonObject out = items(list, page(), x -> copy(x, "msg_id", "title", "info", "dateline", "is_read"));
                for (JsonElement e : out.getAsJsonArray("items")) {
                    find(msgs, "msg_id", s(e.getAsJsonObject(), "msg_id")).addProperty("is_read", "1");
                }
                return out;
            }
            case "shop/items": return shopItems();
            case "shop/cate": {
                JsonArray list = new JsonArray();
                list.add(o("cate_id", "0", "title", "全部", "thumb", "", "childrens", new JsonArray()));
                for (JsonElement c : seed.getAsJsonArray("cates")) {
                    if (s(c.getAsJsonObject(), "type").equals("0")) {
                        list.add(c.getAsJsonObject().deepCopy());
                    }
                }
                return o("items", list);
            }
            case "shop/detail": return shopDetail(shop(s(in, "shop_id")));
            case "shop/comment_items": {
                int type = n(in, "type");
                List<JsonObject> list = newestFirst(shopComments(shop(s(in, "shop_id"))).stream().filter(c -> (type == 0 || bucket(c) == type)
                        && (n(in, "content") == 0 || !s(c, "content").isEmpty())).collect(Collectors.toList()));
                return items(list, page(), c -> {
                    JsonObject row = c.deepCopy();
                    row.addProperty("dateline", date(Long.parseLong(s(c, "dateline")), "yyyy-MM-dd HH:mm"));
                    row.addProperty("pei_time", s(c, "pei_time") + "分钟");
                    row.addProperty("have_photo", row.getAsJsonArray("photo").size() > 0 ? "1" : "0");
                    return row;
                });
            }
            case "shop/search": {
                JsonObject shop = shop(s(in, "shop_id"));
                String key = s(in, "keyword").trim();
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement sec : shop.getAsJsonArray("menu")) {
                    for (JsonElement p : sec.getAsJsonObject().getAsJsonArray("product")) {
                        if (s(p.getAsJsonObject(), "title").contains(key)) {
                            list.add(productView(shop, sec.getAsJsonObject(), p.getAsJsonObject()));
                        }
                    }
                }
                return items(list, page(), x -> x);
            }
            case "shop/coupon": {
                JsonObject u = user();
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject shop : shops) {
                    if (s(in, "shop_id").isEmpty() || s(in, "shop_id").equals("0") || s(in, "shop_id").equals(s(shop, "shop_id"))) {
                        for (JsonElement e : shop.getAsJsonArray("coupons")) {
                            JsonObject c = e.getAsJsonObject();
                            boolean got = u != null && find(mine(coupons), "coupon_id", s(c, "coupon_id")) != null;
                            list.add(o("coupon_id", s(c, "coupon_id"), "shop_id", s(shop, "shop_id"), "title", s(shop, "title"),
                                    "logo", s(shop, "logo"), "order_amount", s(c, "order_amount"), "coupon_amount", s(c, "coupon_amount"),
                                    "stime", now(), "ltime", now() + 86400L * n(c, "days"), "status_label", got ? "已领取" : "立即领取"));
                        }
                    }
                }
                return items(list, page(), x -> x);
            }
            case "order/preinfo": return preinfo();
            case "order/create": return createOrder();
            case "order/items": return orderItems();
            case "order/detail": return o("order", view(order("waimai")));
            case "order/cancel": return cancel(order("waimai"), s(in, "reason"));
            case "order/confirm":
            case "paotui/set_ok": {
                boolean waimai = api.startsWith("order");
                JsonObject order = order(waimai ? "waimai" : "paotui");
                if (n(order, "order_status") != 3 && n(order, "order_status") != 4) {
                    throw fail(waimai ? "订单尚未送达，不能确认" : "跑腿员尚未完成服务");
                }
                finish(order, waimai ? "用户已确认送达" : "用户已确认完成");
                message = "订单已完成";
                return new JsonObject();
            }
            case "order/cuidan": {
                JsonObject order = order("waimai");
                int status = n(order, "order_status");
                if (status < 0 || status > 3 || (s(order, "online_pay").equals("1") && s(order, "pay_status").equals("0"))) {
                    throw fail("该订单不能催单");
                }
                log(order, "member", "用户催单");
                message = "催单成功";
                return new JsonObject();
            }
            case "order/delete":
            case "paotui/delete":
            case "mall/order/delete": {
                JsonObject order = order(api.startsWith("order") ? "waimai" : api.startsWith("paotui") ? "paotui" : "mall");
                if (n(order, "order_status") != 8 && n(order, "order_status") != -1) {
                    throw fail("订单进行中，不能删除");
                }
                order.addProperty("deleted", "1");
                message = "订单已删除";
                return new JsonObject();
            }
            case "order/complaint": {
                JsonObject u = me();
                if (s(in, "title").isEmpty() && s(in, "content").isEmpty()) {
                    throw fail("请选择举报原因");
                }
                notes.add(o("uid", s(u, "uid"), "type", "complaint", "order_id", s(in, "order_id"),
                        "title", s(in, "title"), "content", s(in, "content"), "dateline", now()));
                message = "举报已提交";
                return new JsonObject();
            }
            case "order/comment": return commentOrder();
            case "order/comment/detail": {
                JsonObject order = order("waimai");
                JsonObject c = find(comments, "comment_id", s(order, "comment_id"));
                if (c == null) {
                    throw fail("该订单尚未评价");
                }
                JsonObject item = copy(c, "comment_id", "order_id", "score", "score_fuwu", "score_kouwei", "content", "mark", "reply", "reply_time");
                item.add("photo", c.get("photo").deepCopy());
                item.addProperty("pei_time", s(c, "pei_time") + "分钟");
                item.addProperty("dateline", date(Long.parseLong(s(c, "dateline")), "yyyy-MM-dd HH:mm"));
                item.add("staff", staff(s(order, "staff_id")));
                item.add("comment", order.has("staff_comment") ? order.get("staff_comment").deepCopy() : o("score", "0", "mark", "", "content", ""));
                return o("items", java.util.Collections.singletonList(item));
            }
            case "payment/order": {
                JsonObject order = order(null);
                return trade(order, "order", d(order, "amount"));
            }
            case "payment/addreward": {
                JsonObject order = order("paotui");
                double amount = d(in, "amount");
                int status = n(order, "order_status");
                if (amount <= 0) {
                    throw fail("请选择小费金额");
                }
                if (!s(order, "pay_status").equals("1") || status == -1) {
                    throw fail("该订单不能追加小费");
                }
                return trade(order, "reward", amount);
            }
            case "payment/paymoney":
            case "payment/reward_paymoney": return payTrade(api.endsWith("reward_paymoney") ? "reward" : "order");
            case "payment/moneydeduction": {
                JsonObject u = me();
                JsonObject order = order("waimai");
                if (!s(order, "online_pay").equals("1") || !s(order, "pay_status").equals("0") || !s(order, "order_status").equals("0")) {
                    throw fail("该订单无需支付");
                }
                pay(u, d(order, "amount"), null, "外卖订单" + s(order, "order_id") + "支付");
                paid(order, "money", d(order, "amount"));
                message = "余额支付成功";
                return o("order_id", s(order, "order_id"), "money", s(u, "money"));
            }
            case "payment/package": return o("items", seed.get("packages"));
            case "paotui/cfg": return o("cfg", seed.getAsJsonObject("paotui").get("cfg"), "other_cate", seed.getAsJsonObject("paotui").get("other_cate"));
            case "paotui/adv": return o("items", seed.getAsJsonObject("paotui").get("advs"));
            case "paotui/map": {
                double alat = d(in, "alat"), alng = d(in, "alng"), blat = d(in, "blat"), blng = d(in, "blng");
                List<JsonObject> list = runners.stream().filter(r -> d(r, "lat") >= Math.min(alat, blat) && d(r, "lat") <= Math.max(alat, blat)
                        && d(r, "lng") >= Math.min(alng, blng) && d(r, "lng") <= Math.max(alng, blng)).collect(Collectors.toList());
                return o("items", list.stream().map(r -> copy(r, "staff_id", "name", "lat", "lng")).collect(Collectors.toList()));
            }
            case "paotui/buy":
            case "paotui/song":
            case "paotui/other": return errand(api.substring(7));
            case "paotui/detail": return view(order("paotui"));
            case "paotui/staff_comment": return commentErrand();
            case "mall/index": return o("advs", seed.getAsJsonObject("mall").get("advs"), "cate", seed.getAsJsonObject("mall").get("cate"),
                    "product", seed.getAsJsonObject("mall").get("product"));
            case "mall/cate": return items(list(seed.getAsJsonObject("mall").getAsJsonArray("cate")), page(), c -> copy(c, "cate_id", "title", "thumb"));
            case "mall/product": {
                String cate = s(in, "cate_id");
                List<JsonObject> list = list(seed.getAsJsonObject("mall").getAsJsonArray("product")).stream()
                        .filter(p -> cate.isEmpty() || cate.equals("0") || s(p, "cate_id").equals(cate)).collect(Collectors.toList());
                return items(list, page(), p -> p);
            }
            case "mall/order/create": return createMallOrder();
            case "mall/order/items": {
                List<JsonObject> list = newestFirst(mine(orders).stream().filter(x -> s(x, "from").equals("mall") && !s(x, "deleted").equals("1"))
                        .collect(Collectors.toList()));
                return items(list, page(), this::view);
            }
            case "mall/order/detail": return o("detail", view(order("mall")));
            case "mall/order/cancel": return cancel(order(null), in.has("remark") ? s(in, "remark") : s(in, "reason"));
            case "mall/order/complete": {
                JsonObject order = order("mall");
                if (n(order, "order_status") != 3) {
                    throw fail("商品尚未发货");
                }
                order.addProperty("order_status", "8");
                log(order, "member", "用户已确认收货");
                message = "已确认收货";
                return new JsonObject();
            }
            case "staff/order/next": return advance();
            default: throw fail("接口不存在：" + api);
        }
    }

    // ---- accounts

    private JsonObject login() {
        String mobile = req("mobile", "请输入账号");
        JsonObject u = byMobile(mobile);
        if (in.has("sms_code")) {
            useSms(mobile, s(in, "sms_code"));
            if (u == null) {
                u = newUser(mobile, "", id());
            }
        } else if (u == null || s(u, "passwd").isEmpty() || !s(u, "passwd").equals(s(in, "passwd"))) {
            throw fail("账号或密码错误");
        }
        u.addProperty("register_id", s(in, "register_id"));
        message = "登录成功";
        return o("token", newToken(u), "uid", s(u, "uid"));
    }

    private JsonObject signup() {
        String mobile = s(in, "mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw fail("请输入正确的手机号");
        }
        if (byMobile(mobile) != null) {
            throw fail("该手机号已注册");
        }
        String passwd = req("passwd", "请输入密码");
        useSms(mobile, s(in, "sms_code"));
        JsonObject u = newUser(mobile, passwd, id());
        u.addProperty("pmid", s(in, "pmid"));
        u.addProperty("register_id", s(in, "register_id"));
        msg(s(u, "uid"), "注册成功", "欢迎加入，快去下第一单吧。");
        message = "注册成功";
        return o("uid", s(u, "uid"));
    }

    private JsonObject newUser(String mobile, String passwd, String uid) {
        JsonObject u = o("uid", uid, "mobile", mobile, "passwd", passwd, "nickname", mobile.length() == 11
                        ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile, "face", "", "money", "0.00", "jifen", "0",
                "wx_openid", "", "wx_unionid", "", "pmid", "", "register_id", "");
        users.add(u);
        return u;
    }

    private JsonObject info(JsonObject u) {
        String uid = s(u, "uid");
        long unread = mine(msgs).stream().filter(x -> s(x, "is_read").equals("0")).count();
        long toComment = mine(orders).stream().filter(x -> !s(x, "from").equals("mall") && s(x, "order_status").equals("8")
                && s(x, "comment_status").equals("0") && !s(x, "deleted").equals("1")).count();
        JsonObject out = copy(u, "uid", "nickname", "face", "mobile", "money", "jifen", "wx_openid");
        out.addProperty("hongbao_count", mine(hongbaos).stream().filter(Calls::usable).count());
        out.addProperty("coupon_count", mine(coupons).stream().filter(Calls::usable).count());
        out.addProperty("msg_new_count", unread);
        out.addProperty("order_comment_count", toComment);
        out.add("rongcloud", o("token", "", "uuid", uid, "appkey", ""));
        return out;
    }

    private void setPassword(JsonObject u, String passwd) {
        u.addProperty("passwd", passwd);
        tokens.values().removeIf(uid -> uid.equals(s(u, "uid")));
        message = "密码修改成功，请重新登录";
    }

    private String newToken(JsonObject u) {
        String t = Long.toHexString(random.nextLong() & Long.MAX_VALUE) + Long.toHexString(System.nanoTime());
        tokens.put(t, s(u, "uid"));
        return t;
    }

    private void useSms(String mobile, String code) {
        verifySms(mobile, code);
        sms.remove(mobile);
    }

    private void verifySms(String mobile, String code) {
        if (code.isEmpty()) {
            throw fail("请输入验证码");
        }
        if (!code.equals(sms.get(mobile))) {
            throw fail("验证码错误");
        }
    }

    private JsonObject byMobile(String mobile) {
        return find(users, "mobile", mobile);
    }

    private JsonObject byWx(String openid, String unionid) {
        for (JsonObject u : users) {
            if ((!openid.isEmpty() && openid.equals(s(u, "wx_openid"))) || (!unionid.isEmpty() && unionid.equals(s(u, "wx_unionid")))) {
                return u;
            }
        }
        return null;
    }

    private JsonObject user() {
        String uid = tokens.get(token);
        return uid == null ? null : find(users, "uid", uid);
    }

    private JsonObject me() {
        JsonObject u = user();
        if (u == null) {
            throw new Fail("101", "请先登录");
        }
        return u;
    }

    private List<JsonObject> mine(List<JsonObject> list) {
        String uid = s(me(), "uid");
        return list.stream().filter(x -> s(x, "uid").equals(uid)).collect(Collectors.toList());
    }

    /** The caller's row of list whose key matches the posted one. */
    private JsonObject owned(List<JsonObject> list, String key, String notFound) {
        JsonObject row = find(mine(list), key, s(in, key));
        if (row == null) {
            throw fail(notFound);
        }
        return row;
    }

    private void msg(String uid, String title, String content) {
        msgs.add(o("msg_id", id(), "uid", uid, "title", title, "info", content, "dateline", now(), "is_read", "0"));
    }

    private JsonObject saveAddr(boolean create) {
        JsonObject u = me();
        JsonObject a = create ? o("addr_id", id(), "uid", s(u, "uid")) : owned(addrs, "addr_id", "地址不存在");
        String contact = s(in, "contact");
        if (contact.trim().isEmpty()) {
            throw fail("请填写联系人");
        }
        if (!s(in, "mobile").matches("1\\d{10}")) {
            throw fail("请填写正确的手机号");
        }
        a.addProperty("contact", contact);
        a.addProperty("mobile", s(in, "mobile"));
        a.addProperty("addr", req("addr", "请选择地址"));
        a.addProperty("house", s(in, "house"));
        a.addProperty("tag", s(in, "tag").isEmpty() ? "0" : s(in, "tag"));
        a.addProperty("lat", m6(d(in, "lat")));
        a.addProperty("lng", m6(d(in, "lng")));
        if (create) {
            addrs.add(0, a);
        }
        message = create ? "地址添加成功" : "地址修改成功";
        return o("addr_id", s(a, "addr_id"));
    }

    // ---- money, points, coupons, red envelopes

    private void money(JsonObject u, double delta, String intro) {
        u.addProperty("money", m(d(u, "money") + delta));
        logs.add(o("log_id", id(), "uid", s(u, "uid"), "type", "money", "title", intro, "amount", (delta >= 0 ? "+" : "") + m(delta), "dateline", now()));
    }

    private void points(JsonObject u, int delta, String intro) {
        if (delta == 0) {
            return;
        }
        u.addProperty("jifen", String.valueOf(n(u, "jifen") + delta));
        logs.add(o("log_id", id(), "uid", s(u, "uid"), "type", "jifen", "title", intro, "amount", (delta >= 0 ? "+" : "") + delta, "dateline", now()));
    }

    /** Takes amount from the balance; passwd null = no password asked (shop orders). */
    private void pay(JsonObject u, double amount, String passwd, String intro) {
        if (passwd != null && !passwd.equals(s(u, "passwd"))) {
            throw fail("支付密码错误");
        }
        if (d(u, "money") + 0.001 < amount) {
            throw fail("余额不足，当前余额" + s(u, "money") + "元");
        }
        money(u, -amount, intro);
    }

    private JsonObject giveHongbao(String uid, JsonObject from) {
        JsonObject h = o("hongbao_id", id(), "uid", uid, "title", s(from, "title"), "amount", s(from, "amount"),
                "min_amount", s(from, "min_amount"), "from", s(from, "from"), "stime", now(),
                "ltime", now() + 86400L * n(from, "days"), "used_time", "0");
        hongbaos.add(h);
        return h;
    }

    private static boolean usable(JsonObject hongbaoOrCoupon) {
        long t = now();
        return s(hongbaoOrCoupon, "used_time").equals("0") && Long.parseLong(s(hongbaoOrCoupon, "stime")) <= t
                && Long.parseLong(s(hongbaoOrCoupon, "ltime")) >= t;
    }

    private List<JsonObject> usableHongbaos(String from, double price) {
        return mine(hongbaos).stream().filter(h -> usable(h)
                && (s(h, "from").equals("all") || s(h, "from").equals(from)) && d(h, "min_amount") <= price).collect(Collectors.toList());
    }

    private List<JsonObject> usableCoupons(String shopId, double price) {
        return mine(coupons).stream().filter(c -> usable(c)
                && (shopId.isEmpty() || s(c, "shop_id").equals(shopId)) && d(c, "order_amount") <= price).collect(Collectors.toList());
    }

    private JsonObject myHongbaos() {
        boolean used = s(in, "status").equals("2");
        List<JsonObject> list = in.has("from") ? usableHongbaos(s(in, "from"), d(in, "price"))
                : mine(hongbaos).stream().filter(h -> usable(h) != used).collect(Collectors.toList());
        return items(newestFirst(list), page(), h -> copy(h, "hongbao_id", "title", "amount", "min_amount", "stime", "ltime", "used_time", "from"));
    }

    private JsonObject myCoupons() {
        boolean used = s(in, "status").equals("2");
        List<JsonObject> list = mine(coupons).stream().filter(c -> usable(c) != used
                && (s(in, "shop_id").isEmpty() || s(c, "shop_id").equals(s(in, "shop_id")))).collect(Collectors.toList());
        return items(newestFirst(list), page(), c -> {
            JsonObject shop = shop(s(c, "shop_id"));
            JsonObject row = copy(c, "cid", "coupon_id", "shop_id", "coupon_amount", "order_amount", "stime", "ltime", "used_time");
            row.addProperty("title", s(shop, "title"));
            row.addProperty("logo", s(shop, "logo"));
            row.addProperty("dateline", s(c, "stime"));
            return row;
        });
    }

    private JsonObject getCoupon() {
        JsonObject u = me();
        String id = req("coupon_id", "优惠券不存在");
        for (JsonObject shop : shops) {
            for (JsonElement e : shop.getAsJsonArray("coupons")) {
                JsonObject t = e.getAsJsonObject();
                if (s(t, "coupon_id").equals(id)) {
                    if (find(mine(coupons), "coupon_id", id) != null) {
                        throw fail("您已领取过该优惠券");
                    }
                    JsonObject c = o("cid", id(), "uid", s(u, "uid"), "coupon_id", id, "shop_id", s(shop, "shop_id"),
                            "coupon_amount", s(t, "coupon_amount"), "order_amount", s(t, "order_amount"), "stime", now(),
                            "ltime", now() + 86400L * n(t, "days"), "used_time", "0");
                    coupons.add(c);
                    message = "优惠券领取成功";
                    return o("cid", s(c, "cid"));
                }
            }
        }
        throw fail("优惠券不存在");
    }

    // ---- shops

    private JsonObject shop(String shopId) {
        JsonObject shop = find(shops, "shop_id", shopId);
        if (shop == null) {
            throw fail("商家不存在");
        }
        return shop;
    }

    private List<JsonObject> shopComments(JsonObject shop) {
        return comments.stream().filter(c -> s(c, "shop_id").equals(s(shop, "shop_id"))).collect(Collectors.toList());
    }

    private static int bucket(JsonObject comment) {
        int score = n(comment, "score");
        return score >= 4 ? 3 : score == 3 ? 2 : 1;
    }

    private String score(JsonObject shop) {
        List<JsonObject> list = shopComments(shop);
        return String.format(Locale.US, "%.1f", list.stream().mapToDouble(c -> d(c, "score")).average().orElse(0));
    }

    private static String youhuiTitle(JsonObject shop) {
        List<String> parts = new ArrayList<>();
        for (JsonElement e : shop.getAsJsonArray("youhui")) {
            parts.add("满" + s(e.getAsJsonObject(), "order_amount") + "减" + s(e.getAsJsonObject(), "youhui_amount"));
        }
        return String.join(",", parts);
    }

    private static String couponTitle(JsonObject shop) {
        List<String> parts = new ArrayList<>();
        for (JsonElement e : shop.getAsJsonArray("coupons")) {
            parts.add("满" + s(e.getAsJsonObject(), "order_amount") + "可用" + s(e.getAsJsonObject(), "coupon_amount") + "元券");
        }
        return String.join(",", parts);
    }

    private static double youhui(JsonObject shop, double amount) {
        double best = 0;
        for (JsonElement e : shop.getAsJsonArray("youhui")) {
            if (d(e.getAsJsonObject(), "order_amount") <= amount) {
                best = Math.max(best, d(e.getAsJsonObject(), "youhui_amount"));
            }
        }
        return best;
    }

    private JsonObject shopRow(JsonObject shop, double lat, double lng) {
        JsonObject row = copy(shop, "shop_id", "cate_id", "title", "logo", "orders", "min_amount", "freight_price", "pei_time", "pei_type",
                "online_pay", "is_new", "first_amount", "yy_status", "lat", "lng");
        row.addProperty("score", score(shop));
        row.addProperty("youhui_title", youhuiTitle(shop));
        row.addProperty("coupon_title", couponTitle(shop));
        double km = lat == 0 && lng == 0 ? -1 : km(lat, lng, d(shop, "lat"), d(shop, "lng"));
        row.addProperty("juli", km < 0 ? "" : km < 1 ? Math.round(km * 1000) + "m" : String.format(Locale.US, "%.1fkm", km));
        return row;
    }

    private JsonObject shopItems() {
        double lat = d(in, "lat"), lng = d(in, "lng");
        String cate = s(in, "cate_id"), title = s(in, "title").trim(), peiType = s(in, "pei_type"), youhui = s(in, "youhui");
        List<String> cates = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("cates")) {
            JsonObject c = e.getAsJsonObject();
            boolean all = s(c, "cate_id").equals(cate);
            for (JsonElement ch : c.getAsJsonArray("childrens")) {
                if (all || s(ch.getAsJsonObject(), "cate_id").equals(cate)) {
                    cates.add(s(ch.getAsJsonObject(), "cate_id"));
                }
            }
        }
        List<JsonObject> list = shops.stream().filter(sh -> (cate.isEmpty() || cate.equals("0") || cates.contains(s(sh, "cate_id")))
                && s(sh, "title").contains(title)
                && (n(in, "is_new") != 1 || s(sh, "is_new").equals("1"))
                && (n(in, "online_pay") != 1 || !s(sh, "online_pay").equals("0"))
                && (peiType.isEmpty() || peiType.equals("2") || s(sh, "pei_type").equals(peiType))
                && (!youhui.equals("first_amount") || d(sh, "first_amount") > 0)
                && (!youhui.equals("youhui") || sh.getAsJsonArray("youhui").size() > 0)
                && (!youhui.equals("coupon") || sh.getAsJsonArray("coupons").size() > 0)).collect(Collectors.toList());
        Comparator<JsonObject> by;
        switch (s(in, "order")) {
            case "sales": by = Comparator.comparingDouble(sh -> -d(sh, "orders")); break;
            case "price": by = Comparator.comparingDouble(sh -> d(sh, "min_amount")); break;
            case "time": by = Comparator.comparingDouble(sh -> d(sh, "pei_time")); break;
            case "score": by = Comparator.comparingDouble(sh -> -Double.parseDouble(score(sh))); break;
            default: by = Comparator.comparingDouble(sh -> lat == 0 && lng == 0 ? 0 : km(lat, lng, d(sh, "lat"), d(sh, "lng")));
        }
        list.sort(by);
        JsonObject out = items(list, page(), sh -> shopRow(sh, lat, lng));
        out.add("advs", advs(seed.getAsJsonArray("advs")));
        JsonArray cateGrid = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("cates")) {
            cateGrid.add(copy(e.getAsJsonObject(), "cate_id", "title", "type", "link", "thumb"));
        }
        out.add("cates", cateGrid);
        return out;
    }

    /** Banner links that are paths of this server become full URLs. */
    private JsonArray advs(JsonArray advs) {
        JsonArray out = new JsonArray();
        for (JsonElement e : advs) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            if (s(a, "link").startsWith("/")) {
                a.addProperty("link", base + s(a, "link"));
            }
            out.add(a);
        }
        return out;
    }

    private JsonObject productView(JsonObject shop, JsonObject section, JsonObject p) {
        JsonObject row = p.deepCopy();
        row.addProperty("shop_id", s(shop, "shop_id"));
        row.addProperty("cate_id", s(section, "cate_id"));
        JsonArray specs = new JsonArray();
        if (p.has("spec")) {
            for (JsonElement e : p.getAsJsonArray("spec")) {
                JsonObject spec = e.getAsJsonObject().deepCopy();
                spec.addProperty("sale_sku", s(p, "stock"));
                specs.add(spec);
            }
        }
        row.add("spec", specs);
        row.addProperty("is_spec", specs.size() > 0 ? "1" : "0");
        return row;
    }

    private JsonObject shopDetail(JsonObject shop) {
        JsonObject u = user();
        List<JsonObject> list = shopComments(shop);
        JsonObject detail = new JsonObject();
        for (Map.Entry<String, JsonElement> e : shop.entrySet()) {
            if (e.getValue().isJsonPrimitive()) {
                detail.add(e.getKey(), e.getValue());
            }
        }
        detail.addProperty("score", score(shop));
        detail.addProperty("comments", list.size());
        detail.addProperty("score_fuwu", list.stream().mapToInt(c -> n(c, "score_fuwu")).sum());
        detail.addProperty("score_kouwei", list.stream().mapToInt(c -> n(c, "score_kouwei")).sum());
        detail.addProperty("agv", list.isEmpty() ? 100 : list.stream().filter(c -> bucket(c) == 3).count() * 100 / list.size());
        detail.addProperty("collect", u != null && find(mine(collects), "shop_id", s(shop, "shop_id")) != null ? "1" : "0");
        detail.addProperty("youhui_title", youhuiTitle(shop));
        detail.addProperty("coupon_title", couponTitle(shop));
        detail.addProperty("coupon_count", shop.getAsJsonArray("coupons").size());
        detail.addProperty("pintuan_count", "0");
        detail.add("pics", shop.get("pics"));
        detail.addProperty("pics_count", shop.getAsJsonArray("pics").size());
        JsonArray catelist = new JsonArray();
        for (JsonElement e : shop.getAsJsonArray("menu")) {
            JsonObject section = e.getAsJsonObject();
            JsonArray products = new JsonArray();
            for (JsonElement p : section.getAsJsonArray("product")) {
                products.add(productView(shop, section, p.getAsJsonObject()));
            }
            catelist.add(o("cate_id", s(section, "cate_id"), "title", s(section, "title"), "product", products));
        }
        String id = s(shop, "shop_id");
        return o("detail", detail,
                "link", o("pintuan_link", base + "/pintuan/shop/?shop_id=" + id, "widian_link", base + "/weidian/shop/?shop_id=" + id),
                "share", o("share_title", s(shop, "title"), "share_photo", s(shop, "logo"), "share_url", base + "/shop/detail/?shop_id=" + id,
                        "share_content", s(shop, "info")),
                "comment_array", o("all_comment", list.size(), "good_comment", list.stream().filter(c -> bucket(c) == 3).count(),
                        "m_comment", list.stream().filter(c -> bucket(c) == 2).count(), "bad_comment", list.stream().filter(c -> bucket(c) == 1).count()),
                "catelist", catelist);
    }

    // ---- take-out orders

    private JsonObject addressFor(String addrId) {
        if (addrId.isEmpty() || addrId.equals("0")) {
            List<JsonObject> list = mine(addrs);
            return list.isEmpty() ? null : list.get(0);
        }
        JsonObject a = find(mine(addrs), "addr_id", addrId);
        if (a == null) {
            throw fail("收货地址不存在");
        }
        return a;
    }

    private boolean firstOrder() {
        return mine(orders).stream().noneMatch(x -> s(x, "from").equals("waimai") && !s(x, "order_status").equals("-1"));
    }

    private JsonObject preinfo() {
        me();
        JsonObject shop = shop(s(in, "shop_id"));
        double amount = d(in, "amount");
        JsonObject a = addressFor(s(in, "addr_id"));
        JsonObject address = a == null ? o("addr_id", "0", "contact", "", "mobile", "", "addr", "", "house", "", "lat", "0", "lng", "0")
                : copy(a, "addr_id", "contact", "mobile", "addr", "house", "lat", "lng");
        JsonObject info = copy(shop, "shop_id", "title", "yy_stime", "yy_ltime", "is_ziti", "online_pay", "is_daofu", "addr", "house",
                "lat", "lng", "pei_distance", "freight_price", "min_amount");
        info.addProperty("titleString", s(shop, "title"));
        List<JsonObject> hbs = usableHongbaos("waimai", amount);
        List<JsonObject> cps = usableCoupons(s(shop, "shop_id"), amount);
        JsonObject hb = hbs.stream().max(Comparator.comparingDouble(h -> d(h, "amount"))).orElse(null);
        JsonObject cp = cps.stream().max(Comparator.comparingDouble(c -> d(c, "coupon_amount"))).orElse(null);
        return o("address", address, "shopinfo", info,
                "hongbao", hb == null ? o("hongbao_id", "0", "amount", "0.00", "min_amount", "0.00") : copy(hb, "hongbao_id", "amount", "min_amount"),
                "coupon", cp == null ? o("cid", "0", "coupon_amount", "0.00", "order_amount", "0.00") : copy(cp, "cid", "coupon_amount", "order_amount"),
                "first_amount", firstOrder() ? s(shop, "first_amount") : "0.00", "youhui", m(youhui(shop, amount)),
                "freight_stage", s(shop, "freight_price"), "hongbao_count", hbs.size(), "coupon_count", cps.size());
    }

    private JsonObject createOrder() {
        JsonObject u = me();
        JsonObject shop = shop(s(in, "shop_id"));
        if (s(shop, "yy_status").equals("0")) {
            throw fail("商家休息中，暂不接单");
        }
        boolean ziti = s(in, "pei_type").equals("3");
        if (ziti && !s(shop, "is_ziti").equals("1")) {
            throw fail("该商家不支持到店自提");
        }
        String onlinePay = s(in, "online_pay");
        if (onlinePay.equals("1") ? s(shop, "online_pay").equals("0") : !s(shop, "is_daofu").equals("1")) {
            throw fail(onlinePay.equals("1") ? "该商家不支持在线支付" : "该商家不支持货到付款");
        }
        JsonArray products = new JsonArray();
        double total = 0, pack = 0;
        for (String line : req("products", "购物车是空的").split(",")) {
            String[] part = line.split(":");
            JsonObject p = null, section = null;
            for (JsonElement sec : shop.getAsJsonArray("menu")) {
                JsonObject found = find(list(sec.getAsJsonObject().getAsJsonArray("product")), "product_id", part[0]);
                if (found != null) {
                    p = found;
                    section = sec.getAsJsonObject();
                }
            }
            if (p == null || part.length < 3) {
                throw fail("商品不存在");
            }
            int qty = Integer.parseInt(part[2]);
            if (qty <= 0 || qty > n(p, "stock")) {
                throw fail(s(p, "title") + " 库存不足");
            }
            String name = s(p, "title");
            double price = d(p, "price");
            if (!part[1].equals("0")) {
                JsonObject spec = find(list(productView(shop, section, p).getAsJsonArray("spec")), "spec_id", part[1]);
                if (spec == null) {
                    throw fail(s(p, "title") + " 的规格不存在");
                }
                name += "(" + s(spec, "spec_name") + ")";
                price = d(spec, "price");
            }
            total += price * qty;
            pack += d(p, "package_price") * qty;
            products.add(o("product_id", s(p, "product_id"), "spec_id", part[1], "product_name", name, "title", name,
                    "photo", s(p, "photo"), "product_number", qty, "product_price", m(price)));
        }
        JsonObject a = null;
        if (!ziti) {
            if (total < d(shop, "min_amount")) {
                throw fail("未达到起送价" + s(shop, "min_amount") + "元");
            }
            a = addressFor(s(in, "addr_id"));
            if (a == null) {
                throw fail("请选择收货地址");
            }
            if (km(d(a, "lat"), d(a, "lng"), d(shop, "lat"), d(shop, "lng")) > d(shop, "pei_distance")) {
                throw fail("收货地址超出配送范围");
            }
        }
        // cash on delivery, as the app shows it: no first-order discount, 满减, red envelope or coupon
        boolean cash = onlinePay.equals("0");
        double first = !cash && firstOrder() ? d(shop, "first_amount") : 0, youhui = cash ? 0 : youhui(shop, total);
        JsonObject hb = cash ? null : pick(usableHongbaos("waimai", total), "hongbao_id", s(in, "hongbao_id"), "红包不可用");
        JsonObject cp = cash ? null : pick(usableCoupons(s(shop, "shop_id"), total), "cid", s(in, "cid"), "优惠券不可用");
        double hongbao = hb == null ? 0 : d(hb, "amount"), coupon = cp == null ? 0 : d(cp, "coupon_amount");
        double freight = ziti ? 0 : d(shop, "freight_price");
        double amount = Math.max(0, total - first - youhui - coupon - hongbao) + pack + freight;
        long time = hhmm(s(in, ziti ? "ziti_time" : "pei_time"));
        String id = id();
        if (hb != null) {
            hb.addProperty("used_time", now());
        }
        if (cp != null) {
            cp.addProperty("used_time", now());
        }
        JsonObject order = o("order_id", id, "from", "waimai", "uid", s(u, "uid"), "shop_id", s(shop, "shop_id"), "dateline", now(),
                "order_status", "0", "pay_status", "0", "pay_code", "", "online_pay", onlinePay,
                "pei_type", ziti ? "3" : s(shop, "pei_type"), "pei_time", time, "ziti_time", ziti ? time : 0,
                "contact", ziti ? s(u, "nickname") : s(a, "contact"), "mobile", ziti ? s(u, "mobile") : s(a, "mobile"),
                "addr", ziti ? s(shop, "addr") : s(a, "addr"), "house", ziti ? s(shop, "house") : s(a, "house"),
                "lat", ziti ? s(shop, "lat") : s(a, "lat"), "lng", ziti ? s(shop, "lng") : s(a, "lng"), "intro", s(in, "intro"),
                "total_price", m(total), "amount", m(amount), "first_youhui", m(first), "order_youhui", m(youhui),
                "coupon", m(coupon), "hongbao", m(hongbao), "cid", cp == null ? "0" : s(cp, "cid"),
                "hongbao_id", hb == null ? "0" : s(hb, "hongbao_id"),
                "detail", o("freight", m(freight), "package_price", m(pack), "spend_number", ziti ? String.format("%06d", random.nextInt(1000000)) : ""),
                "comment_status", "0", "staff_id", "0", "paid", "0.00", "products", products, "logs", new JsonArray());
        orders.add(order);
        log(order, "member", "订单已提交");
        message = "下单成功";
        return o("order_id", Integer.parseInt(id), "dateline", s(order, "dateline"), "amount", m(amount));
    }

    /** The posted hongbao/coupon id among the usable ones; null when none is posted. */
    private static JsonObject pick(List<JsonObject> usable, String key, String id, String failMessage) {
        if (id.isEmpty() || id.equals("0")) {
            return null;
        }
        JsonObject found = find(usable, key, id);
        if (found == null) {
            throw fail(failMessage);
        }
        return found;
    }

    private JsonObject orderItems() {
        String from = s(in, "from"), status = s(in, "status");
        boolean toComment = in.has("comment_status");
        List<JsonObject> list = newestFirst(mine(orders).stream().filter(x -> !s(x, "deleted").equals("1")
                && (from.isEmpty() ? !s(x, "from").equals("mall") : s(x, "from").equals(from))
                && (toComment ? s(x, "order_status").equals("8") && s(x, "comment_status").equals(s(in, "comment_status"))
                : status.equals("2") ? n(x, "order_status") == 8 || n(x, "order_status") == -1
                : n(x, "order_status") >= 0 && n(x, "order_status") <= 4)).collect(Collectors.toList()));
        // the mixed pending-review list reads rows with the shop-list model, where photo is one string
        return items(list, page(), x -> {
            JsonObject v = view(x);
            if (from.isEmpty()) {
                v.remove("photo");
            }
            return v;
        });
    }

    JsonObject held(String kind, String key) {
        return kind.equals("order") ? find(orders, "order_id", key) : find(users, "mobile", key);
    }

    /** The caller's order posted as order_id, of the given kind (null = an errand or mall order). */
    private JsonObject order(String from) {
        JsonObject order = owned(orders, "order_id", "订单不存在");
        if (from == null ? s(order, "from").equals("waimai") : !s(order, "from").equals(from)) {
            throw fail("订单不存在");
        }
        return order;
    }

    private JsonObject staff(String staffId) {
        JsonObject r = find(runners, "staff_id", staffId);
        return r != null ? copy(r, "staff_id", "name", "mobile", "face", "lat", "lng", "score")
                : o("staff_id", "0", "name", "", "mobile", "", "face", "", "lat", "0", "lng", "0", "score", "0");
    }

    /** An order as the app reads it (lists and details alike). */
    private JsonObject view(JsonObject order) {
        JsonObject out = order.deepCopy();
        out.remove("uid");
        out.remove("deleted");
        out.remove("paid");
        out.add("staff", staff(s(order, "staff_id")));
        if (s(order, "from").equals("waimai")) {
            JsonObject shop = shop(s(order, "shop_id"));
            out.add("shop", copy(shop, "shop_id", "title", "logo", "mobile", "phone", "lat", "lng", "addr"));
        }
        if (!out.has("comment")) {
            out.add("comment", o("score", "0", "score_fuwu", "0", "score_kouwei", "0", "mark", "", "content", "", "have_photo", "0",
                    "reply", "", "reply_time", "0", "dateline", "0"));
        }
        if (!out.has("commentphoto")) {
            out.add("commentphoto", new JsonArray());
        }
        return out;
    }

    private void log(JsonObject order, String from, String text) {
        order.getAsJsonArray("logs").add(o("from", from, "log", text, "dateline", now()));
    }

    private void paid(JsonObject order, String code, double amount) {
        order.addProperty("pay_status", "1");
        order.addProperty("pay_code", code);
        order.addProperty("paid", m(d(order, "paid") + amount));
        log(order, "payment", "订单已支付" + m(amount) + "元");
    }

    private JsonObject cancel(JsonObject order, String reason) {
        JsonObject u = me();
        int status = n(order, "order_status");
        if (status != 0 && !(status == 1 && s(order, "staff_id").equals("0") && !s(order, "from").equals("mall"))) {
            throw fail(status == -1 ? "订单已取消" : "订单已在处理中，不能取消");
        }
        order.addProperty("order_status", "-1");
        if (d(order, "paid") > 0) {
            money(u, d(order, "paid"), "订单" + s(order, "order_id") + "取消退款");
        }
        if (n(order, "jifen") > 0) {
            points(u, n(order, "jifen"), "商城订单" + s(order, "order_id") + "取消退回积分");
        }
        JsonObject hb = find(hongbaos, "hongbao_id", s(order, "hongbao_id"));
        if (hb != null) {
            hb.addProperty("used_time", "0");
        }
        JsonObject cp = find(coupons, "cid", s(order, "cid"));
        if (cp != null) {
            cp.addProperty("used_time", "0");
        }
        log(order, "member", "用户取消订单：" + reason);
        message = "取消订单成功";
        return new JsonObject();
    }

    private void finish(JsonObject order, String text) {
        order.addProperty("order_status", "8");
        if (s(order, "online_pay").equals("0")) {
            order.addProperty("pay_status", "1");
        }
        log(order, "member", text);
    }

    /** staff/order/next: the shop / runner side, which has no app of its own, moves an order one step. */
    private JsonObject advance() {
        JsonObject order = find(orders, "order_id", s(in, "order_id"));
        if (order == null) {
            throw fail("订单不存在");
        }
        int status = n(order, "order_status");
        String from = s(order, "from");
        boolean unpaid = s(order, "pay_status").equals("0") && !(from.equals("waimai") && s(order, "online_pay").equals("0"));
        if (unpaid && status == 0) {
            throw fail("订单未支付");
        }
        if (status < 0 || status >= (from.equals("mall") ? 3 : 4)) {
            throw fail("订单当前状态不能再推进");
        }
        int next = from.equals("mall") ? 3 : status + 1;
        boolean rider = from.equals("paotui") || s(order, "pei_type").equals("1");
        String[] texts = from.equals("mall") ? new String[]{"", "", "", "商品已发货"}
                : from.equals("paotui") ? new String[]{"", "订单已受理", "跑腿员已接单", "跑腿员服务中", "跑腿员已完成服务"}
                : rider ? new String[]{"", "商家已接单", "骑手已接单", "骑手配送中", "订单已送达"}
                : s(order, "pei_type").equals("3") ? new String[]{"", "商家已接单", "商家备餐中", "备餐完成", "请到店自提"}
                : new String[]{"", "商家已接单", "商家备餐中", "商家配送中", "订单已送达"};
        if (next == 2 && rider) {
            double lat = d(order, "lat"), lng = d(order, "lng");
            JsonObject r = runners.stream().min(Comparator.comparingDouble(x -> km(lat, lng, d(x, "lat"), d(x, "lng")))).orElse(null);
            order.addProperty("staff_id", s(r, "staff_id"));
        }
        order.addProperty("order_status", String.valueOf(next));
        log(order, next == 1 || from.equals("mall") || !rider ? "shop" : "staff", texts[next]);
        msg(s(order, "uid"), "订单状态", "订单" + s(order, "order_id") + "：" + texts[next]);
        return o("order_id", s(order, "order_id"), "order_status", String.valueOf(next), "staff_id", s(order, "staff_id"));
    }

    private List<String> savePhotos(String prefix) {
        List<String> photos = new ArrayList<>();
        for (int i = 1; i <= 4; i++) {
            byte[] data = upload.get("photo" + i);
            if (data != null) {
                String name = "upload/" + prefix + "_photo" + i + ".png";
                stored.put(name, data);
                photos.add(name);
            }
        }
        return photos;
    }

    private JsonObject commentOrder() {
        JsonObject u = me();
        JsonObject order = order("waimai");
        if (!s(order, "order_status").equals("8") || !s(order, "comment_status").equals("0")) {
            throw fail("该订单不能评价");
        }
        int fuwu = n(in, "score_fuwu"), kouwei = n(in, "score_kouwei"), score = Math.round((fuwu + kouwei) / 2f);
        if (fuwu < 1 || fuwu > 5 || kouwei < 1 || kouwei > 5) {
            throw fail("请为订单打分");
        }
        int staffScore = n(in, "staff_score");
        if (in.has("staff_score") && (staffScore < 1 || staffScore > 5)) {
            throw fail("请为配送员打分");
        }
        String minutes = s(in, "pei_time").replaceAll("\\D", "");
        List<String> photos = savePhotos(s(order, "order_id"));
        JsonObject c = o("comment_id", id(), "shop_id", s(order, "shop_id"), "order_id", s(order, "order_id"), "uid", s(u, "uid"),
                "nickname", s(u, "nickname"), "face", s(u, "face"), "score", score, "score_fuwu", fuwu,
                "score_kouwei", kouwei, "content", s(in, "content"), "mark", s(in, "mark"),
                "pei_time", minutes.isEmpty() ? Math.max(1, (now() - Long.parseLong(s(order, "dateline"))) / 60) : Long.parseLong(minutes),
                "reply", "", "reply_time", "0",
                "dateline", now(), "photo", photos, "have_photo", photos.isEmpty() ? "0" : "1");
        comments.add(c);
        order.add("comment", copy(c, "score", "score_fuwu", "score_kouwei", "mark", "content", "have_photo", "reply", "reply_time", "dateline"));
        order.add("commentphoto", j(photos));
        order.addProperty("comment_status", "1");
        order.addProperty("comment_id", s(c, "comment_id"));
        if (in.has("staff_score")) {
            order.add("staff_comment", o("score", staffScore, "mark", s(in, "staff_mark"), "content", s(in, "staff_content")));
        }
        points(u, (int) (d(order, "amount") * d(seed.getAsJsonObject("app"), "jifen")), "评价订单" + s(order, "order_id"));
        message = "评价成功";
        return new JsonObject();
    }

    // ---- errands

    private JsonObject errand(String type) {
        JsonObject u = me();
        JsonObject cfg = seed.getAsJsonObject("paotui").getAsJsonObject("cfg");
        for (String k : type.equals("song") ? new String[]{"o_addr", "o_contact", "o_mobile", "addr", "contact", "mobile"}
                : new String[]{"addr", "contact", "mobile"}) {
            req(k, k.startsWith("o_") ? "请填写取件信息" : "请填写服务地址和联系人");
        }
        double reward = d(in, "reward_amount");
        if (reward < 0) {
            throw fail("小费金额有误");
        }
        double fee;
        if (type.equals("buy")) {
            fee = d(cfg, "buy_price");
        } else if (type.equals("song")) {
            double km = km(d(in, "o_lat"), d(in, "o_lng"), d(in, "lat"), d(in, "lng"));
            fee = d(cfg, "send_price") + Math.ceil(Math.max(0, km - d(cfg, "send_km"))) * d(cfg, "send_pk");
        } else {
            fee = d(in, "paotui_amount") - reward + d(in, "hongbao");
            for (JsonElement e : seed.getAsJsonObject("paotui").getAsJsonArray("other_cate")) {
                if (Math.abs(d(e.getAsJsonObject(), "price") - fee) < 0.001) {
                    type = s(e.getAsJsonObject(), "type");
                }
            }
            if (fee <= 0) {
                throw fail("请选择服务类型");
            }
        }
        JsonObject hb = pick(usableHongbaos("paotui", fee + reward), "hongbao_id", s(in, "hongbao_id"), "红包不可用");
        double hongbao = hb == null ? 0 : d(hb, "amount");
        if (hb != null) {
            hb.addProperty("used_time", now());
        }
        String id = id();
        String voice = "";
        if (upload.get("voice") != null) {
            stored.put("upload/" + id + "_voice.mp3", upload.get("voice"));
            voice = base + "/upload/" + id + "_voice.mp3";
        }
        JsonObject order = o("order_id", id, "from", "paotui", "uid", s(u, "uid"), "type", type, "dateline", now(),
                "pei_time", in.has("time") ? s(in, "time") : String.valueOf(now()), "addr", s(in, "addr"), "house", s(in, "house"),
                "contact", s(in, "contact"), "mobile", s(in, "mobile"), "lat", s(in, "lat"), "lng", s(in, "lng"),
                "o_addr", s(in, "o_addr"), "o_house", s(in, "o_house"), "o_contact", s(in, "o_contact"), "o_mobile", s(in, "o_mobile"),
                "o_lat", s(in, "o_lat"), "o_lng", s(in, "o_lng"), "intro", s(in, "intro"), "reward_amount", m(reward),
                "paotui_amount", m(fee), "hongbaos", m(hongbao), "hongbao_id", hb == null ? "0" : s(hb, "hongbao_id"),
                "total_price", m(fee + reward), "amount", m(Math.max(0, fee + reward - hongbao)), "order_status", "0",
                "pay_status", "0", "pay_code", "", "comment_status", "0", "staff_id", "0", "paid", "0.00",
                "photo", savePhotos(id), "commentphoto", new JsonArray(), "voice", voice,
                "voice_time", s(in, "voice_time").isEmpty() || voice.isEmpty() ? "0" : s(in, "voice_time"), "logs", new JsonArray());
        orders.add(order);
        log(order, "member", "跑腿订单已提交");
        message = "下单成功";
        return o("order_id", id, "dateline", s(order, "dateline"), "amount", s(order, "amount"));
    }

    private JsonObject commentErrand() {
        JsonObject u = me();
        JsonObject order = order("paotui");
        if (!s(order, "order_status").equals("8") || !s(order, "comment_status").equals("0")) {
            throw fail("该订单不能评价");
        }
        int score = n(in, "score");
        if (score < 1 || score > 5) {
            throw fail("请为跑腿员打分");
        }
        List<String> photos = savePhotos(s(order, "order_id") + "_c");
        order.add("comment", o("score", score, "mark", s(in, "mark"), "content", s(in, "content"), "have_photo", photos.isEmpty() ? "0" : "1",
                "reply", "", "reply_time", "0", "dateline", now()));
        order.add("commentphoto", j(photos));
        order.addProperty("comment_status", "1");
        JsonObject r = find(runners, "staff_id", s(order, "staff_id"));
        if (r != null) {
            r.addProperty("score", String.format(Locale.US, "%.1f", orders.stream().filter(x -> s(x, "staff_id").equals(s(r, "staff_id"))
                    && s(x, "from").equals("paotui") && s(x, "comment_status").equals("1")).mapToDouble(x -> d(x.getAsJsonObject("comment"), "score")).average().orElse(score)));
        }
        points(u, (int) (d(order, "total_price") * d(seed.getAsJsonObject("app"), "jifen")), "评价跑腿订单" + s(order, "order_id"));
        message = "评价成功";
        return new JsonObject();
    }

    // ---- payments

    private JsonObject trade(JsonObject order, String type, double amount) {
        if (!s(in, "code").equals("money")) {
            throw fail("请选择余额支付");
        }
        if (type.equals("order") && (!s(order, "pay_status").equals("0") || !s(order, "order_status").equals("0"))) {
            throw fail("该订单无需支付");
        }
        JsonObject t = o("trade_no", "T" + id(), "uid", s(order, "uid"), "order_id", s(order, "order_id"), "type", type,
                "amount", m(amount), "paid", "0");
        trades.add(t);
        return copy(t, "trade_no", "order_id", "amount");
    }

    private JsonObject payTrade(String type) {
        JsonObject u = me();
        JsonObject t = owned(trades, "trade_no", "交易不存在");
        if (!s(t, "type").equals(type) || s(t, "paid").equals("1")) {
            throw fail(s(t, "paid").equals("1") ? "该交易已支付" : "交易不存在");
        }
        JsonObject order = find(orders, "order_id", s(t, "order_id"));
        double amount = d(t, "amount");
        if (type.equals("order") && !s(order, "pay_status").equals("0")) {
            throw fail("该订单已支付");
        }
        pay(u, amount, s(in, "passwd"), (type.equals("reward") ? "跑腿小费 订单" : "订单") + s(order, "order_id") + "支付");
        t.addProperty("paid", "1");
        if (type.equals("reward")) {
            order.addProperty("reward_amount", m(d(order, "reward_amount") + amount));
            order.addProperty("total_price", m(d(order, "total_price") + amount));
            order.addProperty("paid", m(d(order, "paid") + amount));
            log(order, "payment", "追加小费" + m(amount) + "元");
            message = "追加小费成功";
        } else {
            paid(order, s(order, "from").equals("mall") ? "0" : "money", amount);
            message = "余额支付成功";
        }
        return o("trade_no", s(t, "trade_no"), "money", s(u, "money"));
    }

    // ---- mall

    private JsonObject createMallOrder() {
        JsonObject u = me();
        List<JsonObject> goods = list(seed.getAsJsonObject("mall").getAsJsonArray("product"));
        JsonArray products = new JsonArray();
        double money = 0, freight = 0;
        int jifen = 0;
        for (String line : req("cart_str", "购物车是空的").split(",")) {
            String[] part = line.split(":");
            JsonObject p = find(goods, "product_id", part[0]);
            int qty = part.length > 1 ? Integer.parseInt(part[1]) : 0;
            if (p == null || qty <= 0) {
                throw fail("商品不存在");
            }
            if (qty > n(p, "sku")) {
                throw fail(s(p, "title") + " 库存不足");
            }
            money += d(p, "price") * qty;
            jifen += n(p, "jifen") * qty;
            freight = Math.max(freight, d(p, "freight"));
            products.add(o("product_id", s(p, "product_id"), "photo", s(p, "photo"), "title", s(p, "title"), "product_name", s(p, "title"),
                    "product_price", s(p, "price"), "product_jifen", s(p, "jifen"), "product_number", qty));
        }
        JsonObject a = find(mine(addrs), "addr_id", req("addr_id", "请选择收货地址"));
        if (a == null) {
            throw fail("收货地址不存在");
        }
        if (n(u, "jifen") < jifen) {
            throw fail("积分不足，需要" + jifen + "积分，当前" + s(u, "jifen"));
        }
        money += money > 0 ? freight : 0;
        String id = id();
        JsonObject order = o("order_id", id, "from", "mall", "uid", s(u, "uid"), "dateline", now(), "order_status", "0",
                "pay_status", money > 0 ? "0" : "1", "pay_code", "", "total_price", m(money), "amount", m(money), "jifen", jifen,
                "freight", m(freight), "contact", s(a, "contact"), "mobile", s(a, "mobile"), "addr", s(a, "addr"), "house", s(a, "house"),
                "comment_status", "0", "staff_id", "0", "paid", "0.00", "product", products, "logs", new JsonArray());
        orders.add(order);
        points(u, -jifen, "商城订单" + id + "兑换");
        log(order, "member", "商城订单已提交");
        message = "下单成功";
        return o("order_id", id, "dateline", s(order, "dateline"), "amount", m(money), "jifen", jifen);
    }

    // ---- generic helpers

    private int page() {
        return Math.max(1, n(in, "page"));
    }

    private static <T> JsonObject items(List<T> all, int page, java.util.function.Function<T, JsonObject> row) {
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * PAGE; i < Math.min(all.size(), page * PAGE); i++) {
            items.add(row.apply(all.get(i)));
        }
        return o("items", items, "total_count", all.size());
    }

    private static List<JsonObject> newestFirst(List<JsonObject> list) {
        List<JsonObject> out = new ArrayList<>(list);
        out.sort(Comparator.comparingDouble((JsonObject x) -> -Math.max(d(x, "dateline"), d(x, "stime"))));
        return out;
    }

    private static List<JsonObject> list(JsonArray array) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : array) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static JsonObject find(List<JsonObject> list, String key, String value) {
        for (JsonObject x : list) {
            if (!value.isEmpty() && s(x, key).equals(value)) {
                return x;
            }
        }
        return null;
    }

    private static JsonObject copy(JsonObject from, String... keys) {
        JsonObject out = new JsonObject();
        for (String k : keys) {
            out.addProperty(k, s(from, k));
        }
        return out;
    }

    private String req(String key, String failMessage) {
        String v = s(in, key).trim();
        if (v.isEmpty()) {
            throw fail(failMessage);
        }
        return v;
    }

    private static Fail fail(String message) {
        return new Fail("1", message);
    }

    private String id() {
        return String.valueOf(++seq);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000 + clockOffset;
    }

    /** "HH:mm" today as epoch seconds; half an hour from now when it can't be read. */
    private static long hhmm(String text) {
        try {
            String[] p = text.trim().split(":");
            Calendar c = Calendar.getInstance();
            c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(p[0]));
            c.set(Calendar.MINUTE, Integer.parseInt(p[1]));
            c.set(Calendar.SECOND, 0);
            long t = c.getTimeInMillis() / 1000;
            return t < now() - 3600 ? t + 86400 : t;
        } catch (RuntimeException e) {
            return now() + 1800;
        }
    }

    private static String date(long seconds, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(seconds * 1000));
    }

    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(h));
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double d(JsonObject o, String k) {
        try {
            return Double.parseDouble(s(o, k).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static int n(JsonObject o, String k) {
        return (int) Math.round(d(o, k));
    }

    static String m(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    private static String m6(double v) {
        return String.format(Locale.US, "%.6f", v);
    }

    static JsonObject o(Object... kv) {
        JsonObject out = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            out.add((String) kv[i], j(kv[i + 1]));
        }
        return out;
    }

    /** Numbers become strings (the app reads text), except Integer (e.g. the new take-out order_id). */
    private static JsonElement j(Object v) {
        if (v instanceof JsonElement) {
            return ((JsonElement) v).deepCopy();
        }
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object x : (Collection<?>) v) {
                a.add(j(x));
            }
            return a;
        }
        if (v instanceof Integer) {
            return new JsonPrimitive((Integer) v);
        }
        return new JsonPrimitive(v == null ? "" : String.valueOf(v));
    }
}
