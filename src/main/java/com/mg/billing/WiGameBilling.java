/*
 * Bridges the game's payment interface to the WiGame SDK. init starts the SDK and fills two static
 * tables from decoded catalog entries, each keyed by the game's product id: productCodes holds the
 * code sent to the SDK, and productNames holds the display name. pay looks up both values for an
 * order and starts the SDK purchase with a PaymentCallback. That callback later calls
 * findProductIdByCode to turn the returned code back into a product id. Because the tables are
 * static, every instance and the callback share them.
 */
package com.mg.billing;

import android.app.Activity;

import com.mg.billing.model.BillingOrder;
import com.mg.publish.IPlatformPay;
import com.caldaza.hunter.GameActivity;
import com.wiyun.game.WiGame;
import com.wiyun.game.WiGamePaymentCallback;

import java.io.UnsupportedEncodingException;
import java.util.Hashtable;
import java.util.Iterator;

public final class WiGameBilling implements IPlatformPay {
    /**
     * Maps product id to SDK code, and is cleared before each load.
     */
    private static Hashtable productCodes = new Hashtable();
    /**
     * Maps product id to display name and is never cleared, so a later load overwrites matching
     * ids and keeps all others.
     */
    private static Hashtable productNames = new Hashtable();
    private Activity activity;
    private WiGamePaymentCallback paymentCallback = new PaymentCallback(this);

    /**
     * Searches the values linearly; if two ids share a code, the one Hashtable iterates first
     * wins, and no match returns null.
     */
    public static String findProductIdByCode(String code) {
        String productId = null;
        Iterator iterator = productCodes.keySet().iterator();

        while(iterator.hasNext()) {
            String id = (String)iterator.next();
            if (((String)productCodes.get(id)).equals(code)) {
                productId = id;
                break;
            }
        }

        return productId;
    }

    /**
     * Returns null when the charset is unsupported, since the exception is only printed.
     */
    private static String decodeUtf8(byte[] utf8) {
        String result = null;

        try {
            result = new String(utf8, "utf8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return result;
    }

    private static void loadDefaultProducts() {
        productCodes.clear();

        // Each entry decodes to id=code=name, so after the split index 0 is the key, 1 the SDK
        // code and 2 the display name, the same shape as the literal array buy_final_king_bow,
        // 007, name in loadExtendedProducts.
        String[] first = decodeUtf8(ProductCatalogB.firstEntry).split("=");
        String[] second = decodeUtf8(ProductCatalogB.secondEntry).split("=");
        String[] third = decodeUtf8(ProductCatalogB.thirdEntry).split("=");
        String[] fourth = decodeUtf8(ProductCatalogB.fourthEntry).split("=");
        String[] fifth = decodeUtf8(ProductCatalogB.fifthEntry).split("=");
        String[] sixth = decodeUtf8(ProductCatalogB.sixthEntry).split("=");
        String[] seventh = decodeUtf8(ProductCatalogB.seventhEntry).split("=");

        productCodes.put(first[0], first[1]);
        productCodes.put(second[0], second[1]);
        productCodes.put(third[0], third[1]);
        productCodes.put(fourth[0], fourth[1]);
        productCodes.put(fifth[0], fifth[1]);
        productCodes.put(sixth[0], sixth[1]);
        productCodes.put(seventh[0], seventh[1]);
        productNames.put(first[0], first[2]);
        productNames.put(second[0], second[2]);
        productNames.put(third[0], third[2]);
        productNames.put(fourth[0], fourth[2]);
        productNames.put(fifth[0], fifth[2]);
        productNames.put(sixth[0], sixth[2]);
        productNames.put(seventh[0], seventh[2]);
    }

    /**
     * Performs the same load as loadDefaultProducts but reads ProductCatalogA, and gives the
     * seventh product as a literal array in the three-part shape.
     */
    private static void loadExtendedProducts() {
        productCodes.clear();

        String[] first = decodeUtf8(ProductCatalogA.firstEntry).split("=");
        String[] second = decodeUtf8(ProductCatalogA.secondEntry).split("=");
        String[] third = decodeUtf8(ProductCatalogA.thirdEntry).split("=");
        String[] fourth = decodeUtf8(ProductCatalogA.fourthEntry).split("=");
        String[] fifth = decodeUtf8(ProductCatalogA.fifthEntry).split("=");
        String[] sixth = decodeUtf8(ProductCatalogA.sixthEntry).split("=");
        String[] seventh = new String[] {"buy_final_king_bow", "007", "激活终极武器"};

        productCodes.put(first[0], first[1]);
        productCodes.put(second[0], second[1]);
        productCodes.put(third[0], third[1]);
        productCodes.put(fourth[0], fourth[1]);
        productCodes.put(fifth[0], fifth[1]);
        productCodes.put(sixth[0], sixth[1]);
        productCodes.put(seventh[0], seventh[1]);
        productNames.put(first[0], first[2]);
        productNames.put(second[0], second[2]);
        productNames.put(third[0], third[2]);
        productNames.put(fourth[0], fourth[2]);
        productNames.put(fifth[0], fifth[2]);
        productNames.put(sixth[0], sixth[2]);
        productNames.put(seventh[0], seventh[2]);
    }

    @Override
    public final void init() {
        // The activity must be taken from GameActivity before the SDK is initialised with it.
        this.activity = GameActivity.getInstance();
        WiGame.init(this.activity, "YOUR_WIGAME_APP_KEY", "YOUR_WIGAME_SECRET_KEY", "1.0");
        // Repeats the ProductCatalogB load inline, so after init the tables hold that catalog; the
        // static tables are reached through this.
        this.productCodes.clear();

        String[] first = decodeUtf8(ProductCatalogB.firstEntry).split("=");
        String[] second = decodeUtf8(ProductCatalogB.secondEntry).split("=");
        String[] third = decodeUtf8(ProductCatalogB.thirdEntry).split("=");
        String[] fourth = decodeUtf8(ProductCatalogB.fourthEntry).split("=");
        String[] fifth = decodeUtf8(ProductCatalogB.fifthEntry).split("=");
        String[] sixth = decodeUtf8(ProductCatalogB.sixthEntry).split("=");
        String[] seventh = decodeUtf8(ProductCatalogB.seventhEntry).split("=");

        this.productCodes.put(first[0], first[1]);
        this.productCodes.put(second[0], second[1]);
        this.productCodes.put(third[0], third[1]);
        this.productCodes.put(fourth[0], fourth[1]);
        this.productCodes.put(fifth[0], fifth[1]);
        this.productCodes.put(sixth[0], sixth[1]);
        this.productCodes.put(seventh[0], seventh[1]);
        this.productNames.put(first[0], first[2]);
        this.productNames.put(second[0], second[2]);
        this.productNames.put(third[0], third[2]);
        this.productNames.put(fourth[0], fourth[2]);
        this.productNames.put(fifth[0], fifth[2]);
        this.productNames.put(sixth[0], sixth[2]);
        this.productNames.put(seventh[0], seventh[2]);
    }

    @Override
    public final void pay(BillingOrder order) {
        // If the product id is not in the tables, both lookups yield null and go to the SDK as
        // they are; the outcome comes back through paymentCallback.
        WiGame.buy((String)this.productCodes.get(order.getProductId()), (String)this.productNames.get(order.getProductId()), null, this.paymentCallback);
    }
}
