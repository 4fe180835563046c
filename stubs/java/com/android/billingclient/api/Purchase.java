// Stand-in for a Play Billing purchase.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class Purchase {

    private final String productId;
    private final int purchaseState;
    private final String purchaseToken;
    boolean acknowledged;

    /**
     * For tests only: the app never makes a purchase itself.
     */
    public Purchase(String productId, int purchaseState, boolean acknowledged, String purchaseToken) {
        this.productId = productId;
        this.purchaseState = purchaseState;
        this.acknowledged = acknowledged;
        this.purchaseToken = purchaseToken;
    }

    /**
     * Always exactly one product here; the library's purchase can list several.
     */
    public List<String> getProducts() {
        return Collections.singletonList(productId);
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public static final class PurchaseState {
        public static final int UNSPECIFIED_STATE = 0;
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;

        private PurchaseState() {
        }
    }
}
