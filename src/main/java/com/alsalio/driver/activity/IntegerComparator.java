/*
 * Comparator for boxed integers used by the order map activity.
 */
package com.alsalio.driver.activity;

import java.util.Comparator;

/**
 * Orders integers ascending, with nulls first.
 */
class IntegerComparator implements Comparator<Integer> {

    final OrderMapActivity activity;

    IntegerComparator(OrderMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Integer lhs, Integer rhs) {
        // Two nulls compare equal. A null sorts before any value, so compare(null, 5) is -1 and
        // compare(5, null) is 1.
        if (lhs == null) {
            return rhs == null ? 0 : -1;
        }
        if (rhs == null) {
            return 1;
        }
        // For two non-null values the sign of the difference gives the order; 3 and 7 give -4, so
        // 3 comes first.
        return lhs - rhs;
    }
}
