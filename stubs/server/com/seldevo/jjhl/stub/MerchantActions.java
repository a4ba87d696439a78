// Stands in for the shop's server (not available), shops: types and areas, the list, detail, commodities, collections and the shop's text page.
package com.seldevo.jjhl.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class MerchantActions {
    private static final String PATH = "/demoShop/site/dianpu/";

    static void register(final ShopServer server) {
        server.register(PATH + "selectDianpuTypeAndDist.action", new ShopServer.Action() {
            @Override
            public String handle(Map<String, String> params) {
                JsonObject result = new JsonObject();
                result.add("dianpuTypeList", server.list("shopTypes"));
                result.add("dianpuDistList", server.list("shopDists"));
                return ShopServer.ok(result);
            }
        });
        server.register(PATH + "selectDianpuInfoList.action", new ShopServer.Action() {
            @Override
            public String handle(Map<String, String> params) {
                String name = params.get("dianpuInfo.dianpuName");
                List<JsonElement> shops = new ArrayList<>();
                for (JsonElement element : server.list("shops")) {
                    JsonObject shop = element.getAsJsonObject().deepCopy();
                    if (matches(shop, params, "typeId") && matches(shop, params, "distId")
                            && (name == null || shop.get("dianpuName").getAsString().contains(name))) {
                        shop.addProperty("juli", distance(shop, params));
                        shops.add(shop);
                    }
                }
                final String index = String.valueOf(params.get("dianpuInfo.index"));
                Collections.sort(shops, new Comparator<JsonElement>() {
                    @Override
                    public int compare(JsonElement a, JsonElement b) {
                        return Double.compare(sortKey(a.getAsJsonObject(), index), sortKey(b.getAsJsonObject(), index));
                    }
                });
                return ShopServer.page(shops, params);
            }
        });
        server.register(PATH + "selectDianpuInfo.action", new ShopServer.Action() {
            @Override
            public String handle(Map<String, String> params) {
                JsonObject shop = server.find("shops", "dianpuId", params.get("dianpuInfo.dianpuId"));
                if (shop == null) {
                    return ShopServer.fail(202, "店铺不存在");
                }
                JsonObject reply = shop.deepCopy();
                reply.addProperty("isCollection", server.collection("shopCollections", params.get("dianpuInfo.userId"), "dianpuId", params.get("dianpuInfo.dianpuId")) == null ? 0 : 1);
                return ShopServer.ok(reply);
            }
        });
        server.register(PATH + "selectShopInfoList.action", new ShopServer.Action() {
            @Override
            public String handle(Map<String, String> params) {
                List<JsonElement> records = new ArrayList<>();
                for (JsonElement element : server.list("commodities")) {
                    JsonObject commodity = element.getAsJsonObject();
                    if (commodity.get("dianpuId").getAsString().equals(params.get("dianpuInfo.dianpuId"))) {
                        JsonObject record = new JsonObject();
                        record.add("shopId", commodity.get("shopId"));
                        record.add("shopName", commodity.get("shopName"));
                        record.addProperty("shopIcon", commodity.get("shopIcon").getAsString().replaceFirst("^https?://[^/]+/", ""));
                        record.add("showPrice", commodity.get("showPrice"));
                        records.add(record);
                    }
                }
                return ShopServer.page(records, params);
            }
        });
        server.register(PATH + "insertDianpuCollection.action", new ShopServer.Action() {
            @Override
            public String handle(Map<String, String> params) {
                return collect(server, params, true);
            }
        });
        server.register(PATH + "deletedianpuCollection.action", new ShopServer.Action() {
            @Override
            public String handle(Map<String, String> params) {
                return collect(server, params, false);
            }
        });
        server.register(PATH + "selectDianpuCollection.action", new ShopServer.Action() {
            @Override
            public String handle(Map<String, String> params) {
                return ShopServer.page(server.collected("shopCollections", params.get("dianpuCollection.userId"), "dianpuId", "shops"), params);
            }
        });
        server.register("/mallShop/site/dianpu/selectDianpuDesc.action", new ShopServer.Action() {
            @Override
            public String handle(Map<String, String> params) {
                return ShopServer.signedPage(params, server.find("shops", "dianpuId", params.get("dianpuInfo.dianpuId")),
                        "dianpuName", "dianpuIntr", "店铺不存在");
            }
        });
    }

    private static boolean matches(JsonObject shop, Map<String, String> params, String field) {
        String value = params.get("dianpuInfo." + field);
        return value == null || shop.get(field).getAsString().equals(value);
    }

    /** Metres (haversine, rounded) from the sent BD-09 point to the shop's; 0 when none is sent. */
    private static double distance(JsonObject shop, Map<String, String> params) {
        if (!params.containsKey("dianpuInfo.dianpuLat") || !params.containsKey("dianpuInfo.dianpuLon")) {
            return 0;
        }
        double lat1 = Math.toRadians(Double.parseDouble(params.get("dianpuInfo.dianpuLat")));
        double lat2 = Math.toRadians(shop.get("dianpuLat").getAsDouble());
        double dLon = Math.toRadians(shop.get("dianpuLon").getAsDouble() - Double.parseDouble(params.get("dianpuInfo.dianpuLon")));
        double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
        return Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
    }

    /** index 1 nearest, 4 most collected, 3 best rated, otherwise (2) by id. */
    private static double sortKey(JsonObject shop, String index) {
        switch (index) {
            case "1":
                return shop.get("juli").getAsDouble();
            case "4":
                return -shop.get("collectionCount").getAsDouble();
            case "3":
                return -shop.get("hplv").getAsDouble();
            default:
                return shop.get("dianpuId").getAsDouble();
        }
    }

    private static String collect(ShopServer server, Map<String, String> params, boolean add) {
        String userId = params.get("dianpuCollection.userId");
        String dianpuId = params.get("dianpuCollection.dianpuId");
        JsonObject shop = server.find("shops", "dianpuId", dianpuId);
        if (shop == null || server.find("users", "userId", userId) == null) {
            return ShopServer.fail(202, "店铺或用户不存在");
        }
        if (add == (server.collection("shopCollections", userId, "dianpuId", dianpuId) == null)) {
            shop.addProperty("collectionCount", shop.get("collectionCount").getAsInt() + (add ? 1 : -1));
        }
        return server.collect("shopCollections", userId, "dianpuId", dianpuId, add, "店铺");
    }
}
