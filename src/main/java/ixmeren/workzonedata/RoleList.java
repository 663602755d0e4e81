/*
 * List of Role packets, used for a Role's children; it can start from a collection.
 */
package ixmeren.workzonedata;

import java.util.Collection;

import ixmeren.data.NorDataList;

/**
 * &lt;Role&gt;列表。
 */
public class RoleList extends NorDataList<Role> {
	
	public RoleList() {
	}

	public RoleList(Collection<Role> c) {
		super(c);
	}
}
