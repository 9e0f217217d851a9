package com.lorrafen.billing.unity;

class Constants {
    // Keys of the init params
    static final String UNITY_OBJECT = "unityObject";
    static final String LOGS = "logs";
    static final String PUBLIC_KEY = "publicKey";
    static final String PRODUCTS = "products";
    static final String STORE_SCREEN = "storeScreen";

    // Messages to Unity that no BillingEvent carries
    static final String PRODUCTS_FINISHED = "ESProductsRequestFinished";
    static final String PRODUCTS_FAILED = "ESProductsRequestFailed";
    static final String ERROR_CODE = "errorCode";
}
