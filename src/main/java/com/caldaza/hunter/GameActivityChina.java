package com.caldaza.hunter;

import com.mg.ChinaMobilePublisher;
import com.mg.publish.AbstractPublisher;

/**
 * {@link GameActivity} that uses the China Mobile publisher.
 */
public class GameActivityChina extends GameActivity {

	/**
	 * Supplies ChinaMobilePublisher as this variant's publisher.
	 */
	@Override
	public final AbstractPublisher createPublisher() {
		return new ChinaMobilePublisher();
	}

}
