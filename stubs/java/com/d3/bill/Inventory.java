// Stand-in for the billing inventory (outside code): what the store says the player owns.
package com.d3.bill;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class Inventory {
	/** Tests only: skus the stand-in store treats as bought. Main code never adds to it. */
	public static final Set<String> owned = ConcurrentHashMap.newKeySet();

	public boolean hasPurchase(String sku) {
		return owned.contains(sku);
	}
}
