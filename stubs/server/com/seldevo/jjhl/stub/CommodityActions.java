package com.seldevo.jjhl.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** Commodities: detail, collections per user, comments and the picture/text page. */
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
                reply.addProperty("isCollection", collection(server, params.get("shopInfo.userId"), shopId) == null ? 0 : 1);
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
                List<JsonElement> commodities = new ArrayList<>();
                for (JsonElement element : server.list("commodityCollections")) {
                    JsonObject collection = element.getAsJsonObject();
                    if (collection.get("userId").getAsString().equals(params.get("shopCollection.userId"))) {
                        commodities.add(server.find("commodities", "shopId", collection.get("shopId").getAsString()));
                    }
                }
                return ShopServer.page(commodities, params);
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
                TreeMap<String, String> sorted = new TreeMap<>(params);
                String sign = sorted.remove("sign");
                StringBuilder query = new StringBuilder();
                for (Map.Entry<String, String> entry : sorted.entrySet()) {
                    query.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
                }
                JsonObject commodity = server.find("commodities", "shopId", params.get("shopInfo.shopId"));
                String body = !md5(query.toString()).equals(sign) ? "签名错误" : commodity == null ? "商品不存在"
                        : "<h3>" + commodity.get("shopName").getAsString() + "</h3><p>" + commodity.get("shopIntr").getAsString() + "</p>";
                return "<html><head><meta charset=\"utf-8\"></head><body>" + body + "</body></html>";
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

    private static JsonElement collection(ShopServer server, String userId, String shopId) {
        for (JsonElement element : server.list("commodityCollections")) {
            JsonObject collection = element.getAsJsonObject();
            if (collection.get("userId").getAsString().equals(userId) && collection.get("shopId").getAsString().equals(shopId)) {
                return collection;
            }
        }
        return null;
    }

    private static String collect(ShopServer server, Map<String, String> params, boolean add) {
        String userId = params.get("shopCollection.userId");
        String shopId = params.get("shopCollection.shopId");
        if (server.find("commodities", "shopId", shopId) == null || server.find("users", "userId", userId) == null) {
            return ShopServer.fail(202, "商品或用户不存在");
        }
        JsonElement collection = collection(server, userId, shopId);
        if (add == (collection != null)) {
            return ShopServer.fail(202, add ? "您已收藏过该商品" : "您还没有收藏该商品");
        }
        if (add) {
            JsonObject record = new JsonObject();
            record.addProperty("userId", Integer.parseInt(userId));
            record.addProperty("shopId", Integer.parseInt(shopId));
            server.list("commodityCollections").add(record);
        } else {
            server.list("commodityCollections").remove(collection);
        }
        return ShopServer.ok(add ? "收藏成功" : "已取消收藏");
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
