// Stands in for the shop's server (not available), money: balance records, recharge, WeChat order, recharge cards, pay accounts, pay password, withdraw.
package com.seldevo.jjhl.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class MoneyActions {
    private static final String PATH = "/demoShop/site/";

    static void register(final ShopServer s) {
        s.register(PATH + "integral/selectUserMoneyRecord.action", new ShopServer.Action() {
            @Override
            public String handle(Map<String, String> p) {
                List<JsonElement> records = new ArrayList<>();
                for (JsonElement r : s.list("balanceRecords")) {
                    if (r.getAsJsonObject().get("userId").getAsString().equals(p.get("userId"))) {
                        records.add(r);
                    }
                }
                Collections.sort(records, new Comparator<JsonElement>() {
                    @Override
                    public int compare(JsonElement a, JsonElement b) {
                        return time(b).compareTo(time(a));
                    }
                });
                int from = (Integer.parseInt(p.get("pageNum")) - 1) * 10;
                if (from > 0 && from >= records.size()) {
                    return ShopServer.fail(201, "没有更多数据了");
                }
                JsonObject result = new JsonObject();
                result.add("userMoney", user(s, p.get("userId")).get("userMoney"));
                JsonArray page = new JsonArray();
                for (JsonElement r : records.subList(Math.min(from, records.size()), Math.min(from + 10, records.size()))) {
                    page.add(r);
                }
                result.add("userMoneyRecordList", page);
                return ShopServer.ok(result);
            }
        });
        s.register(PATH + "user/insertUserMoneyInInfo.action", new ShopServer.Action() {
            @Override
            public String handle(Map<String, String> p) {
                JsonObject recharge = new JsonObject();
                recharge.addProperty("moneyinNo", String.format("%d%04d", System.currentTimeMillis(), list(s, "recharges").size()));
                recharge.addProperty("userId", Integer.parseInt(p.get("userMoneyIn.userId")));
                recharge.addProperty("moneyIn", Double.parseDouble(p.get("userMoneyIn.moneyIn")));
                recharge.addProperty("payType", Integer.parseInt(p.get("userMoneyIn.payType")));
                recharge.addProperty("pay_from", 1);
                list(s, "recharges").add(recharge);
                return ShopServer.ok(recharge);
            }
        });
        s.register(PATH + "order/WXPayOrderInfo.action", new ShopServer.Action() {
            @Override
            public String handle(Map<String, String> p) {
                if (s.find("recharges", "moneyinNo", p.get("tpWxPay.orderId")) == null) {
                    return ShopServer.fail(202, "订单不存在");
                }
                // Unlike real WeChat Pay, this stub uses a fixed appid and partnerid, builds the
                // prepayid itself from the order number rather than getting one issued by WeChat,
                // and signs with an MD5 of this object's JSON text. WeChat Pay instead signs the
                // sorted key=value pairs, joined with &, plus the merchant's API key. A real
                // WeChat client will not complete a payment with this order.
                JsonObject bean = new JsonObject();
                bean.addProperty("appid", "wx5a7e1c0d3b9f2e41");
                bean.addProperty("partnerid", "1300000001");
                bean.addProperty("prepayid", "wx" + p.get("tpWxPay.orderId"));
                bean.addProperty("packageValue", "Sign=WXPay");
                bean.addProperty("noncestr", Long.toHexString(new Random().nextLong()));
                bean.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                bean.addProperty("sign", ShopServer.md5(bean.toString()).toUpperCase());
                return ShopServer.ok(bean);
            }
        });
        s.register(PATH + "user/rechargeableService.action", new ShopServer.Action() {
            @Override
            public String handle(Map<String, String> p) {
                JsonObject card = s.find("rechargeCards", "cardNo", p.get("cardNo"));
                if (card == null || !card.get("cardPwd").getAsString().equals(p.get("cardPwd"))) {
                    return ShopServer.fail(202, "卡号或密码错误");
                }
                if (card.get("used").getAsBoolean()) {
                    return ShopServer.fail(202, "该充值卡已使用");
                }
                card.addProperty("used", true);
                double money = card.get("money").getAsDouble();
                change(s, user(s, p.get("userId")), money, 0, "充值卡充值");
                return ShopServer.ok(String.format("充值成功，%.2f元已存入余额", money));
            }
        });
        s.register(PATH + "useraccount/selectUserAccountList.action", new ShopServer.Action() {
            @Override
            public String handle(Map<String, String> p) {
                JsonArray accounts = new JsonArray();
                for (JsonElement a : s.list("payAccounts")) {
                    if (a.getAsJsonObject().get("userId").getAsString().equals(p.get("userId"))) {
                        accounts.add(a);
                    }
                }
                return ShopServer.ok(accounts);
            }
        });
        s.register(PATH + "user/selectUserPayPwdIsExist.action", new ShopServer.Action() {
            @Override
            public String handle(Map<String, String> p) {
                return ShopServer.ok(user(s, p.get("userInfo.userId")).get("payPwd").isJsonNull() ? "NO" : "YES");
            }
        });
        registerPayPwd(s, "set", "user/sendYzmForSetPayPwd.action", "user/updateUserInfoForpayPwd.action", "支付密码设置成功");
        registerPayPwd(s, "update", "user/sendYzmForUpdatePayPwd.action", "user/updateUserPayPwd.action", "支付密码修改成功");
        s.register(PATH + "user/insertUserMoneyOut.action", new ShopServer.Action() {
            @Override
            public String handle(Map<String, String> p) {
                JsonObject user = user(s, p.get("userMoneyOut.userId"));
                JsonObject account = s.find("payAccounts", "accountId", p.get("userMoneyOut.accountId"));
                double money = Double.parseDouble(p.get("userMoneyOut.moneyOut"));
                if (user.get("payPwd").isJsonNull() || !user.get("payPwd").getAsString().equals(p.get("userMoneyOut.payPwd"))) {
                    return ShopServer.fail(202, "支付密码错误");
                }
                if (account == null || !account.get("userId").equals(user.get("userId"))) {
                    return ShopServer.fail(202, "提现账户不存在");
                }
                if (money <= 0 || money > user.get("userMoney").getAsDouble()) {
                    return ShopServer.fail(202, "余额不足");
                }
                change(s, user, money, 1, "提现");
                return "{\"statusCode\":200,\"message\":\"提现申请已提交\",\"result\":\"提现申请已提交\"}";
            }
        });
    }

    /** Code sending and password setting for one kind ("set" or "update"); codes are printed, as no SMS can be sent. */
    private static void registerPayPwd(final ShopServer s, final String kind, String codePath, String pwdPath, final String done) {
        s.register(PATH + codePath, new ShopServer.Action() {
            @Override
            public String handle(Map<String, String> p) {
                String code = String.format("%06d", new Random().nextInt(1000000));
                codes(s).addProperty(kind + ":" + p.get("userId"), code);
                System.out.println("pay password code (" + kind + ") for user " + p.get("userId") + ": " + code);
                return ShopServer.ok("验证码已发送");
            }
        });
        s.register(PATH + pwdPath, new ShopServer.Action() {
            @Override
            public String handle(Map<String, String> p) {
                JsonElement code = codes(s).get(kind + ":" + p.get("userId"));
                if (code == null || !code.getAsString().equals(p.get("code"))) {
                    return ShopServer.fail(202, "验证码错误");
                }
                codes(s).remove(kind + ":" + p.get("userId"));
                user(s, p.get("userId")).addProperty("payPwd", p.get("payPwd"));
                return ShopServer.ok(done);
            }
        });
    }

    private static JsonObject codes(ShopServer s) {
        if (!s.seed.has("payPwdCodes")) {
            s.seed.add("payPwdCodes", new JsonObject());
        }
        return s.seed.getAsJsonObject("payPwdCodes");
    }

    private static JsonArray list(ShopServer s, String name) {
        if (!s.seed.has(name)) {
            s.seed.add(name, new JsonArray());
        }
        return s.list(name);
    }

    private static JsonObject user(ShopServer s, String userId) {
        return s.find("users", "userId", userId);
    }

    private static String time(JsonElement record) {
        return record.getAsJsonObject().get("createTime").getAsString();
    }

    /** Adds (type 0) or takes (type 1) money from the balance and writes the balance record. */
    private static void change(ShopServer s, JsonObject user, double money, int type, String why) {
        BigDecimal amount = BigDecimal.valueOf(money);
        BigDecimal balance = BigDecimal.valueOf(user.get("userMoney").getAsDouble());
        user.addProperty("userMoney", (type == 0 ? balance.add(amount) : balance.subtract(amount)).doubleValue());
        JsonObject record = new JsonObject();
        record.add("userId", user.get("userId"));
        record.addProperty("recordType", type);
        record.addProperty("recordWhy", why);
        record.addProperty("recordMoney", money);
        record.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        s.list("balanceRecords").add(record);
    }
}
