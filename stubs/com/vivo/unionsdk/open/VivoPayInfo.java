package com.vivo.unionsdk.open;

/** Stand-in for the vivo union SDK's pay order: keeps the order number, all the SDK stand-in uses. */
public class VivoPayInfo {
    final String orderNumber;

    public VivoPayInfo(String productName, String productDesc, String price, String accessKey,
                       String appId, String orderNumber, String uid) {
        this.orderNumber = orderNumber;
    }
}
