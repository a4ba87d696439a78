// Stands in for the shop's server (not available), account: register and reset codes (recorded and printed, as no SMS can be sent), register, password reset, service phone, feedback, coupons.
package com.seldevo.jjhl.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Random;

public class AccountActions {
    static void register(final ShopServer server) {
        server.register("/demoShop/site/user/sendYzmForReg.action", new ShopServer.Action() {
            @Override
            public String handle(Map<String, String> params) {
                return sendCode(server, params.get("userInfo.userName"), true);
            }
        });
        server.register("/demoShop/site/user/sendYzmForFindPwd.action", new ShopServer.Action() {
            @Override
            public String handle(Map<String, String> params) {
                return sendCode(server, params.get("userInfo.userName"), false);
            }
        });
        server.register("/demoShop/site/user/userRegist.action", new ShopServer.Action() {
            @Override
            public String handle(Map<String, String> params) {
                String phone = params.get("userInfo.userName");
                if (!checkCode(server, phone, params.get("yzm"))) {
                    return ShopServer.fail(202, "验证码错误");
                }
                if (server.find("users", "userName", phone) != null) {
                    return ShopServer.fail(202, "该手机号已注册");
                }
                int userId = 0;
                for (JsonElement user : server.list("users")) {
                    userId = Math.max(userId, user.getAsJsonObject().get("userId").getAsInt());
                }
                JsonObject user = new JsonObject();
                user.addProperty("userId", userId + 1);
                user.addProperty("userName", phone);
                user.addProperty("userPwd", params.get("userInfo.userPwd"));
                user.addProperty("userMoney", 0.0);
                user.addProperty("tuijianName", params.get("userInfo.tuijianName"));
                server.list("users").add(user);
                return ShopServer.ok("注册成功");
            }
        });
        server.register("/demoShop/site/user/findUserPwd.action", new ShopServer.Action() {
            @Override
            public String handle(Map<String, String> params) {
                String phone = params.get("userInfo.userName");
                JsonObject user = server.find("users", "userName", phone);
                if (user == null || !checkCode(server, phone, params.get("yzm"))) {
                    return ShopServer.fail(202, "验证码错误");
                }
                user.addProperty("userPwd", params.get("userInfo.userPwd"));
                return ShopServer.ok("密码已重置，请重新登录");
            }
        });
        server.register("/demoShop/site/about/selectKefuConfigInfo.action", new ShopServer.Action() {
            @Override
            public String handle(Map<String, String> params) {
                return ShopServer.ok(server.seed.get("servicePhone"));
            }
        });
        server.register("/demoShop/site/feedback/insertFeedBackInfo.action", new ShopServer.Action() {
            @Override
            public String handle(Map<String, String> params) {
                if (!server.seed.has("feedbacks")) {
                    server.seed.add("feedbacks", new JsonArray());
                }
                server.list("feedbacks").add(ShopServer.GSON.toJsonTree(params));
                return ShopServer.ok("感谢您的反馈");
            }
        });
        server.register("/demoShop/site/coupons/selectCouponsRecordInfoList.action", new ShopServer.Action() {
            @Override
            public String handle(Map<String, String> params) {
                JsonArray mine = new JsonArray();
                for (JsonElement record : server.list("userCoupons")) {
                    if (record.getAsJsonObject().get("userId").getAsString().equals(params.get("couponsRecord.userId"))) {
                        mine.add(server.find("coupons", "couponsId", record.getAsJsonObject().get("couponsId").getAsString()));
                    }
                }
                return ShopServer.ok(mine);
            }
        });
        server.register("/demoShop/site/coupons/selectCouponsInfoList.action", new ShopServer.Action() {
            @Override
            public String handle(Map<String, String> params) {
                return ShopServer.ok(server.list("coupons"));
            }
        });
        server.register("/demoShop/site/coupons/insertCouponsRecordInfo.action", new ShopServer.Action() {
            @Override
            public String handle(Map<String, String> params) {
                String userId = params.get("couponsRecord.userId");
                String couponsId = params.get("couponsRecord.couponsId");
                if (server.find("coupons", "couponsId", couponsId) == null) {
                    return ShopServer.fail(202, "优惠券不存在");
                }
                for (JsonElement record : server.list("userCoupons")) {
                    JsonObject taken = record.getAsJsonObject();
                    if (taken.get("userId").getAsString().equals(userId) && taken.get("couponsId").getAsString().equals(couponsId)) {
                        return ShopServer.fail(202, "您已经领取过该优惠券");
                    }
                }
                JsonObject record = new JsonObject();
                record.addProperty("userId", Integer.parseInt(userId));
                record.addProperty("couponsId", Integer.parseInt(couponsId));
                server.list("userCoupons").add(record);
                return ShopServer.ok("领取成功");
            }
        });
    }

    /** Records a 6-digit code for the phone and prints it; a register code needs a new phone, a reset code a known one. */
    private static String sendCode(ShopServer server, String phone, boolean forRegister) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            return ShopServer.fail(202, "请输入正确的手机号");
        }
        boolean known = server.find("users", "userName", phone) != null;
        if (forRegister && known) {
            return ShopServer.fail(202, "该手机号已注册");
        }
        if (!forRegister && !known) {
            return ShopServer.fail(202, "该手机号未注册");
        }
        if (!server.seed.has("idCodes")) {
            server.seed.add("idCodes", new JsonObject());
        }
        String code = String.format("%06d", new Random().nextInt(1000000));
        server.seed.getAsJsonObject("idCodes").addProperty(phone, code);
        System.out.println("验证码 " + phone + ": " + code);
        return ShopServer.ok("验证码已发送");
    }

    private static boolean checkCode(ShopServer server, String phone, String code) {
        JsonObject codes = server.seed.getAsJsonObject("idCodes");
        return codes != null && codes.has(phone) && codes.get(phone).getAsString().equals(code);
    }
}
