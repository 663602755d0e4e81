package ixmeren.account;

import java.util.Date;

import ixmeren.data.DataPacket;

/**
 * 身份证信息类
 */
public class IdCard extends DataPacket {
	/**
	 * 身份证号
	 */
	private String idNo;
	/**
	 * 住址
	 */
	private String address;
	/**
	 * 发证机关
	 */
	private String authority;
	/**
	 * 出生日期
	 */
	private String birthday;
	/**
	 * 当前账户的等级
	 */
	private int level;
	/**
	 * 手机号
	 */
	private String mob;
	/**
	 * 姓名
	 */
	private String name;
	/**
	 * 头像
	 */
	private byte[] photo;
	/**
	 * 民族
	 */
	private String race;
	/**
	 * 实名认证时间
	 */
	private Date regDate;
	/**
	 * 性别
	 */
	private String sex;
	/**
	 * 账户状态
	 */
	private String state;
	/**
	 * 有效期
	 */
	private String validate;
	
	/**
	 * 身份证号
	 *
	 * @return
	 */
	public String getidNo(){
		return idNo;
	}
	/**
	 * 身份证号
	 */
	public void setidNo(String value){
		idNo = value;
	}
	
	/**
	 * 住址
	 *
	 * @return
	 */
	public String getaddress(){
		return address;
	}
	/**
	 * 住址
	 */
	public void setaddress(String value){
		address = value;
	}
	
	/**
	 * 发证机关
	 *
	 * @return
	 */
	public String getauthority(){
		return authority;
	}
	/**
	 * 发证机关
	 */
	public void setauthority(String value){
		authority = value;
	}
	
	/**
	 * 出生日期
	 *
	 * @return
	 */
	public String getbirthday(){
		return birthday;
	}
	/**
	 * 出生日期
	 */
	public void setbirthday(String value){
		birthday = value;
	}
	
	/**
	 * 当前账户的等级
	 *
	 * @return
	 */
	public int getlevel(){
		return level;
	}
	/**
	 * 当前账户的等级
	 */
	public void setlevel(int value){
		level = value;
	}
	
	/**
	 * 手机号
	 *
	 * @return
	 */
	public String getmob(){
		return mob;
	}
	/**
	 * 手机号
	 */
	public void setmob(String value){
		mob = value;
	}
	
	/**
	 * 姓名
	 *
	 * @return
	 */
	public String getname(){
		return name;
	}
	/**
	 * 姓名
	 */
	public void setname(String value){
		name = value;
	}
	
	/**
	 * 头像
	 *
	 * @return
	 */
	public byte[] getphoto(){
		// Returns the stored array itself, so changes made by the caller change this object.
		return photo;
	}
	/**
	 * 头像
	 */
	public void setphoto(byte[] value){
		photo = value;
	}
	
	/**
	 * 民族
	 *
	 * @return
	 */
	public String getrace(){
		return race;
	}
	/**
	 * 民族
	 */
	public void setrace(String value){
		race = value;
	}
	
	/**
	 * 实名认证时间
	 *
	 * @return
	 */
	public Date getregDate(){
		return regDate;
	}
	/**
	 * 实名认证时间
	 */
	public void setregDate(Date value){
		regDate = value;
	}
	
	/**
	 * 性别
	 *
	 * @return
	 */
	public String getsex(){
		return sex;
	}
	/**
	 * 性别
	 */
	public void setsex(String value){
		sex = value;
	}
	
	/**
	 * 账户状态
	 *
	 * @return
	 */
	public String getstate(){
		return state;
	}
	/**
	 * 账户状态
	 */
	public void setstate(String value){
		state = value;
	}
	
	/**
	 * 有效期
	 *
	 * @return
	 */
	public String getvalidate(){
		return validate;
	}
	/**
	 * 有效期
	 */
	public void setvalidate(String value){
		validate = value;
	}
	
	@Override
	public void clear(){
		// Clearing is not the same as new-object defaults: photo becomes an empty array and
		// regDate becomes the epoch (new Date(0)) rather than null, and level becomes 0. Base
		// fields are cleared first.
		super.clear();
		/*
		 * 身份证号
		 */
		idNo = null;
		/*
		 * 住址
		 */
		address = null;
		/*
		 * 发证机关
		 */
		authority = null;
		/*
		 * 出生日期
		 */
		birthday = null;
		/*
		 * 当前账户的等级
		 */
		level = 0;
		/*
		 * 手机号
		 */
		mob = null;
		/*
		 * 姓名
		 */
		name = null;
		/*
		 * 头像
		 */
		photo = new byte[0];
		/*
		 * 民族
		 */
		race = null;
		/*
		 * 实名认证时间
		 */
		regDate = new Date(0);
		/*
		 * 性别
		 */
		sex = null;
		/*
		 * 账户状态
		 */
		state = null;
		/*
		 * 有效期
		 */
		validate = null;

	}
	
	@Override
	public void assignFrom(DataPacket sou){
		super.assignFrom(sou);
		// If sou is not an IdCard, only the base fields are copied and every field of this class
		// keeps its current value.
		IdCard s = sou instanceof IdCard ? (IdCard)sou : null;
		if(s != null) {
			idNo = s.idNo;
			address = s.address;
			authority = s.authority;
			birthday = s.birthday;
			level = s.level;
			mob = s.mob;
			name = s.name;
			// photo and regDate are copied into new objects, so later edits to the source's array
			// or Date do not reach this one. A null in the source becomes null here.
			photo = s.photo == null ? null : s.photo.clone();
			race = s.race;
			regDate = s.regDate == null ? null : new Date(s.regDate.getTime());
			sex = s.sex;
			state = s.state;
			validate = s.validate;
		}
	}
	
	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// The text form is the JSON produced by getJsonText.
		return getJsonText();
	}
	
}
