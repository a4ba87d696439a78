package com.seldevo.jjhl.stub;

public class CommodityActions {
    static void register(ShopServer server) {
    }
}
