/*
 * List of ActRight packets; the second constructor starts from an existing collection.
 */
package ixmeren.workzonedata;

import java.util.Collection;

import ixmeren.data.NorDataList;

/**
 * &lt;ActRight&gt;列表。
 */
public class ActRightList extends NorDataList<ActRight> {
	
	public ActRightList(){}

	public ActRightList(Collection<ActRight> c) {
		super(c);
	}
}
