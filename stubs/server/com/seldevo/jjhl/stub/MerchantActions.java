package com.seldevo.jjhl.stub;

public class MerchantActions {
    static void register(ShopServer server) {
    }
}
