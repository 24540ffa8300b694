package com.ellabex.excelsoft.loginAndVip.model;

/**
 * One membership plan; prices are whole yuan as text.
 */
public class VipGoodsModel {
    private String productName;
    /**
     * Text such as "30", so it must be parsed before any arithmetic.
     */
    private String productPrice;
    private String productOriginalPrice;

    public String getProductName() {
        return productName;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public String getProductOriginalPrice() {
        return productOriginalPrice;
    }
}
