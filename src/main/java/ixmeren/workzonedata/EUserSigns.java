/*
 * Enumerates user sign roles, each paired with an int code returned by getValue; the codes run
 * from 0 to 38 in declaration order, so each code equals its constant's ordinal.
 */
package ixmeren.workzonedata;

import ixmeren.common.IBaseEnum;
import ixmeren.core.PsCoreRuntimeException;

public enum EUserSigns implements IBaseEnum {
	局长(0),
	维修资金部门领导(1),
	维修资金业务主管(2),
	维修资金业务经办(3),
	维修资金账务主管(4),
	维修资金账务经办(5),
	维修资金窗口(6),
	物业管理部门领导(7),
	物业管理部门业务主管(8),
	物业管理部门业务经办(9),
	物业管理部门窗口(10),
	区局维修资金部门领导(11),
	区局维修资金业务主管(12),
	区局维修资金业务经办(13),
	区局维修资金账务主管(14),
	区局维修资金账务经办(15),
	区局维修资金窗口(16),
	区局物业管理部门领导(17),
	区局物业管理部门业务主管(18),
	区局物业管理部门业务经办(19),
	区局物业管理部门窗口(20),
	业委会主任(21),
	业委会成员(22),
	开发建设单位管理员(23),
	开发建设单位业务经办(24),
	物业服务企业管理员(25),
	物业服务企业项目经理(26),
	物业服务企业工程人员(27),
	物业服务企业日常管理人员(28),
	物业服务企业业务经办(29),
	街道办主任(30),
	街道办业务经办(31),
	居委会主作(32),
	居委会业务经办(33),
	审价机构业务经办(34),
	审计机构业务经办(35),
	银行业务经办(36),
	系统管理员(37),
	用户管理员(38)
	;

	EUserSigns(int value) {
		this.value=value;
	}

	int value;

	@Override
	public int getValue() {
		return value;
	}

	/**
	 * Linear search over values() for a matching code; for example 3 gives 维修资金业务经办, while a code
	 * with no constant, such as 39, throws PsCoreRuntimeException instead of returning null.
	 */
	public static EUserSigns valueOf(int value){
		for (EUserSigns userType : EUserSigns.values()) {
			if (userType.value==value)
				return userType;
		}
		throw new PsCoreRuntimeException("值超出范围.");
	}

}
