/*
 * Shop screen that draws six paid product buttons (coins in slots 0–2, diamonds in slots 3–5) plus
 * optional free-reward and bonus buttons, and turns taps into billing orders or offer-wall
 * openings. The constructor picks per-channel product ids into the static productIds and installs
 * the billing listener. startPurchase and onPurchaseSuccess read those ids by slot index, so a
 * ShopScreen must have been built before either runs. Purchases and free rewards credit the
 * GameConfig totals and the saved values together, then post a toast to the UI thread. Touch state
 * lives in the static selectedIndex, which is set on press and consumed on release.
 */
package com.caldaza.hunter.stage;

import android.text.format.DateFormat;
import android.view.MotionEvent;

import com.mg.billing.model.BillingManager;
import com.mg.billing.model.BillingOrder;
import com.mg.publish.PublishManager;
import com.caldaza.game.opengl.SimpleSprite;
import com.caldaza.game.opengl.scale.FitMode;
import com.caldaza.game.opengl.scale.ScreenScale;
import com.caldaza.game.util.Analytics;
import com.caldaza.hunter.BattleScene;
import com.caldaza.hunter.GameActivity;
import com.caldaza.hunter.GameConfig;
import com.caldaza.hunter.GameTextures;
import com.caldaza.hunter.PaymentResultHandler;
import com.caldaza.hunter.SaveData;
import com.caldaza.hunter.StringRes;
import com.caldaza.hunter.sprite.Element;
import com.caldaza.hunter.sprite.Sprite;
import com.caldaza.util.DeviceIds;
import com.store.ProductConfig;

import java.util.Locale;

import javax.microedition.khronos.opengles.GL10;

/**
 * 商店界面。
 */
public final class ShopScreen extends Element {
    // 槽
    private static final int SLOT_0 = 0;
    private static final int SLOT_1 = 1;
    private static final int SLOT_2 = 2;
    private static final int SLOT_3 = 3;
    private static final int SLOT_4 = 4;
    private static final int SLOT_5 = 5;
    /**
     * Selection codes for the free buttons, kept at 10 and above so onTouch can separate them from
     * product slots 0–5 with a single >= FREE_COIN_SLOT test.
     */
    private static final int FREE_COIN_SLOT = 10;
    private static final int FREE_DIAMOND_SLOT = 11;
    // 商品 ID
    public static final String FINAL_KING_BOW_PRODUCT = "buy_final_king_bow";
    // 产品KEY，购买回调时也可用来识别商品
    public static String[] productKeys = new String[]{
            "coin8", "coin25", "coin60", "stone25", "stone75", "stone270"
    };
    /**
     * Channel-specific ids in slot order, filled only by the constructor and null before any
     * ShopScreen exists. onPurchaseSuccess accepts either this id or the matching productKeys
     * entry for a slot.
     */
    public static String[] productIds;
    /**
     * Every per-product table here is indexed by the same slot, so titles, prices, costs and
     * amounts have to keep six entries in the same order.
     */
    public static String[] productTitles = new String[]{
            "8000 coins", "25000 coins", "60000 coins", "25 diamonds", "75 diamonds", "270 diamonds"
    };
    private static final float[] usdPrices = new float[]{
            0.99f, 2.49f, 4.99f, 0.99f, 2.49f, 6.99f
    };
    private static final float[] rmbPrices = new float[]{
            2f, 5f, 10f, 2f, 5f, 12f
    };
    // 传给订单的数值
    private static final int[] productCosts = new int[]{
            1000, 3000, 5000, 1000, 3000, 10000
    };
    // 商品数量
    private static final int[] productAmounts = new int[]{
            8000, 25000, 60000, 25, 75, 270
    };
    
    //面额A
    private static final int[] productAmountsVariantA = new int[] {
            5000, 15000, 30000, 25, 60, 100
        };
    
    //面额B
    private static final int[] productAmountsVariantB = new int[] {
            2500, 12000, 25000, 25, 60, 100
        };
    
