/*
 * Models a department as a tree node: names, attributes, login ids, a parent name, status and type
 * codes, and an optional DeptList of child departments. clear() resets every own field to null or
 * 0, and assignFrom uses it to replace this object's fields with those of another Dept, copying
 * the child list into a new DeptList. toString returns the JSON text from the DataPacket base.
 */
package ixmeren.workzonedata;

import ixmeren.data.DataPacket;

/**
 * 定义用户部门。
 */
public class Dept extends DataPacket {

	private String deptName;

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	private String fullName;

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	private String attrib;

	public String getAttrib() {
		return attrib;
	}

	public void setAttrib(String attrib) {
		this.attrib = attrib;
	}

	private String description;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	private String loginIds;

	public String getLoginIds() {
		return loginIds;
	}

	public void setLoginIds(String loginIds) {
		this.loginIds = loginIds;
	}

	private String parentDeptName;

	public String getParentDeptName() {
		return parentDeptName;
	}

	public void setParentDeptName(String parentDeptName) {
		this.parentDeptName = parentDeptName;
	}

	private int status;

	/**
	 * 状态；0表示有效
	 */
	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	private int type;

	/**
	 * 部门类型， 0表示子机构， 1表示根机构， -1表示默认根机构
	 */
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	private DeptList childs;

	public DeptList getChilds() {
		return childs;
	}

	public void setChilds(DeptList childs) {
		this.childs = childs;
	}

	@Override
	public void clear() {
		super.clear();

		deptName = null;
		fullName = null;
		attrib = null;
		description = null;
		loginIds = null;
		parentDeptName = null;
		status = 0;
		type = 0;
		childs = null;
	}

	@Override
	public void assignFrom(DataPacket sou) {
		super.assignFrom(sou);
		// Resetting before copying means a source that is not a Dept leaves these fields null or 0
		// instead of keeping their old values.
		clear();
		Dept s = sou instanceof Dept ? (Dept) sou : null;
		if (s != null) {

			deptName = s.deptName;
			fullName = s.fullName;
			attrib = s.attrib;
			description = s.description;
			loginIds = s.loginIds;
			parentDeptName = s.parentDeptName;
			status = s.status;
			type = s.type;
			if (s.childs != null) {
				// A new list is filled from the source's children, so this Dept does not share the
				// source's DeptList object; a null source list leaves childs null from the reset
				// above.
				childs = new DeptList();
				childs.assignFrom(s.childs);
			}
		}
	}

	@Override
	public String toString() {
		return getJsonText();
	}
}
