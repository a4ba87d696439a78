// Stands in for the shop's server (not available), the start: splash image, version info and login.
package com.seldevo.jjhl.stub;

import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Answers start and version info straight from the seed, while login compares the stored password
 * as plain text and returns a copy without payPwd.
 */
public class StartActions {
    static void register(final ShopServer server) {
        server.register("/demoShop/site/start/selectStartInfo.action", new ShopServer.Action() {
            @Override
            public String handle(Map<String, String> params) {
                return ShopServer.ok(server.seed.get("startInfo"));
            }
        });
        server.register("/demoShop/site/version/selectVersionInfo.action", new ShopServer.Action() {
            @Override
            public String handle(Map<String, String> params) {
                return ShopServer.ok(server.seed.get("versionInfo"));
            }
        });
        server.register("/demoShop/site/user/userLogin.action", new ShopServer.Action() {
            @Override
            public String handle(Map<String, String> params) {
                JsonObject user = server.find("users", "userName", params.get("userInfo.userName"));
                if (user == null || !user.get("userPwd").getAsString().equals(params.get("userInfo.userPwd"))) {
                    return ShopServer.fail(202, "用户名或密码错误");
                }
                JsonObject reply = user.deepCopy();
                reply.remove("payPwd");
                return ShopServer.ok(reply);
            }
        });
    }
}
