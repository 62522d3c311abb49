package com.app.bizutil;

/** An entry as HistoryComparator orders it: by its type, then by its time. */
class HistoryItem {
	/**
	 * Both fields stay null until the code that builds the entry sets them.
	 */
	String time;
	String type;
}