    //面额C
    private static final int[] productAmountsVariantC = productAmountsVariantA;

    private static Sprite[] productButtons;
    private static Sprite freeCoinButton;
    private static Sprite freeDiamondButton;
    // 背景
    private static SimpleSprite backgroundSprite;
    // “买一赠一”标记
    private static SimpleSprite buyOneGetOneBadge;
    // 标题
    private SimpleSprite titleSprite;
    /**
     * Holds -1 for nothing pressed (after initScreenSize, and 0 before it first runs), 0–5 for a
     * product, or a free-button code. It is written on ACTION_DOWN and read on ACTION_UP without
     * being cleared.
     */
    private static int selectedIndex;
    // 当前是否是“买一赠一”模式
    private static boolean buyOneGetOne;
    // 额外入口按钮
    private Sprite bonusButton;

    private GameActivity activity;

    /**
     * 构造商店界面。
     *
     * @param activity         游戏 Activity 对象。
     * @param gameRes 游戏纹理。
     */
    public ShopScreen(GameActivity activity, GameTextures gameRes) {
        // These sprites go into static fields, so each construction replaces the ones drawn and
        // hit-tested through every instance.
        backgroundSprite = new SimpleSprite(gameRes, 470, FitMode.FitScreen);
        buyOneGetOneBadge = new SimpleSprite(gameRes, 65, FitMode.KeepRatio);
        titleSprite = new SimpleSprite(gameRes, 140, FitMode.KeepRatio);
        this.activity = activity;

        productButtons = new Sprite[6];
        // On the isChinaMobileJd channel every product button gets a y value 10 larger, e.g. slot
        // 0 at 280 instead of 270.
        int offsetY = PublishManager.getInstance().isChinaMobileJd() ? 10 : 0;
        // 金币按钮
        productButtons[SLOT_0] = new Sprite(gameRes, 472, 471,
                FitMode.FitScreen, 56, 270 + offsetY);
        productButtons[SLOT_1] = new Sprite(gameRes, 474, 473,
                FitMode.FitScreen, 56, 160 + offsetY);
        productButtons[SLOT_2] = new Sprite(gameRes, 476, 475,
                FitMode.FitScreen, 56, 50 + offsetY);

        // 钻石按钮
        productButtons[SLOT_3] = new Sprite(gameRes, 478, 477,
                FitMode.FitScreen, 422, 270 + offsetY);
        productButtons[SLOT_4] = new Sprite(gameRes, 480, 479,
                FitMode.FitScreen, 422, 160 + offsetY);
        productButtons[SLOT_5] = new Sprite(gameRes, 482, 481,
                FitMode.FitScreen, 422, 50 + offsetY);

        boolean isSmallFreeButton = PublishManager.getInstance().isChinaDx()
                || PublishManager.getInstance().isChinaMobile()
                || PublishManager.getInstance().isChinaMobileJd()
                || PublishManager.getInstance().isWiPay()
                || PublishManager.getInstance().isPpyAppflood()
                || PublishManager.getInstance().isChinaMobileMM2();
        // The channels listed above create no free buttons here. Because the fields are static,
        // they keep whatever an earlier construction stored, or null, and the null checks in
        // drawing and touch handling skip them.
        if (!isSmallFreeButton) {
            // 免费按钮
            freeCoinButton = new Sprite(gameRes, 638, 637, FitMode.FitScreen, 56, 360);

            // X for the free diamond button is 410 plus how much wider the slot-0 texture is than
            // the free coin texture, e.g. widths 300 and 200 give 510.
            float offsetX = 410 + (productButtons[SLOT_0].getTexture().getWidth() - freeCoinButton.getTexture().getWidth());
            if (!PublishManager.getInstance().isNonChinese()) {
                freeDiamondButton = new Sprite(gameRes, 640, 639, FitMode.FitScreen, offsetX, 360);
            }
        }

        // Id source by channel: isChinaMobileJd and isWiPay both take
        // ProductConfig.getYdjdProductIds, isChinaDx parses the sell_product_ids_zgdx mapping, and
        // every other channel parses sell_product_ids.
        if(PublishManager.getInstance().isChinaMobileJd()) {
            // 使用内置的计费代码
            productIds = ProductConfig.getYdjdProductIds();
        } else if(!PublishManager.getInstance().isWiPay()){
            if (PublishManager.getInstance().isChinaDx()) {
                // 中国电信读取自己的计费点
                String productIdMapStr = com.umeng.a.b.b(GameActivity.getInstance(),
                        "sell_product_ids_zgdx");
                // A null or blank mapping falls back to the built-in default string.
                if(productIdMapStr == null || "".equals(productIdMapStr.trim())) {
                    productIdMapStr = "c1=gold_2500#c2=gold_12k#c3=gold_25k#d1=diamond_25" +
                            "#d2=diamond_60#d3=diamond_100";
                }
                // The mapping is '#'-separated key=value pairs. Keys c1–c3 fill slots 0–2 and
                // d1–d3 fill slots 3–5, unknown keys are ignored, and a repeated key keeps its
                // last value; e.g. 'c2=gold_12k' stores gold_12k at index 1. The array is sized by
                // the pair count, so the six pairs of the default fill all six slots.
                String[] idStrKeys = productIdMapStr.split("#");
                String[] productIdArray = new String[idStrKeys.length];
                for(String idKeyStr : idStrKeys) {
                    String[] idKey = idKeyStr.split("=");
                    if(idKey[0].equals("c1")) {
                        productIdArray[0] = idKey[1];
                    } else if(idKey[0].equals("c2")) {
                        productIdArray[1] = idKey[1];
                    } else if(idKey[0].equals("c3")) {
                        productIdArray[2] = idKey[1];
                    } else if(idKey[0].equals("d1")) {
                        productIdArray[3] = idKey[1];
                    } else if(idKey[0].equals("d2")) {
                        productIdArray[4] = idKey[1];
                    } else if(idKey[0].equals("d3")) {
                        productIdArray[5] = idKey[1];
                    }
                }
                productIds = productIdArray;
            } else {
                String productIdMapStr = com.umeng.a.b.b(GameActivity.getInstance(),
                        "sell_product_ids");
                if(productIdMapStr == null || "".equals(productIdMapStr.trim())) {
                    productIdMapStr = "c1=gold_8#c2=gold_25#c3=gold_60#d1=diamond_25" +
                            "#d2=diamond_75#d3=diamond_270";
                }
                // Same parsing as the branch above, with the non-Dx key and default ids.
                String[] idStrKeys = productIdMapStr.split("#");
                String[] productIdArray = new String[idStrKeys.length];
                for(String idKeyStr : idStrKeys) {
                    String[] idKey = idKeyStr.split("=");
                    if(idKey[0].equals("c1")) {
                        productIdArray[0] = idKey[1];
                    } else if(idKey[0].equals("c2")) {
                        productIdArray[1] = idKey[1];
                    } else if(idKey[0].equals("c3")) {
                        productIdArray[2] = idKey[1];
                    } else if(idKey[0].equals("d1")) {
                        productIdArray[3] = idKey[1];
                    } else if(idKey[0].equals("d2")) {
                        productIdArray[4] = idKey[1];
                    } else if(idKey[0].equals("d3")) {
                        productIdArray[5] = idKey[1];
                    }
                }
                productIds = productIdArray;
            }
        } else {
            productIds = ProductConfig.getYdjdProductIds();
        }
        // Installs PaymentResultHandler only when the current listener is absent or of another
        // type, so rebuilding the screen keeps an existing handler instance.
        if (!(BillingManager.getInstance().getListener() instanceof PaymentResultHandler)) {
            BillingManager.getInstance().setListener(new PaymentResultHandler());
        }
        // Runs after the listener check, so a PaymentResultHandler is in place when lost orders
        // are recovered.
        BillingManager.getInstance().recoverLostOrders();
        // 是否是买一赠一模式
        buyOneGetOne = ProductConfig.isChargeDoubled();
        if(PublishManager.getInstance().isChinaMobileJd()) {
            // The bonus button exists only on this channel, and onTouch hit-tests it before
            // anything else.
            bonusButton = new Sprite(gameRes, 58, 57, FitMode.FitScreen, 726, 412);
        }
    }

