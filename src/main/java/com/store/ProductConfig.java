/*
 * Passes keys with the GameActivity instance to com.umeng.a.b.b and turns the returned strings
 * into flags, integers and product-id arrays. Flags need a value of exactly "1"; integer settings
 * keep a per-setting default when the value is missing or unparsable; product-id settings are
 * "key=value" entries joined by "#", with a built-in default list when blank. PublishManager
 * checks decide whether charge doubling applies at all and which key is read for it.
 */
package com.store;

import com.mg.publish.PublishManager;
import com.caldaza.hunter.GameActivity;

public final class ProductConfig {
	/**
	 * Keys passed to com.umeng.a.b.b; each reader below uses one of these.
	 */
	private static final String DIAMONDS_OFFER_ID = "diamonds_offerId";

	private static final String COINS_OFFER_ID = "coins_offerId";
	
	private static final String COINS_OFFER_ID_CHINA= "coins_offerId_china";
	
	private static final String RATE_APP_FLAG = "rateApp_flag";
	
	private static final String CHARGE_DOUBLE_FLAG= "charge_double_flag";
	private static final String CHARGE_DOUBLE_FLAG_ZH_CN= "charge_double_flag_zh_cn";
	
	private static final String CAN_SWITCH_TO_PAYPAL= "can_switch_to_paypal";
	
	private static final String SELL_PRODUCT_IDS= "sell_product_ids";
	
	private static final String IS_OPEN_BANNER_AD="is_open_banner_ad";
	
	private static final String SELL_PRODUCT_INFOS="sell_product_infos_jcjz";
	private static final String SELL_PRODUCT_INFOS_FAN="sell_product_infos_jcjz_fan";
	private static final String GET_MORE_GAME= "get_more_game_jcjz";
	
	private static final String SELL_PRODUCT_IDS_YDJD= "sell_product_ids_ydjd";
	
	private static final String SELL_PRODUCT_IDS_WIPAY= "sell_product_ids_wipay";
	
	private static final String SELL_PRODUCT_IDS_ZGDX= "sell_product_ids_zgdx";
	
	public static boolean isChargeDoubled(){
		// Any of the five PublishManager checks being true forces false; otherwise the
		// Chinese-locale check picks the zh_cn key over the general one, and only a value of "1"
		// gives true (null or "true" give false).
		return !PublishManager.getInstance().isWiPay() && !PublishManager.getInstance().isChinaDx() && !PublishManager.getInstance().isChinaMobile() && !PublishManager.getInstance().isChinaMobileJd() && !PublishManager.getInstance().isChinaMobileMM2()&&
				"1".equals(PublishManager.getInstance().isChineseLocale()?com.umeng.a.b.b(GameActivity.getInstance(), CHARGE_DOUBLE_FLAG_ZH_CN):com.umeng.a.b.b(GameActivity.getInstance(), CHARGE_DOUBLE_FLAG));
	}
	
	public static int getRateAppFlag(){
		String s = com.umeng.a.b.b(GameActivity.getInstance(), RATE_APP_FLAG);
		int result = 0;
		try {
			// A null or non-numeric value makes parseInt throw, leaving the default 0.
			result = Integer.parseInt(s);
		} catch (Exception e) {
		}
		return result;
	}

	public static String[] getYdjdProductIds() {
		String s = com.umeng.a.b.b(GameActivity.getInstance(), SELL_PRODUCT_IDS_YDJD);
		// Null, empty or whitespace-only values use this default list.
		if(s==null||"".equals(s.trim())){
			s="c1=gold_5#c2=gold_15#c3=gold_30#d1=diamond_25#d2=diamond_60#d3=diamond_100";
		}
		
		String[] parts0 = s.split("#");
		// Sized by entry count, while keys c1..d3 go to fixed slots 0..5: for the default six
		// entries, c1=gold_5 gives productIds[0] = "gold_5" and d3=diamond_100 gives
		// productIds[5]. Unknown keys are skipped, leaving a slot null; each entry must contain
		// '=' for parts[1] to exist.
		String [] productIds = new String[parts0.length];
		for (String p : parts0) {
			String[] parts = p.split("=");
			if(parts[0].equals("c1")){
				productIds[0] = parts[1];
			}else if(parts[0].equals("c2")){
				productIds[1] = parts[1];
			}else if(parts[0].equals("c3")){
				productIds[2] = parts[1];
			}else if(parts[0].equals("d1")){
				productIds[3] = parts[1];
			}else if(parts[0].equals("d2")){
				productIds[4] = parts[1];
			}else if(parts[0].equals("d3")){
				productIds[5] = parts[1];
			}
			
		}
		return productIds;
	}

	private static int getDiamondsOfferId() {
		String s = com.umeng.a.b.b(GameActivity.getInstance(), DIAMONDS_OFFER_ID);
		// -1 when the value is missing or not an integer.
		int result = -1;
		try {
			result = Integer.parseInt(s);
		} catch (Exception e) {
		}
		return result;
	}
	
	private static int getCoinsOfferId() {
		String s = com.umeng.a.b.b(GameActivity.getInstance(), COINS_OFFER_ID);
		// Defaults to 2 under the same parse failures.
		int result = 2;
		try {
			result = Integer.parseInt(s);
		} catch (Exception e) {
		}
		return result;
	}
	
