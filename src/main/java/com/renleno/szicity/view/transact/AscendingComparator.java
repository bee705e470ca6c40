/*
 * Orders MonthlyPayment objects by month, smallest first, for WelfareLoadTask.sortByMode(0);
 * compare casts both arguments, so any other element type throws ClassCastException.
 */
package com.renleno.szicity.view.transact;

import com.renleno.szicity.view.insurance.MonthlyPayment;

import java.util.Comparator;

class AscendingComparator implements Comparator {
    final WelfareLoadTask owner;

	AscendingComparator(WelfareLoadTask owner)
	{
		this.owner = owner;
	}
    public int compareByIndexAsc(MonthlyPayment entry1, MonthlyPayment entry2) { 
        return entry1.month - entry2.month;
    }

	@Override
	public int compare(Object lhs, Object rhs) {
		return this.compareByIndexAsc((MonthlyPayment)lhs, (MonthlyPayment)rhs);
	}
}
