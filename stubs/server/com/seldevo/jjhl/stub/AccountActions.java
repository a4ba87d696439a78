package com.seldevo.jjhl.stub;

public class AccountActions {
    static void register(ShopServer server) {
    }
}
