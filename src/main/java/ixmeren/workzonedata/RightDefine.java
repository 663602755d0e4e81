/*
 * Holds one member right entry, made of a name, a mask kept as a string and a user-or-role string,
 * and serves as the element type of the RightDefineList inside Right. clear() nulls all three
 * fields, and assignFrom copies them only from another RightDefine, leaving them unchanged
 * otherwise.
 */
package ixmeren.workzonedata;

import ixmeren.data.DataPacket;

public class RightDefine extends DataPacket {

	private String name;
	private String mask;
	private String userOrRole;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMask() {
		return mask;
	}

	public void setMask(String mask) {
		this.mask = mask;
	}

	public String getUserOrRole() {
		return userOrRole;
	}

	public void setUserOrRole(String userOrRole) {
		this.userOrRole = userOrRole;
	}

	@Override
	public void clear() {
		super.clear();

		name = null;
		mask = null;
		userOrRole = null;
	}

	@Override
	public void assignFrom(DataPacket sou) {
		super.assignFrom(sou);
		RightDefine s = sou instanceof RightDefine ? (RightDefine) sou : null;
		if (s != null) {
			name = s.name;
			mask = s.mask;
			userOrRole = s.userOrRole;
		}
	}

	@Override
	public String toString() {
		return getJsonText();
	}

}
