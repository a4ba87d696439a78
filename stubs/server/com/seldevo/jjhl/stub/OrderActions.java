// Stands in for the shop's server (not available), orders: placing an order.
package com.seldevo.jjhl.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.Map;

/**
 * Registers the order-placing action: it checks the user, reads indexed orderDetail[i] parameters
 * until a shopId is missing, prices each from the commodity or its matching spec, and appends a
 * new order to the seed's orders list with the money summed and rounded to two places.
 */
public class OrderActions {
    static void register(final ShopServer server) {
        server.register("/demoShop/site/order/insertShopOrderInfo.action", new ShopServer.Action() {
            @Override
            public String handle(Map<String, String> params) {
                String userId = params.get("orderInfo.userId");
                if (userId == null || server.find("users", "userId", userId) == null) {
                    return ShopServer.fail(202, "用户不存在");
                }
                JsonArray details = new JsonArray();
                BigDecimal money = BigDecimal.ZERO;
                for (int i = 0; params.containsKey("orderDetail[" + i + "].shopId"); i++) {
                    String key = "orderDetail[" + i + "].";
                    JsonObject shop = server.find("commodities", "shopId", params.get(key + "shopId"));
                    int isSpec = Integer.parseInt(params.get(key + "isSpec"));
                    int specId = Integer.parseInt(params.get(key + "specId"));
                    int num = Integer.parseInt(params.get(key + "shopNum"));
                    JsonObject priced = shop == null || isSpec != 1 ? shop : spec(shop, specId);
                    if (priced == null || num < 1) {
                        return ShopServer.fail(202, "商品信息有误");
                    }
                    JsonObject detail = new JsonObject();
                    detail.add("shopId", shop.get("shopId"));
                    detail.addProperty("shopSpecId", specId);
                    detail.addProperty("isGuge", isSpec);
                    detail.add("shopName", shop.get("shopName"));
                    detail.addProperty("shopNum", num);
                    detail.add("price", priced.get("price"));
                    details.add(detail);
                    money = money.add(priced.get("price").getAsBigDecimal().multiply(BigDecimal.valueOf(num)));
                }
                if (details.size() == 0) {
                    return ShopServer.fail(202, "请选择要购买的商品");
                }
                JsonArray orders = server.list("orders");
                JsonObject order = new JsonObject();
                order.addProperty("orderId", orders.size() + 1);
                order.addProperty("orderNo", String.format("JJ%08d", orders.size() + 1));
                order.addProperty("userId", Integer.parseInt(userId));
                order.addProperty("orderMoney", money.setScale(2, BigDecimal.ROUND_HALF_UP));
                order.add("orderDetailList", details);
                orders.add(order);
                return ShopServer.ok(order);
            }
        });
    }

    private static JsonObject spec(JsonObject shop, int specId) {
        if (shop.has("specs")) {
            for (JsonElement spec : shop.getAsJsonArray("specs")) {
                if (spec.getAsJsonObject().get("specId").getAsInt() == specId) {
                    return spec.getAsJsonObject();
                }
            }
        }
        return null;
    }
}
