/*
 * List of RightDefine entries, held by Right as its member rights; it can start from an existing
 * collection.
 */
package ixmeren.workzonedata;

import java.util.Collection;

import ixmeren.data.NorDataList;

/**
 * &lt;RightDefine&gt;列表。
 */
public class RightDefineList extends NorDataList<RightDefine> {

	public RightDefineList() {
	}

	public RightDefineList(Collection<RightDefine> c) {
		super(c);
	}
}
