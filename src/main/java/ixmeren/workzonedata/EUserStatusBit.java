package ixmeren.workzonedata;

public enum EUserStatusBit {
	
	/**
	 * 强制修改密码
	 */
	UST_CHGPWD(0),
	
	/**
	 * 禁止修改密码
	 */
	UST_DISCHGPWD(1),
	
	/**
	 * 密码永不过期
	 */
	UST_NOEXPIRE(2),
	
	/**
	 * 禁用
	 */
	UST_DISACCOUNT(3),
	
	/**
	 * 允许多用户同时登录
	 */
	UST_MULTLOGIN(4),
	
	/**
	 * 隐藏用户，不在列表中显示，但是也要遵守权限控制
	 */
	UST_LISTHIDE(5),
	
	/**
	 * 秘密用户，不以任何角色显示
	 * 用户密码不显示
	 * 用户登录号不显示
	 */
	UST_SECRET(6),
	
	/**
	 * 自动退出
	 */
	UST_AUTOLOGOUT(7),
	
	// 几个比较特殊的特权位
	
	/**
	 * 系统用户，这类用户不能删除，不能被禁用
	 */
	UST_SYSUSER(0x10)
	;
	
	/**
	 * Values 0 to 7 are consecutive. UST_SYSUSER jumps to 0x10 (16), so 8 to 15 are unused.
	 */
	private int value;
	
	EUserStatusBit(int value) { this.value = value; }
	
	public int getValue() { return value; }

}