    /**
     * 重新开始，恢复默认设置。
     */
    public static void initScreenSize() {
        // 重置选中项
        selectedIndex = -1;
        // 检测是否是买一赠一模式
        buyOneGetOne = ProductConfig.isChargeDoubled();
    }

    /**
     * Channels are tested in the order isChinaMobileJd, isWiPay, isChinaDx, then default. For
     * example, slot 1 yields 15000 on the first two, 12000 on isChinaDx and 25000 otherwise. The
     * index is not range-checked.
     */
    private static int getCoinAmount(int index) {
        if (PublishManager.getInstance().isChinaMobileJd()) {
            return productAmountsVariantA[index];
        }
        if (PublishManager.getInstance().isWiPay()) {
            return productAmountsVariantC[index];
        }
        if (PublishManager.getInstance().isChinaDx()) {
            return productAmountsVariantB[index];
        }
        return productAmounts[index];
    }

    /** 发放免费奖励。
     * @param rewardType 奖励类型，0 和 5 为金币，其余为钻石。
     * @param amount 奖励数目。
     */
    public static void addFreeReward(int rewardType, int amount) {
        // Both the in-memory total and the saved value for GameConfig.currentSlot grow by amount.
        // The saved value is read back and rewritten, so the amount is added to what is stored
        // rather than copied from GameConfig.
        if (rewardType == SLOT_0 || rewardType == SLOT_5) {
            GameConfig.gold += amount;
            SaveData.writeInt("gold", SaveData.readInt("gold", GameConfig.currentSlot)
                    + amount, GameConfig.currentSlot);
            if (rewardType == SLOT_0) {
                // 点数积分
                Analytics.logEvent("get_sucess_coin", "free-coins", amount);
            } else {
                // Type 5 credits gold but is logged as a purchase, not as a free reward.
                Analytics.logEvent("purchase_sucess_jcjz", "purchase-coins", amount);
            }
            GameActivity.getInstance().runOnUiThread(new FreeCoinToast(amount));
        } else {
            GameConfig.magicStone += amount;
            SaveData.writeInt("magicStone", SaveData.readInt("magicStone", GameConfig.currentSlot)
                    + amount, GameConfig.currentSlot);
            // Only type 1 is logged as free diamonds; every other non-gold type is logged as
            // purchase-diamonds.
            if (rewardType == SLOT_1) {
                // 点数积分
                Analytics.logEvent("get_sucess_diamond", "free-diamonds", amount);
            } else {
                Analytics.logEvent("purchase_sucess_jcjz", "purchase-diamonds", amount);
            }
            GameActivity.getInstance().runOnUiThread(new FreeDiamondToast(amount));
        }
    }

