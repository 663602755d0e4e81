/*
 * Turns UserAttrib values into query conditions and an optional sort for the user attribute table,
 * using the inherited addParameter, addParameterByEnum, addParameterByRange and addOrderBy.
 * SetQueryPara copies each attribute of a sample UserAttrib into a condition. The per-field
 * setters let callers add a single value or an enumerated list for any attribute, and also a range
 * for tags. Conditions are keyed by the QueryAttr_ constants, and the OrderAttr_ constants supply
 * the same names for the order argument.
 */
package ixmeren.workzonedata;

import ixmeren.db.QueryParameter;
import ixmeren.utils.StringHelper;

/**
 * <p><b>UserAttribQueryPara</b> 用户属性类查询条件类，工作区的用户属性信息，相应的配置为 工作区配置的用户属性表，可配置字段结构。</p><br>
 */
public class UserAttribQueryPara extends QueryParameter
{
    /**
     * Explicit version id for Java serialization of this parameter set.
     */
    private static final long serialVersionUID = 1;
    /**
     * Each QueryAttr_ value is the attribute name passed as the condition key and matches the
     * UserAttrib property of the same name.
     */
    public final static String QueryAttr_LoginId = "LoginId";
    public final static String QueryAttr_Addres = "Addres";
    public final static String QueryAttr_Chief = "Chief";
    public final static String QueryAttr_Contact = "Contact";
    public final static String QueryAttr_Dept = "Dept";
    public final static String QueryAttr_EMail = "EMail";
    public final static String QueryAttr_ExtParm = "ExtParm";
    public final static String QueryAttr_Fax = "Fax";
    public final static String QueryAttr_IDCard = "IDCard";
    public final static String QueryAttr_IMCode = "IMCode";
    public final static String QueryAttr_Memo = "Memo";
    public final static String QueryAttr_Mob1 = "Mob1";
    public final static String QueryAttr_Mob2 = "Mob2";
    public final static String QueryAttr_NickName = "NickName";
    public final static String QueryAttr_Tags = "Tags";
    public final static String QueryAttr_Tel1 = "Tel1";
    public final static String QueryAttr_Tel2 = "Tel2";
    public final static String QueryAttr_Unit = "Unit";
    public final static String QueryAttr_WebURL = "WebURL";
    public final static String QueryAttr_Zip = "Zip";

    /**
     * OrderAttr_ values repeat the QueryAttr_ names; pass one as the order argument of
     * SetQueryPara or the constructor.
     */
    public final static String OrderAttr_LoginId = "LoginId";
    public final static String OrderAttr_Addres = "Addres";
    public final static String OrderAttr_Chief = "Chief";
    public final static String OrderAttr_Contact = "Contact";
    public final static String OrderAttr_Dept = "Dept";
    public final static String OrderAttr_EMail = "EMail";
    public final static String OrderAttr_ExtParm = "ExtParm";
    public final static String OrderAttr_Fax = "Fax";
    public final static String OrderAttr_IDCard = "IDCard";
    public final static String OrderAttr_IMCode = "IMCode";
    public final static String OrderAttr_Memo = "Memo";
    public final static String OrderAttr_Mob1 = "Mob1";
    public final static String OrderAttr_Mob2 = "Mob2";
    public final static String OrderAttr_NickName = "NickName";
    public final static String OrderAttr_Tags = "Tags";
    public final static String OrderAttr_Tel1 = "Tel1";
    public final static String OrderAttr_Tel2 = "Tel2";
    public final static String OrderAttr_Unit = "Unit";
    public final static String OrderAttr_WebURL = "WebURL";
    public final static String OrderAttr_Zip = "Zip";

    public UserAttribQueryPara()
    {

    }

    /**
     * isAse is passed unchanged as the second argument of addOrderBy and has no effect when order
     * is null or empty.
     */
    public UserAttribQueryPara(UserAttrib data, String order, boolean isAse)
    {
        SetQueryPara(data, order, isAse);
    }

