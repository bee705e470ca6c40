/*
 * Orders MonthlyPayment objects by month, largest first, for WelfareLoadTask.sortByMode(1); the
 * operands are swapped relative to the ascending comparator, and compare casts both arguments.
 */
package com.renleno.szicity.view.transact;

import com.renleno.szicity.view.insurance.MonthlyPayment;

import java.util.Comparator;

class DescendingComparator implements  Comparator {
    final WelfareLoadTask owner;

	DescendingComparator(WelfareLoadTask owner)
	{
		this.owner = owner;
	}
    public int compareByIndexDesc(MonthlyPayment entry1, MonthlyPayment entry2) {
        return entry2.month - entry1.month;
    }
	@Override
	public int compare(Object lhs, Object rhs) {
		return this.compareByIndexDesc((MonthlyPayment)lhs, (MonthlyPayment)rhs);
	}
}