    /**
     * 商品支付成功后执行，按商品发放金币或钻石并写入存档。
     */
    public static void onPurchaseSuccess(int saveSlot, String productId) {
        // 商品购买数量统计
        int coinAmounts = 0, magicStoneAmounts = 0;
        String productTitle = "";

        // 买一赠一时数量翻倍
        int multiplier = buyOneGetOne ? 2 : 1;
        // Each slot matches either its channel id or its fixed key, checked in slot order, and the
        // first match wins. An unknown id leaves both amounts at 0, so nothing is credited, yet
        // the ad flag and SlotSelectScreen.reset below still run.
        if (productId.equals(productIds[0]) || productId.equals(productKeys[0])) {
            coinAmounts = getCoinAmount(SLOT_0);
            productTitle = getCoinLabel(SLOT_0);
            // The analytics value is the multiplier, 1 or 2, not the amount.
            Analytics.logEvent("buy_c1_sucess", productTitle, multiplier);
        } else if (productId.equals(productIds[1]) || productId.equals(productKeys[1])) {
            coinAmounts = getCoinAmount(SLOT_1);
            productTitle = getCoinLabel(SLOT_1);
            Analytics.logEvent("buy_c2_sucess", productTitle, multiplier);
        } else if (productId.equals(productIds[2]) || productId.equals(productKeys[2])) {
            coinAmounts = getCoinAmount(SLOT_2);
            productTitle = getCoinLabel(SLOT_2);
            Analytics.logEvent("buy_c3_sucess", productTitle, multiplier);
        } else if (productId.equals(productIds[3]) || productId.equals(productKeys[3])) {
            magicStoneAmounts = getDiamondAmount(SLOT_3);
            productTitle = getDiamondLabel(SLOT_3);
            Analytics.logEvent("buy_d1_sucess", productTitle, multiplier);
        } else if (productId.equals(productIds[4]) || productId.equals(productKeys[4])) {
            magicStoneAmounts = getDiamondAmount(SLOT_4);
            productTitle = getDiamondLabel(SLOT_4);
            Analytics.logEvent("buy_d2_sucess", productTitle, multiplier);
        } else if (productId.equals(productIds[5]) || productId.equals(productKeys[5])) {
            magicStoneAmounts = getDiamondAmount(SLOT_5);
            productTitle = getDiamondLabel(SLOT_5);
            Analytics.logEvent("buy_d3_sucess", productTitle, multiplier);
        }

        if (buyOneGetOne) {
            // 参加买一赠一的用户数量
            Analytics.logEvent("join_buy_1_get_1_event", productTitle, 1);
        }

        // 恢复可以展示 AD 的标识
        if (GameConfig.adsEnabled) {
            // Writes isShowAd into save slot 3 whatever saveSlot is. This happens only while
            // adsEnabled is true, and this block then clears it.
            SaveData.writeInt("isShowAd", 1, 3);
            GameConfig.adsEnabled = false;
        }

        // 购买得到金币
        if (coinAmounts > 0) {
            // The multiplier is applied after the amount is looked up. For example, slot 1 on the
            // default channel in buy-one-get-one mode credits 25000 × 2 = 50000 to GameConfig.gold
            // and to the saved gold of saveSlot.
            coinAmounts *= multiplier;
            GameConfig.gold += coinAmounts;
            SaveData.writeInt("gold", SaveData.readInt("gold", saveSlot) + coinAmounts, saveSlot);
            // 提示需在主线程显示
            GameActivity.getInstance().runOnUiThread(new BuyCoinToast(coinAmounts));
        }
        // 购买得到钻石
        if (magicStoneAmounts > 0) {
            // Same for diamonds; e.g. slot 5 on isChinaDx without the bonus adds 100.
            magicStoneAmounts *= multiplier;
            GameConfig.magicStone += magicStoneAmounts;
            SaveData.writeInt("magicStone", SaveData.readInt("magicStone", saveSlot) + magicStoneAmounts, saveSlot);
            // 提示需在主线程显示
            GameActivity.getInstance().runOnUiThread(new BuyDiamondToast(magicStoneAmounts));
        }

        // Called for every success, whether or not anything was credited.
        SlotSelectScreen.reset();
    }

