package com.seldevo.jjhl.stub;

public class OrderActions {
    static void register(ShopServer server) {
    }
}