	private static int getCoinsOfferIdChina() {
		String s = com.umeng.a.b.b(GameActivity.getInstance(), COINS_OFFER_ID_CHINA);
		// Same default of 2 as getCoinsOfferId, but read from the China key.
		int result = 2;
		try {
			result = Integer.parseInt(s);
		} catch (Exception e) {
		}
		return result;
	}
	
	private static boolean canSwitchToPaypal(){
		// Compares with "1" as the receiver, so a null value gives false instead of throwing.
		return "1".equals(com.umeng.a.b.b(GameActivity.getInstance(), CAN_SWITCH_TO_PAYPAL));
	}
	
	public static boolean isOpenBannerAd(){
		return "1".equals(com.umeng.a.b.b(GameActivity.getInstance(), IS_OPEN_BANNER_AD));
	}
	
	/**
	 * 例如：c1=gold_8#c2=gold_25#c3=gold_60#d1=diamond_25#d2=diamond_75#d3=diamond_270
	 */
	private static String[] getProductIds() {
		// Same parsing as getYdjdProductIds with a different key and default; for the default,
		// productIds = {gold_8, gold_25, gold_60, diamond_25, diamond_75, diamond_270}.
		String s = com.umeng.a.b.b(GameActivity.getInstance(), SELL_PRODUCT_IDS);
		if(s==null||"".equals(s.trim())){
			s="c1=gold_8#c2=gold_25#c3=gold_60#d1=diamond_25#d2=diamond_75#d3=diamond_270";
		}		
		String[] parts0 = s.split("#");
		String [] productIds = new String[parts0.length];
		for (String p : parts0) {
			String[] parts = p.split("=");
			if(parts[0].equals("c1")){
				productIds[0] = parts[1];
			}else if(parts[0].equals("c2")){
				productIds[1] = parts[1];
			}else if(parts[0].equals("c3")){
				productIds[2] = parts[1];
			}else if(parts[0].equals("d1")){
				productIds[3] = parts[1];
			}else if(parts[0].equals("d2")){
				productIds[4] = parts[1];
			}else if(parts[0].equals("d3")){
				productIds[5] = parts[1];
			}
			
		}
		return productIds;
	}

	private static String getProductInfos() {
		// Returned as given, with no default or parsing.
		return com.umeng.a.b.b(GameActivity.getInstance(), SELL_PRODUCT_INFOS);
	}
	
	private static String getProductInfosFan() {
		return com.umeng.a.b.b(GameActivity.getInstance(), SELL_PRODUCT_INFOS_FAN);
	}
	
	private static String getMoreGame() {
		return com.umeng.a.b.b(GameActivity.getInstance(), GET_MORE_GAME);
	}

	private static String[] getYdjdProductIdsAlias() {
		// Delegates directly, so it yields the same ids as getYdjdProductIds.
		return getYdjdProductIds();
	}
	
	
	private static String[] getWipayProductIds() {
		String s = com.umeng.a.b.b(GameActivity.getInstance(), SELL_PRODUCT_IDS_WIPAY);
		if(s==null||"".equals(s.trim())){
			// Wipay default list, parsed into slots 0..5 like the other product-id readers.
			s="c1=gold_2500#c2=gold_12k#c3=gold_30k#d1=diamond_15#d2=diamond_48#d3=diamond_100";
		}
		
		String[] parts0 = s.split("#");
		String [] productIds = new String[parts0.length];
		for (String p : parts0) {
			String[] parts = p.split("=");
			if(parts[0].equals("c1")){
				productIds[0] = parts[1];
			}else if(parts[0].equals("c2")){
				productIds[1] = parts[1];
			}else if(parts[0].equals("c3")){
				productIds[2] = parts[1];
			}else if(parts[0].equals("d1")){
				productIds[3] = parts[1];
			}else if(parts[0].equals("d2")){
				productIds[4] = parts[1];
			}else if(parts[0].equals("d3")){
				productIds[5] = parts[1];
			}
			
		}
		return productIds;
	}

	private static String[] getZgdxProductIds() {
		String s = com.umeng.a.b.b(GameActivity.getInstance(), SELL_PRODUCT_IDS_ZGDX);
		if(s==null||"".equals(s.trim())){
			// Default list for the zgdx key; same slot mapping as the other readers.
			s="c1=gold_2500#c2=gold_12k#c3=gold_25k#d1=diamond_25#d2=diamond_60#d3=diamond_100";
		}
		
		String[] parts0 = s.split("#");
		String [] productIds = new String[parts0.length];
		for (String p : parts0) {
			String[] parts = p.split("=");
			if(parts[0].equals("c1")){
				productIds[0] = parts[1];
			}else if(parts[0].equals("c2")){
				productIds[1] = parts[1];
			}else if(parts[0].equals("c3")){
				productIds[2] = parts[1];
			}else if(parts[0].equals("d1")){
				productIds[3] = parts[1];
			}else if(parts[0].equals("d2")){
				productIds[4] = parts[1];
			}else if(parts[0].equals("d3")){
				productIds[5] = parts[1];
			}
			
		}
		return productIds;
	}
	
}
