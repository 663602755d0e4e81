/*
 * Holds a named right with a long bit mask as a DataPacket; clear() resets both fields, assignFrom
 * copies them from another ActRight, and toString gives the JSON text.
 */
package ixmeren.workzonedata;

import ixmeren.data.DataPacket;

/**
 * 操作和权限。
 */
public class ActRight extends DataPacket {

	private String rightName;

	public String getRightName() {
		return rightName;
	}

	public void setRightName(String rightName) {
		this.rightName = rightName;
	}

	private long mask;

	public long getMask() {
		return mask;
	}

	public void setMask(long mask) {
		this.mask = mask;
	}

	@Override
	public void clear() {
		super.clear();

		rightName = null;
		mask = 0;
	}

	@Override
	public void assignFrom(DataPacket sou) {
		super.assignFrom(sou);
		// No clear() runs first, so a source that is not an ActRight leaves rightName and mask
		// unchanged.
		ActRight s = sou instanceof ActRight ? (ActRight) sou : null;
		if (s != null) {
			rightName = s.rightName;
			mask = s.mask;
		}
	}

	@Override
	public String toString() {
		return getJsonText();
	}
}
