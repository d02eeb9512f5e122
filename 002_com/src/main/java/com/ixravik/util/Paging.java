package com.ixravik.util;

/**
 * A page window over a listing: the first row, the page size, and the total row count that the
 * query sets when it runs.
 */
public class Paging {

	private int start;
	private int size;
	private int total = 0;

	public Paging(int start, int size) {
		this.start = start;
		this.size = size;
	}

	public int getStart() {
		return start;
	}

	public int getSize() {
		return size;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}



	public boolean hasNext() {
		return size > 0 && start + size < total;
	}

	public boolean hasPrev() {
		return start > 0;
	}
}
