/*
 * Raw Predicate that tests each element against the product id captured at construction by
 * delegating to isOfProduct.
 */
package com.miui.home.launcher.gadget;

import com.miui.home.launcher.maml.MaMlWidgetInfo;

import java.util.function.Predicate;

public final class MaMlUtil$MaMlDownloadReceiver$ProductFilter implements Predicate {
    private final String productId;

    public MaMlUtil$MaMlDownloadReceiver$ProductFilter(String str) {
        this.productId = str;
    }

    @Override
    public final boolean test(Object obj) {
        // Elements must be MaMlWidgetInfo; anything else throws ClassCastException on the cast.
        return MaMlUtil$MaMlDownloadReceiver.isOfProduct(this.productId, (MaMlWidgetInfo) obj);
    }
}
