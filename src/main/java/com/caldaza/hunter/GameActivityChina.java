package com.caldaza.hunter;

import com.mg.WiPayPublisher;
import com.mg.publish.AbstractPublisher;

/**
 * {@link GameActivity} that uses the WiPay publisher.
 */
public class GameActivityChina extends GameActivity {

	/**
	 * Supplies WiPayPublisher as this variant's publisher.
	 */
	@Override
	public final AbstractPublisher createPublisher() {
		return new WiPayPublisher();
	}

}
