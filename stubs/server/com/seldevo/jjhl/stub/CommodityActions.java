// Stands in for the shop's server (not available), commodities: detail, collections per user, comments and the picture/text page.
package com.seldevo.jjhl.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CommodityActions {
    private static final String PATH = "/demoShop/site/";

    static void register(final ShopServer server) {
        server.register(PATH + "shop/shopinfo/selectShopInfo.action", new ShopServer.Action() {
            @Override
            public String handle(Map<String, String> params) {
                String shopId = params.get("shopInfo.shopId");
                JsonObject commodity = server.find("commodities", "shopId", shopId);
                if (commodity == null) {
                    return ShopServer.fail(202, "商品不存在");
                }
                JsonObject reply = commodity.deepCopy();
                reply.add("dianpuInfo", server.find("shops", "dianpuId", commodity.get("dianpuId").getAsString()));
                reply.addProperty("isCollection", server.collection("commodityCollections", params.get("shopInfo.userId"), "shopId", shopId) == null ? 0 : 1);
                List<JsonElement> comments = comments(server, shopId);
                reply.addProperty("shopPjNum", comments.size());
                if (!comments.isEmpty()) {
                    reply.add("shopComment", comments.get(0));
                }
                return ShopServer.ok(reply);
            }
        });
        server.register(PATH + "shopcollection/insertShopCollection.action", new ShopServer.Action() {
            @Override
            public String handle(Map<String, String> params) {
                return collect(server, params, true);
            }
        });
        server.register(PATH + "shopcollection/deleteShopCollection.action", new ShopServer.Action() {
            @Override
            public String handle(Map<String, String> params) {
                return collect(server, params, false);
            }
        });
        server.register(PATH + "shopcollection/selectShopCollection.action", new ShopServer.Action() {
            @Override
            public String handle(Map<String, String> params) {
                return ShopServer.page(server.collected("commodityCollections", params.get("shopCollection.userId"), "shopId", "commodities"), params);
            }
        });
        server.register(PATH + "shopcomment/selectShopCommentList.action", new ShopServer.Action() {
            @Override
            public String handle(Map<String, String> params) {
                return ShopServer.page(comments(server, params.get("shopComment.shopId")), params);
            }
        });
        server.register("/seldevoShop/site/shop/shopinfo/selectShopDesc.action", new ShopServer.Action() {
            @Override
            public String handle(Map<String, String> params) {
                return ShopServer.signedPage(params, server.find("commodities", "shopId", params.get("shopInfo.shopId")),
                        "shopName", "shopIntr", "商品不存在");
            }
        });
    }

    private static List<JsonElement> comments(ShopServer server, String shopId) {
        List<JsonElement> comments = new ArrayList<>();
        for (JsonElement element : server.list("comments")) {
            if (element.getAsJsonObject().get("shopId").getAsString().equals(shopId)) {
                comments.add(element);
            }
        }
        return comments;
    }

    private static String collect(ShopServer server, Map<String, String> params, boolean add) {
        String userId = params.get("shopCollection.userId");
        String shopId = params.get("shopCollection.shopId");
        if (server.find("commodities", "shopId", shopId) == null || server.find("users", "userId", userId) == null) {
            return ShopServer.fail(202, "商品或用户不存在");
        }
        return server.collect("commodityCollections", userId, "shopId", shopId, add, "商品");
    }
}
