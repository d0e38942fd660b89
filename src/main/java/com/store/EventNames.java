/*
 * Event name strings, grouped as level progress, purchase successes per payment channel, item
 * buys, point conversions, rewards, purchase failures per channel, and a few UI events. Because
 * they are interface fields initialised with literals, they are compile-time constants, and Java
 * copies the value into every class that uses them. Changing a value therefore means rebuilding
 * all of those classes.
 */
package com.store;

/**
 * Holds event name constants only. The string values, not the constant names, are what gets
 * reported, so keep each value exactly as written when renaming its constant.
 */
public interface EventNames {
	
	/**
	 * The level events come in four, and LEVEL_ENTER sits on its own at the end.
	 */
	public static final String LEVEL_FAILED="level_failed";
    public static final String LEVEL_PASS="level_pass";
    public static final String LEVEL_RETRY="level_retry";
    
	/**
	 * Values need not match names. This one ends in "_jcjz", and the success values are spelled
	 * "sucess", so code matching raw strings must use the values as they stand.
	 */
	public static final String OPEN_GOODS_WALL="open_goods_wall_jcjz";
	
	public static final String PURCHASE_SUCCESS_JCJZ="purchase_sucess_jcjz";
	
	public static final String PURCHASE_SUCCESS_YDJD="purchase_sucess_ydjd";
	
	public static final String PURCHASE_SUCCESS_WIPAY="purchase_sucess_wipay";
	/**
	 * "purchase_sucess_wipay_4_0" starts with the value "purchase_sucess_wipay", so code that
	 * matches by prefix would count both.
	 */
	public static final String PURCHASE_SUCCESS_WIPAY_4_0="purchase_sucess_wipay_4_0";
	
	
	public static final String PURCHASE_SUCCESS_ZGDX="purchase_sucess_zgdx";
	
	public static final String PURCHASE_SUCCESS_MM2="purchase_sucess_mm2";
	
	/**
	 * Unlike the success and failure groups, this value has no outcome part.
	 */
	public static final String PURCHASE="purchase";
	
	
	public static final String BUY_C1_SUCCESS="buy_c1_sucess";
	public static final String BUY_C2_SUCCESS="buy_c2_sucess";
	public static final String BUY_C3_SUCCESS="buy_c3_sucess";
	
	public static final String BUY_D1_SUCCESS="buy_d1_sucess";
	public static final String BUY_D2_SUCCESS="buy_d2_sucess";
	public static final String BUY_D3_SUCCESS="buy_d3_sucess";
	
	
	/**
	 * This success value carries no channel suffix, and no failure constant exists without one.
	 */
	public static final String PURCHASE_SUCCESS="purchase_sucess";
	
	
	/**
	 * The POINT_TO pair name conversions, and the GET_SUCCESS pair below name the matching
	 * rewards.
	 */
	public static final String POINT_TO_DIAMOND="point_to_diamond";
	
	public static final String POINT_TO_COIN="point_to_coin";
	
	
	public static final String GET_SUCCESS_DIAMOND="get_sucess_diamond";
	
	public static final String GET_SUCCESS_COIN= "get_sucess_coin";
	
	
	
	/**
	 * The value begins "unsupport_", not "unsupported_".
	 */
	public static final String UNSUPPORTED_CHECKOUT="unsupport_checkout";
	
	public static final String PURCHASE_FAILED_CHECKOUT="purchase_failed_checkout";
	
	public static final String PURCHASE_FAILED_PAYPAL="purchase_failed_paypal";
	
	public static final String PURCHASE_FAILED_PPY="purchase_failed_ppy";
	public static final String PURCHASE_FAILED_GFAN="purchase_failed_gfan";

	public static final String PURCHASE_FAILED_MM="purchase_failed_mm";
	
	public static final String PURCHASE_FAILED_MM2="purchase_failed_mm2";
	
	public static final String PURCHASE_FAILED_YDJD="purchase_failed_ydjd";
	
	public static final String PURCHASE_FAILED_WIPAY="purchase_failed_wipay";
	/**
	 * As with the success pair, the wipay and wipay_4_0 failure values share a prefix.
	 */
	public static final String PURCHASE_FAILED_WIPAY_4_0="purchase_failed_wipay_4_0";	
	
	public static final String PURCHASE_FAILED_ZGDX="purchase_failed_zgdx";
	
	
	public static final String JOIN_BUY_1_GET_1_EVENT= "join_buy_1_get_1_event";
	
	public static final String CLICK_AD="click_ad";
	
	public static final String LEVEL_ENTER="level_enter";
}