    public UserAttribQueryPara(UserAttrib data)
    {
        // No sort is added, because a null order fails the empty check in SetQueryPara.
        SetQueryPara(data, null, false);
    }

    /**
     * A null data adds no conditions but still applies the order. addParameter is called for every
     * string field as it is, so QueryParameter decides how null or empty strings count; tags is
     * the only field filtered here. Example: data with dept "A" and tags 0, order "Dept", isAse
     * true: each string field goes to addParameter, Tags is skipped, and addOrderBy("Dept", true)
     * runs.
     */
    public void SetQueryPara(UserAttrib data, String order, boolean isAse)
    {
        if (data != null)
        {
            setParamByLoginId(data.getLoginId());
            setParamByAddres(data.getAddres());
            setParamByChief(data.getChief());
            setParamByContact(data.getContact());
            setParamByDept(data.getDept());
            setParamByEMail(data.getEMail());
            setParamByExtParm(data.getExtParm());
            setParamByFax(data.getFax());
            setParamByIDCard(data.getIDCard());
            setParamByIMCode(data.getIMCode());
            setParamByMemo(data.getMemo());
            setParamByMob1(data.getMob1());
            setParamByMob2(data.getMob2());
            setParamByNickName(data.getNickName());
            setParamByTags(data.getTags());
            setParamByTel1(data.getTel1());
            setParamByTel2(data.getTel2());
            setParamByUnit(data.getUnit());
            setParamByWebURL(data.getWebURL());
            setParamByZip(data.getZip());
        }

        //设置排序
        if (!StringHelper.isNullOrEmpty(order))
        {
            // Reached only for a non-empty order, so a caller can set conditions without any sort.
            addOrderBy(order, isAse);
        }
    }

    public void setParamByLoginId(String loginId)
    {
        addParameter(QueryAttr_LoginId, loginId);
    }

    /**
     * Each _Enum setter passes its whole value list under one attribute name to
     * addParameterByEnum; the same pattern repeats for every field below.
     */
    public void setParamByLoginId_Enum(String... loginIds)
    {
        addParameterByEnum(QueryAttr_LoginId, loginIds);
    }

    public void setParamByAddres(String addres)
    {
        addParameter(QueryAttr_Addres, addres);
    }

    public void setParamByAddres_Enum(String... address)
    {
        addParameterByEnum(QueryAttr_Addres, address);
    }

    public void setParamByChief(String chief)
    {
        addParameter(QueryAttr_Chief, chief);
    }

    public void setParamByChief_Enum(String... chiefs)
    {
        addParameterByEnum(QueryAttr_Chief, chiefs);
    }

    public void setParamByContact(String contact)
    {
        addParameter(QueryAttr_Contact, contact);
    }

    public void setParamByContact_Enum(String... contacts)
    {
        addParameterByEnum(QueryAttr_Contact, contacts);
    }

    public void setParamByDept(String dept)
    {
        addParameter(QueryAttr_Dept, dept);
    }

    public void setParamByDept_Enum(String... depts)
    {
        addParameterByEnum(QueryAttr_Dept, depts);
    }

    public void setParamByEMail(String eMail)
    {
        addParameter(QueryAttr_EMail, eMail);
    }

    public void setParamByEMail_Enum(String... eMails)
    {
        addParameterByEnum(QueryAttr_EMail, eMails);
    }

    public void setParamByExtParm(String extParm)
    {
        addParameter(QueryAttr_ExtParm, extParm);
    }

    public void setParamByExtParm_Enum(String... extParms)
    {
        addParameterByEnum(QueryAttr_ExtParm, extParms);
    }

    public void setParamByFax(String fax)
    {
        addParameter(QueryAttr_Fax, fax);
    }

    public void setParamByFax_Enum(String... faxs)
    {
        addParameterByEnum(QueryAttr_Fax, faxs);
    }