    /**
     * Analytics label such as gold_8000 for slot 0 on the default channel; it follows the channel
     * table, so the label changes with the channel.
     */
    private static String getCoinLabel(int index) {
        return "gold_" + getCoinAmount(index);
    }

    /**
     * Only logs and opens the offer wall; no currency is credited here.
     */
    private static void claimFreeCoins() {
        Analytics.logEvent("point_to_coin", "free-coins", 1);
        PublishManager.getInstance().openOfferWall();
    }

    /**
     * Same channel order and tables as getCoinAmount, used for slots 3–5. For example, slot 5
     * gives 100 on isChinaMobileJd, isWiPay or isChinaDx, and 270 otherwise.
     */
    private static int getDiamondAmount(int index) {
        if (PublishManager.getInstance().isChinaMobileJd()) {
            return productAmountsVariantA[index];
        }
        if (PublishManager.getInstance().isWiPay()) {
            return productAmountsVariantC[index];
        }
        if (PublishManager.getInstance().isChinaDx()) {
            return productAmountsVariantB[index];
        }
        return productAmounts[index];
    }

    private static void claimFreeDiamonds() {
        Analytics.logEvent("point_to_diamond", "free-diamonds", 1);
        PublishManager.getInstance().openOfferWall();
    }

    /**
     * Label such as d270 for slot 5 on the default channel.
     */
    private static String getDiamondLabel(int index) {
        return "d" + getDiamondAmount(index);
    }

