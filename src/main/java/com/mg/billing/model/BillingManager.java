/*
 * Holds the single billing coordinator, which stores the active platform payment, the result
 * listener and the order in progress, and keeps a backup of orders on disk. startPurchase records
 * the pending order and hands it to the platform, and the payment callback later reads that order
 * and the listener back from here. saveOrderToLocal writes one encoded file per order into the
 * private billing directory. recoverLostOrders replays each stored file into the shop as a
 * successful purchase and then deletes it.
 */
package com.mg.billing.model;

import android.app.Activity;

import com.mg.publish.IPlatformPay;
import com.caldaza.hunter.GameActivity;
import com.caldaza.hunter.GameConfig;
import com.caldaza.hunter.stage.ShopScreen;
import com.caldaza.util.Codec;
import com.caldaza.util.GameLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class BillingManager {
    private static final String SEPARATOR = "#_#";
    private static BillingManager instance = null;
    private Activity activity;
    private IPlatformPay platformPay;
    private BillingOrder pendingOrder;
    private OrderCallback listener;

    private BillingManager() {
    }

    /**
     * Created on the first call and kept for the rest of the process, with no locking.
     */
    public static BillingManager getInstance() {
        if(instance == null) {
            instance = new BillingManager();
        }

        return instance;
    }

    /**
     * The orderId is the file name, which saveOrderToLocal sets to the order's timestamp.
     */
    public static void deleteOrderFile(String orderId) {
        GameLog.debug("deleteBakOrderInLocal..." + orderId);
        File billingDir = getBillingDir();
        File orderFile = new File(new StringBuilder(String.valueOf(billingDir.getPath())).append(File.separator).append(orderId).toString());
        if(orderFile.exists()) {
            orderFile.delete();
        }

    }

    public static void saveOrderToLocal(BillingOrder order) {
        String productId = order.getProductId();
        String channelInfo = order.getChannelInfo();
        GameLog.debug("bakOrderToLocal..." + channelInfo);

        try {
            File billingDir = getBillingDir();
            // The file is named by timestamp, so two orders with the same timestamp string share
            // one file and the later write replaces the earlier.
            File orderFile = new File(new StringBuilder(String.valueOf(billingDir.getPath())).append(File.separator).append(order.getTimestamp()).toString());
            FileOutputStream fout = new FileOutputStream(orderFile);
            StringBuffer strBuffer = new StringBuffer();
            // A null channel info is appended as the text null; for example, channel 3 and product
            // buy_x store 3#_#buy_x before encoding.
            strBuffer.append(channelInfo).append("#_#").append(productId);
            byte[] bytes = strBuffer.toString().getBytes();
            byte[] bytes2 = Codec.encode(bytes);
            fout.write(bytes2);
            fout.flush();
            fout.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Any IOException ends the loop and leaves the failing file and all later ones on disk for the
     * next call.
     */
    public static void recoverLostOrders() {
        GameLog.debug("checkLostOrderInLocal...");

        try {
            File billingDir = getBillingDir();
            File[] billingFiles = billingDir.listFiles();
            int count = billingFiles.length;

            for(int i = 0; i < count; ++i) {
                File file = billingFiles[i];
                FileInputStream fin = new FileInputStream(file);
                ByteArrayOutputStream bout = new ByteArrayOutputStream();
                byte[] buf = new byte[256];

                int read;
                // Reads until read returns -1 at end of stream; because the 256-byte buffer is
                // never empty, a result of 0 does not occur.
                do {
                    read = fin.read(buf);
                    if(read > 0) {
                        bout.write(buf, 0, read);
                    }
                } while(read > 0);

                String content = new String(Codec.decode(bout.toByteArray()));
                String[] param = content.split("#_#");
                // The channel info is read as a slot number: 3#_#buy_x gives 3, while a
                // non-numeric value such as null keeps GameConfig.currentSlot.
                int result = GameConfig.currentSlot;

                try {
                    result = Integer.parseInt(param[0]);
                } catch (Exception ignored) {
                    // keep the default when the stored value is not a number
                }

                ShopScreen.onPurchaseSuccess(result, param[1]);
                bout.close();
                fin.close();
                // Removed after the purchase is applied, using the same name it was saved under.
                deleteOrderFile(file.getName());
            }
        } catch (FileNotFoundException e) {
            GameLog.error("FileNotFoundException:" + e.getMessage());
        } catch (IOException e) {
            GameLog.error("IOException:" + e.getMessage());
        }

    }

    private IPlatformPay getPlatformPay() {
        return this.platformPay;
    }

    private Activity getActivity() {
        return this.activity;
    }

    private static File getBillingDir() {
        // Mode 0 is Context.MODE_PRIVATE, and getDir creates the directory if it is missing.
        return GameActivity.getInstance().getDir("billing", 0);
    }

    public final void setActivity(Activity activity) {
        this.activity = activity;
    }

    public final void startPurchase(BillingOrder order) {
        // Stored before paying because the payment callback reads its channel info; if no platform
        // is set, the order is only recorded.
        this.pendingOrder = order;
        if(this.platformPay != null) {
            this.platformPay.pay(order);
        }

    }

    public final void setListener(OrderCallback listener) {
        this.listener = listener;
    }

    public final void setPlatformPay(IPlatformPay platformPay) {
        this.platformPay = platformPay;
    }

    public final BillingOrder getPendingOrder() {
        return this.pendingOrder;
    }

    public final OrderCallback getListener() {
        return this.listener;
    }
}
