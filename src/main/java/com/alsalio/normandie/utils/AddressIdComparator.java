/*
 * Orders address entities by ascending id; compare delegates to compareIds, which returns the
 * difference of the two ids.
 */
package com.alsalio.normandie.utils;

import com.alsalio.normandie.entity.AddressEntity;

import java.util.Comparator;

final class AddressIdComparator implements Comparator<AddressEntity> {
	
	@Override
	public int compare(AddressEntity lhs, AddressEntity rhs) {
		return compareIds(lhs, rhs);
	}
	
	public int compareIds(AddressEntity lhs, AddressEntity rhs) {
		return lhs.getId() - rhs.getId();
	}
}
