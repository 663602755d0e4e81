/*
 * List of Dept packets, used for a Dept's children; it can start from an existing collection.
 */
package ixmeren.workzonedata;

import java.util.Collection;

import ixmeren.data.NorDataList;

/**
 * &lt;Dept&gt;列表。
 */
public class DeptList extends NorDataList<Dept> {
	
	public DeptList() {
	}

	public DeptList(Collection<Dept> c) {
		super(c);
	}

}
