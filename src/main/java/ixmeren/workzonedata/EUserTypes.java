/*
 * Enumerates user types with int codes and maps a code back to its constant.
 */
package ixmeren.workzonedata;

import ixmeren.core.PsCoreRuntimeException;

public enum EUserTypes {
	不设置(0),
	主管部门用户(1),
	开发建设单位用户(2),
	物业服务企业用户(3),
	业委会用户(4),
	审价机构用户(5),
	街道办用户(6),
	居委会用户(7),
	银行用户(8),
	审计机构用户(9),
	业主(20),
	业主代表(21),
	施工单位用户(22),
	系统管理员(99);

	EUserTypes(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	/**
	 * The codes have gaps (0 to 9, 20 to 22, and 99), so a value such as 10 throws
	 * PsCoreRuntimeException rather than returning null.
	 */
	public static EUserTypes valueOf(int value) {
		for (EUserTypes userType : EUserTypes.values()) {
			if (userType.value == value)
				return userType;
		}
		throw new PsCoreRuntimeException("值超出范围.");
	}

	int value;
}
