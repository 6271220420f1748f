/*
 * Orders keys of owner.values by their Integer values, largest first.
 */
package com.talrelor.wall.openudid;

import java.util.Comparator;

final class ValueComparator implements Comparator {

	final OpenUDIDManager owner;

	private ValueComparator(OpenUDIDManager owner) {
		this.owner = owner;
	}

	ValueComparator(OpenUDIDManager openUDIDManager, byte b) {
		this(openUDIDManager);
	}

	@Override
	public final int compare(Object a, Object b) {
		// Returns 1 when a's value is smaller, so keys with larger values sort ahead of keys with
		// smaller ones. Both keys must be present in owner.values, because unboxing a missing
		// entry throws.
		return ((Integer) owner.values.get(a)).intValue() < ((Integer) owner.values
				.get(b)).intValue() ? 1 : owner.values.get(a) == owner.values
				.get(b) ? 0 : -1;
	}
}
