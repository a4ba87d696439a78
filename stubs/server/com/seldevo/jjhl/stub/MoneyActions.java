package com.seldevo.jjhl.stub;

public class MoneyActions {
    static void register(ShopServer server) {
    }
}