    public void setParamByIDCard(String iDCard)
    {
        addParameter(QueryAttr_IDCard, iDCard);
    }

    public void setParamByIDCard_Enum(String... iDCards)
    {
        addParameterByEnum(QueryAttr_IDCard, iDCards);
    }

    public void setParamByIMCode(String iMCode)
    {
        addParameter(QueryAttr_IMCode, iMCode);
    }

    public void setParamByIMCode_Enum(String... iMCodes)
    {
        addParameterByEnum(QueryAttr_IMCode, iMCodes);
    }

    public void setParamByMemo(String memo)
    {
        addParameter(QueryAttr_Memo, memo);
    }

    public void setParamByMemo_Enum(String... memos)
    {
        addParameterByEnum(QueryAttr_Memo, memos);
    }

    public void setParamByMob1(String mob1)
    {
        addParameter(QueryAttr_Mob1, mob1);
    }

    public void setParamByMob1_Enum(String... mob1s)
    {
        addParameterByEnum(QueryAttr_Mob1, mob1s);
    }

    public void setParamByMob2(String mob2)
    {
        addParameter(QueryAttr_Mob2, mob2);
    }

    public void setParamByMob2_Enum(String... mob2s)
    {
        addParameterByEnum(QueryAttr_Mob2, mob2s);
    }

    public void setParamByNickName(String nickName)
    {
        addParameter(QueryAttr_NickName, nickName);
    }

    public void setParamByNickName_Enum(String... nickNames)
    {
        addParameterByEnum(QueryAttr_NickName, nickNames);
    }

    public void setParamByTags(int tags)
    {
        // tags is an int and can never be null, so 0 stands for unset and adds no condition; for
        // example 0 is skipped while 4 adds a Tags condition with value 4.
        if (tags != 0)    //过滤掉等于 0 的参数。不纳入查询条件
        {
            addParameter(QueryAttr_Tags, tags);
        }
    }

    public void setParamByTagsIncZero(int tags)
    {
        // Use when 0 is a real value to match; this always adds the condition, even for 0.
        addParameter(QueryAttr_Tags, tags);
    }

    public void setParamByTags_Range(int low, int high)
    {
        // low and high go to addParameterByRange as given; whether the bounds are inclusive is
        // decided there, and nothing here checks that low is not above high.
        addParameterByRange(QueryAttr_Tags, low, high);
    }

    public void setParamByTags_Enum(int... tagss)
    {
        // The int varargs arrive as an int[] and are passed whole to addParameterByEnum.
        addParameterByEnum(QueryAttr_Tags, tagss);
    }

    public void setParamByTel1(String tel1)
    {
        addParameter(QueryAttr_Tel1, tel1);
    }

    public void setParamByTel1_Enum(String... tel1s)
    {
        addParameterByEnum(QueryAttr_Tel1, tel1s);
    }

    public void setParamByTel2(String tel2)
    {
        addParameter(QueryAttr_Tel2, tel2);
    }

    public void setParamByTel2_Enum(String... tel2s)
    {
        addParameterByEnum(QueryAttr_Tel2, tel2s);
    }

    public void setParamByUnit(String unit)
    {
        addParameter(QueryAttr_Unit, unit);
    }

    public void setParamByUnit_Enum(String... units)
    {
        addParameterByEnum(QueryAttr_Unit, units);
    }

    public void setParamByWebURL(String webURL)
    {
        addParameter(QueryAttr_WebURL, webURL);
    }

    public void setParamByWebURL_Enum(String... webURLs)
    {
        addParameterByEnum(QueryAttr_WebURL, webURLs);
    }

    public void setParamByZip(String zip)
    {
        addParameter(QueryAttr_Zip, zip);
    }

    public void setParamByZip_Enum(String... zips)
    {
        addParameterByEnum(QueryAttr_Zip, zips);
    }

}