    /**
     * 开始购买。
     *
     * @param index 游戏物品索引。
     */
    private static void startPurchase(int index) {
        // Repeats the constructor's listener check before every order, so a listener of another
        // type set in between is replaced before the order starts.
        if (!(BillingManager.getInstance().getListener() instanceof PaymentResultHandler)) {
            BillingManager.getInstance().setListener(new PaymentResultHandler());
        }

        final String productId = productIds[index];
        BillingOrder order = new BillingOrder(productId);
        // Order fields come from the slot tables at the same index. For example, index 5 gets
        // orderNumber "270 diamonds", amount 6.99, discount 12 and quantity 10000.
        order.setOrderNumber(productTitles[index]);
        order.resetStatus();
        order.setAmount(usdPrices[index]);
        order.setDiscount(rmbPrices[index]);
        order.setQuantity(productCosts[index]);
        // Dots are stripped from the device id before it joins the '#'-separated user id.
        String dd = DeviceIds.getDeviceId().replace(".", "");
        // 扩展信息：设备ID#商品索引#下单时间
        order.setUserId(dd + "#" + index + "#"
                + DateFormat.format("yyMMddhhmmss", System.currentTimeMillis()));
        String description;
        // 索引 3 到 5 是钻石
        if (index > 2) {
            description = GameActivity.getInstance().getResources().getString(StringRes.shop_buy_stone);
        } else {
            description = GameActivity.getInstance().getResources().getString(StringRes.shop_buy_coin);
        }
        // 统计申请支付
        final String locale = Locale.getDefault().toString();
        // Only non-Google channels set a server id. The description resource is used as a format
        // pattern filled with the price (RMB for a Chinese locale, else USD) and the count from
        // the base productAmounts table.
        if (PublishManager.getInstance().isGooglePpy()) {
            Analytics.logEvent("purchase", "USD" + "-" + index + "-" + locale, 1);
        } else if (PublishManager.getInstance().isChineseLocale()) {
            order.setServerId(String.format(description, rmbPrices[index], productAmounts[index]));
            Analytics.logEvent("purchase", "RMB" + "-" + index + "-" + locale, 1);
        } else {
            order.setServerId(String.format(description, usdPrices[index], productAmounts[index]));
            Analytics.logEvent("purchase", "USD" + "-" + index + "-" + locale, 1);
        }
        // The current save slot and the order time in milliseconds travel with the order as text.
        order.setChannelInfo(String.valueOf(GameConfig.currentSlot));
        order.setTimestamp(String.valueOf(System.currentTimeMillis()));
        BillingManager.getInstance().startPurchase(order);
    }

    /**
     * Builds the same device#index#time string that startPurchase assembles inline.
     */
    private static String buildOrderExtra(int index) {
        return DeviceIds.getDeviceId().replace(".", "")
                + "#" + index + "#"
                + DateFormat.format("yyMMddhhmmss", System.currentTimeMillis());
    }

