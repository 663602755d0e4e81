/*
 * Holds a user's extended settings as eleven string fields. User.synToParameter stores an instance
 * inside User.parameter as XML, and synToUserParam reads it back. clear resets all fields,
 * assignFrom copies them from another UserExParameter, and toString returns JSON text.
 */
package ixmeren.workzonedata;

import ixmeren.data.DataPacket;

/**
 * <p><b>UserExParameter</b> 用户扩展参数类，工作区的用户扩展参数信息，相应的配置为 工作区配置的用户扩展参数表，可配置字段结构。</p><br>
 */
public class UserExParameter extends DataPacket
{
   /**
    * Every field is a String, which matches what User.synToUserParam allows when reading XML; a
    * field of another reference type, such as a list or date, would be refused there unless it is
    * added to the allowed types.
    */
   private String orgCode;	//机构代码
   private String userType;	//用户类型
   private String bisTypes;	//业务类型
   private String openID;	//平台openid
   private String miniProgramOpenID;	//小程序openid
   private String appraisalPriceForBankCodes;	//评估报价绑定的银行代码
   private String cantonCode;	//所属行政区县行政编码
   private String userSigns;	//用户签章
   private String remark1;	//备注1
   private String remark2;	//备注2
   private String remark3;	//备注3

   public String getOrgCode()
   {
       return orgCode;
   }

   public void setOrgCode(String orgCode)
   {
       this.orgCode = orgCode;
   }

   public String getUserType()
   {
       return userType;
   }

   public void setUserType(String userType)
   {
       this.userType = userType;
   }

   public String getBisTypes()
   {
       return bisTypes;
   }

   public void setBisTypes(String bisTypes)
   {
       this.bisTypes = bisTypes;
   }

   public String getOpenID()
   {
       return openID;
   }

   public void setOpenID(String openID)
   {
       this.openID = openID;
   }

   public String getMiniProgramOpenID()
   {
       return miniProgramOpenID;
   }

   public void setMiniProgramOpenID(String miniProgramOpenID)
   {
       this.miniProgramOpenID = miniProgramOpenID;
   }

   public String getAppraisalPriceForBankCodes()
   {
       return appraisalPriceForBankCodes;
   }

   public void setAppraisalPriceForBankCodes(String appraisalPriceForBankCodes)
   {
       this.appraisalPriceForBankCodes = appraisalPriceForBankCodes;
   }

   public String getCantonCode()
   {
       return cantonCode;
   }

   public void setCantonCode(String cantonCode)
   {
       this.cantonCode = cantonCode;
   }

   public String getUserSigns()
   {
       return userSigns;
   }

   public void setUserSigns(String userSigns)
   {
       this.userSigns = userSigns;
   }

   public String getRemark1()
   {
       return remark1;
   }

   public void setRemark1(String remark1)
   {
       this.remark1 = remark1;
   }

   public String getRemark2()
   {
       return remark2;
   }

   public void setRemark2(String remark2)
   {
       this.remark2 = remark2;
   }

   public String getRemark3()
   {
       return remark3;
   }

   public void setRemark3(String remark3)
   {
       this.remark3 = remark3;
   }

    @Override
    public void clear()
    {
        // Resets every field to null; keep this list in step with the fields.
        super.clear();
        orgCode = null;
        userType = null;
        bisTypes = null;
        openID = null;
        miniProgramOpenID = null;
        appraisalPriceForBankCodes = null;
        cantonCode = null;
        userSigns = null;
        remark1 = null;
        remark2 = null;
        remark3 = null;
    }

    @Override
    public void assignFrom(DataPacket sou)
    {
        super.assignFrom(sou);

        // Unlike User and UserAttrib, this method does not call clear() itself, so a source that
        // is not a UserExParameter leaves this object's own fields as they were.
        UserExParameter s = (sou instanceof UserExParameter) ? (UserExParameter) sou : null;
        if (s != null)
        {
            // User.assignFrom relies on this method to copy userParam, so fields added later must
            // also be copied here.
            orgCode = s.orgCode;
            userType = s.userType;
            bisTypes = s.bisTypes;
            openID = s.openID;
            miniProgramOpenID = s.miniProgramOpenID;
            appraisalPriceForBankCodes = s.appraisalPriceForBankCodes;
            cantonCode = s.cantonCode;
            userSigns = s.userSigns;
            remark1 = s.remark1;
            remark2 = s.remark2;
            remark3 = s.remark3;
        }
    }

    @Override
    public String toString()
    {
        return this.getJsonText();
    }

}
