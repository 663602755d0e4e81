/*
 * List of Right packets, used for a Right's child rights; it can start from a collection.
 */
package ixmeren.workzonedata;

import java.util.Collection;

import ixmeren.data.NorDataList;

/**
 * &lt;Right&gt;列表。
 */
public class RightList extends NorDataList<Right> {
	
	public RightList() {
	}

	public RightList(Collection<Right> c) {
		super(c);
	}

}
