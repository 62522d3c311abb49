/*
 * Orders HistoryItem objects for sorting: type "0" comes before any other type, and within type
 * "0" or type "1" a larger numeric time sorts first. Two items whose types are both something
 * other than "0", and are not both "1", compare as equal.
 */
package com.app.bizutil;

import java.util.Comparator;

final class HistoryComparator implements Comparator {
	public int compareItems(HistoryItem item1, HistoryItem item2) {
		try {
			// A 和 B 的type相等，比较时间
			if (item1.type.equals("0") && item2.type.equals("0")) {
				// For example, times "20" and "5" give -1, so "20" sorts ahead; equal times fall
				// through to the final return 0.
				if (Integer.parseInt(item1.time) > Integer.parseInt(item2.time)) {
					return -1;
				} else if (Integer.parseInt(item1.time) < Integer.parseInt(item2.time)) {
					return 1;
				}
			} else if (item1.type.equals("1") && item2.type.equals("1")) {
				if (Integer.parseInt(item1.time) > Integer.parseInt(item2.time)) {
					return -1;
				} else if (Integer.parseInt(item1.time) < Integer.parseInt(item2.time)) {
					return 1;
				}
			} else {
				// type 为 "0" 的排在前面
				if (item1.type.equals("0")) {
					return -1;
				} else if (item2.type.equals("0")) {
					return 1;
				} else {
					return 0;
				}
			}
		} catch (NumberFormatException e) {
			// A time that cannot be parsed makes the pair compare as equal.
			e.printStackTrace();
		}
		return 0;
	}

	@Override
	public int compare(Object object1, Object object2) {
		return compareItems((HistoryItem) object1, (HistoryItem) object2);

	}
}