    /**
     * Draws back to front: background, title, optional badge, free buttons, the six products, and
     * finally the bonus button on top.
     */
    @Override
    public final void drawContent(GL10 gl) {
        backgroundSprite.draw(gl);

        // Push and pop keep this translation from affecting the sprites drawn afterwards.
        gl.glPushMatrix();
        // Centers the title within the 800-unit design width and places it 6 below the scaled top
        // edge. For example, a title 300 wide is offset by scaleWidth(500) / 2.
        gl.glTranslatef(ScreenScale.instance.scaleWidth(800 - titleSprite.getWidth()) / 2,
                ScreenScale.instance.scaleHeight(480) - titleSprite.getHeight() - 6.0f, 0);
        titleSprite.draw(gl);
        gl.glPopMatrix();

        if (buyOneGetOne) {
            gl.glPushMatrix();
            // Pins the badge to the top-right corner, shifted 8 design units to the right.
            gl.glTranslatef(ScreenScale.instance.scaleWidth(800 - buyOneGetOneBadge.getWidth() + 8),
                    ScreenScale.instance.scaleHeight(480 - buyOneGetOneBadge.getHeight()), 0);
            buyOneGetOneBadge.draw(gl);
            gl.glPopMatrix();
        }
        if(freeCoinButton != null) {
            freeCoinButton.draw(gl);
        }
        if(freeDiamondButton != null) {
            freeDiamondButton.draw(gl);
        }
        for(int i = 0; i < productButtons.length; i++) {
            productButtons[i].draw(gl);
        }
        if(bonusButton != null) {
            bonusButton.draw(gl);
        }
    }

    @Override
    public final void update() {
        // 不运行
    }

    @Override
    public final boolean onTouch(MotionEvent m, float x, float y,
                                 float tx, float ty) {
        boolean result = true;

        // The bonus button is tested first, for any action and not only press or release. A hit
        // switches to GameConfig.shopReturnScene and returns false; otherwise the method returns
        // true.
        if(bonusButton != null && bonusButton.contains(x, y)) {
            BattleScene.switchScene(GameConfig.shopReturnScene, 1);
            result = false;
        } else {
            switch (m.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Every product containing the point is pressed and the last one sets
                    // selectedIndex. A free-button hit is checked afterwards and overrides it.
                    for (int i = SLOT_0; i < productButtons.length; i++) {
                        if (productButtons[i].contains(x, y)) {
                            selectedIndex = i;
                            productButtons[i].press();
                        }
                    }

                    if(freeCoinButton != null && freeCoinButton.contains(x, y)) {
                        selectedIndex = FREE_COIN_SLOT;
                        freeCoinButton.press();
                    } else if(freeDiamondButton != null && freeDiamondButton.contains(x, y)) {
                        selectedIndex = FREE_DIAMOND_SLOT;
                        freeDiamondButton.press();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Free codes are 10 and 11. The action fires for whichever free button
                    // contains the release point, even if the other one was pressed, and both
                    // buttons are released.
                    if (selectedIndex >= FREE_COIN_SLOT) {
                        if(freeCoinButton != null && freeCoinButton.contains(x, y)) {
                            claimFreeCoins();
                        } else if(freeDiamondButton != null && freeDiamondButton.contains(x, y)) {
                            claimFreeDiamonds();
                        }
                        if (freeCoinButton != null) {
                            freeCoinButton.release();
                        }
                        if (freeDiamondButton != null) {
                            freeDiamondButton.release();
                        }
                    } else if (selectedIndex >= 0) {
                        // A purchase starts only if the release point is still inside the pressed
                        // product, so sliding off cancels it.
                        if (productButtons[selectedIndex].contains(x, y)) {
                            startPurchase(selectedIndex);
                        }
                        productButtons[selectedIndex].release();
                    }
                    break;
                default:
                    break;
            }
        }

        return result;
    }
    
}
