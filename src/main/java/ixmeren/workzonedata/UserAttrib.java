/*
 * Holds one user's contact and profile attributes as a flat DataPacket of strings plus the int
 * tags. clear resets every field, assignFrom copies them one by one from another UserAttrib, and
 * toString returns the packet's JSON text. UserAttribQueryPara builds query conditions from the
 * same fields, and UserAttribList collects instances.
 */
package ixmeren.workzonedata;

import ixmeren.data.DataPacket;

/**
 * <p><b>UserAttrib</b> 用户属性类，工作区的用户属性信息，相应的配置为 工作区配置的用户属性表，可配置字段结构。</p><br>
 */
public class UserAttrib extends DataPacket
{
   private String addres;	//地址
   private String chief;	//用户主管，下级
   private String contact;	//联系
   private String dept;	//部门
   private String eMail;	//电邮
   /**
    * Free-form text whose format the caller defines and decodes; nothing in this class parses it.
    */
   private String extParm;	//自行定义参数，序列化存储自行编解码
   private String fax;	//传真号码
   private String iDCard;	//用户身份证号码
   private String iMCode;	//IM号码
   private String loginId;	//用户登录id
   private String memo;	//备注
   private String mob1;	//手机
   private String mob2;	//手机
   private String nickName;	//用户昵称
   /**
    * Defaults to 0, which UserAttribQueryPara.setParamByTags treats as no filter; to query for a
    * tag value of 0, use setParamByTagsIncZero.
    */
   private int tags;	//标识，可分组或其他用途
   private String tel1;	//用户电话1
   private String tel2;	//用户电话2
   private String unit;	//单位
   private String webURL;	//个人主页
   private String zip;	//邮编
   public String getAddres()
   {
       return addres;
   }

   public void setAddres(String addres)
   {
       this.addres = addres;
   }

   public String getChief()
   {
       return chief;
   }

   public void setChief(String chief)
   {
       this.chief = chief;
   }

   public String getContact()
   {
       return contact;
   }

   public void setContact(String contact)
   {
       this.contact = contact;
   }

   public String getDept()
   {
       return dept;
   }

   public void setDept(String dept)
   {
       this.dept = dept;
   }

   public String getEMail()
   {
       return eMail;
   }

   public void setEMail(String eMail)
   {
       this.eMail = eMail;
   }

   public String getExtParm()
   {
       return extParm;
   }

   public void setExtParm(String extParm)
   {
       this.extParm = extParm;
   }

   public String getFax()
   {
       return fax;
   }

   public void setFax(String fax)
   {
       this.fax = fax;
   }

   public String getIDCard()
   {
       return iDCard;
   }

   public void setIDCard(String iDCard)
   {
       this.iDCard = iDCard;
   }

   public String getIMCode()
   {
       return iMCode;
   }

   public void setIMCode(String iMCode)
   {
       this.iMCode = iMCode;
   }

   public String getLoginId()
   {
       return loginId;
   }

   public void setLoginId(String loginId)
   {
       this.loginId = loginId;
   }

   public String getMemo()
   {
       return memo;
   }

   public void setMemo(String memo)
   {
       this.memo = memo;
   }

   public String getMob1()
   {
       return mob1;
   }

   public void setMob1(String mob1)
   {
       this.mob1 = mob1;
   }

   public String getMob2()
   {
       return mob2;
   }

   public void setMob2(String mob2)
   {
       this.mob2 = mob2;
   }

   public String getNickName()
   {
       return nickName;
   }

   public void setNickName(String nickName)
   {
       this.nickName = nickName;
   }

   public int getTags()
   {
       return tags;
   }

   public void setTags(int tags)
   {
       this.tags = tags;
   }

   public String getTel1()
   {
       return tel1;
   }

   public void setTel1(String tel1)
   {
       this.tel1 = tel1;
   }

   public String getTel2()
   {
       return tel2;
   }

   public void setTel2(String tel2)
   {
       this.tel2 = tel2;
   }

   public String getUnit()
   {
       return unit;
   }

   public void setUnit(String unit)
   {
       this.unit = unit;
   }

   public String getWebURL()
   {
       return webURL;
   }

   public void setWebURL(String webURL)
   {
       this.webURL = webURL;
   }

   public String getZip()
   {
       return zip;
   }

   public void setZip(String zip)
   {
       this.zip = zip;
   }

    @Override
    public void clear()
    {
        // Any field added to this class must also be reset here and copied in assignFrom, or clear
        // and copies will carry stale values.
        super.clear();
        addres = null;
        chief = null;
        contact = null;
        dept = null;
        eMail = null;
        extParm = null;
        fax = null;
        iDCard = null;
        iMCode = null;
        loginId = null;
        memo = null;
        mob1 = null;
        mob2 = null;
        nickName = null;
        tags = 0;
        tel1 = null;
        tel2 = null;
        unit = null;
        webURL = null;
        zip = null;
    }

    @Override
    public void assignFrom(DataPacket sou)
    {
        super.assignFrom(sou);

        // Runs before the type check, so assigning from a DataPacket that is not a UserAttrib
        // empties every attribute instead of keeping the old ones.
        clear();

        UserAttrib s = (sou instanceof UserAttrib) ? (UserAttrib) sou : null;
        if (s != null)
        {
            // All fields are strings or an int, so this field-by-field copy is complete, with
            // strings shared between both objects.
            addres = s.addres;
            chief = s.chief;
            contact = s.contact;
            dept = s.dept;
            eMail = s.eMail;
            extParm = s.extParm;
            fax = s.fax;
            iDCard = s.iDCard;
            iMCode = s.iMCode;
            loginId = s.loginId;
            memo = s.memo;
            mob1 = s.mob1;
            mob2 = s.mob2;
            nickName = s.nickName;
            tags = s.tags;
            tel1 = s.tel1;
            tel2 = s.tel2;
            unit = s.unit;
            webURL = s.webURL;
            zip = s.zip;
        }
    }

    @Override
    public String toString()
    {
        // Delegates to the inherited getJsonText, so the text follows the JSON mapping that
        // DataPacket applies to this class's getters.
        return this.getJsonText();
    }


}
