/*
 * Holds one workspace user's basic record and extends DataPacket with reset, copy and JSON text.
 * The int status is a bit set that setStatusBit and getStatusBit read and write by EUserStatusBit
 * position. Extended settings exist in two forms that only explicit calls keep in step:
 * synToParameter writes the userParam object into the parameter string as XStream XML, and
 * synToUserParam rebuilds userParam from that string. After changing either form, run the matching
 * sync before relying on the other.
 */
package ixmeren.workzonedata;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import ixmeren.data.DataPacket;
import ixmeren.utils.StringHelper;

/**
 * <p><b>User</b> 用户信息类，工作区的用户基本信息，相应的配置为 工作区配置的用户表，可配置字段结构。</p><br>
 */
public class User extends DataPacket
{
   private String loginId;	//用户登录id
   private String fullName;	//用户实名
   private String description;	//用户描述
   private String password;	//口令密串
   private int secLevel;	//安全级别
   /**
    * Each flag sits at bit position EUserStatusBit.getValue(), so change single flags through
    * setStatusBit rather than overwriting the whole value.
    */
   private int status;	//状态，按位存储状态标志
   private int type;	//类型
   private LimitsRec limits;	//访问权限信息
   /**
    * XML text written by synToParameter from userParam; setParameter does not touch userParam.
    */
   private String parameter;	//自行定义参数，序列化存储自行编解码
   
   /**
    * Stays stale or null after setParameter until synToUserParam runs.
    */
   private UserExParameter userParam;	//自行定义参数对象模型，序列化存储自行编解码
   
   public String getLoginId()
   {
       return loginId;
   }

   public void setLoginId(String loginId)
   {
       this.loginId = loginId;
   }

   public String getFullName()
   {
       return fullName;
   }

   public void setFullName(String fullName)
   {
       this.fullName = fullName;
   }

   public String getDescription()
   {
       return description;
   }

   public void setDescription(String description)
   {
       this.description = description;
   }

   public String getPassword()
   {
       return password;
   }

   public void setPassword(String password)
   {
       this.password = password;
   }

   public int getSecLevel()
   {
       return secLevel;
   }

   public void setSecLevel(int secLevel)
   {
       this.secLevel = secLevel;
   }

   public int getStatus()
   {
       return status;
   }

   public void setStatus(int status)
   {
       this.status = status;
   }

   public int getType()
   {
       return type;
   }

   public void setType(int type)
   {
       this.type = type;
   }

   public LimitsRec getLimits()
   {
       return limits;
   }

   public void setLimits(LimitsRec limits)
   {
       this.limits = limits;
   }


   public String getParameter()
   {
       return parameter;
   }

   public void setParameter(String parameter)
   {
       this.parameter = parameter;
   }

    @Override
    public void clear()
    {
        super.clear();
        loginId = null;
        fullName = null;
        description = null;
        password = null;
        secLevel = 0;
        status = 0;
        type = 0;
        limits = null;
        parameter = null;
       
        userParam = null;
    }

    @Override
    public void assignFrom(DataPacket sou)
    {
        super.assignFrom(sou);

        // Resets every field, including limits and userParam, so a source that is not a User
        // leaves this object at its defaults instead of keeping old values.
        clear();

        User s = (sou instanceof User) ? (User) sou : null;
        if (s != null)
        {
            loginId = s.loginId;
            fullName = s.fullName;
            description = s.description;
            password = s.password;
            secLevel = s.secLevel;
            status = s.status;
            type = s.type;
            // limits and userParam get new objects filled by their own assignFrom, so later edits
            // to the source's nested objects do not reach this copy; strings are shared, which is
            // harmless because they are immutable.
            if (s.limits != null)
            {
                this.limits = new LimitsRec();
                this.limits.assignFrom(s.limits);
            }
            parameter = s.parameter;
            
            if (s.userParam != null)
            {
                userParam = new UserExParameter();
                userParam.assignFrom(s.userParam);
            }
        }
    }

    @Override
    public String toString()
    {
        return this.getJsonText();
    }

    public @JsonIgnore void setStatusBit(EUserStatusBit status, boolean value)
    {
        // Example: a bit value of 3 gives num = 1 << 3 = 8; setting ORs 8 into status and clearing
        // ANDs with ~8, so other bits stay unchanged. Java masks an int shift count to five bits,
        // so a value of 32 would act like 0.
        int num = (1 << status.getValue());
        if (value)
            this.status = this.status | num;
        else
            this.status = this.status & (~num);
    }

    public @JsonIgnore boolean getStatusBit(EUserStatusBit status)
    {
        int num = (1 << status.getValue());
        return ((this.status & num) != 0);
    }

    
    public void synToParameter()
    {
    	// Starting from an empty string means a null userParam yields "" rather than leaving
    	// earlier XML in place.
    	parameter = "";
    	if (userParam != null)
    	{
	        XStream xstream = new XStream();
	        // Annotation and class loader setup matches synToUserParam, so XML written here can be
	        // read back there.
	        xstream.processAnnotations(UserExParameter.class);
	        xstream.autodetectAnnotations(true);
	        xstream.setClassLoader(UserExParameter.class.getClassLoader());
	        parameter = xstream.toXML(userParam);
    	}
    }
    public void synToUserParam()
    {
    	// Reset first, so an empty or null parameter leaves userParam null instead of a stale
    	// object.
    	userParam = null;
        // This local variable shadows the field of the same name.
        String parameter = getParameter();
        if (!StringHelper.isNullOrEmpty(parameter))
        {
            XStream xstream = new XStream();
            xstream.processAnnotations(UserExParameter.class);
            xstream.autodetectAnnotations(true);
            xstream.setClassLoader(UserExParameter.class.getClassLoader());            
            // NONE drops the permissions XStream grants by default, so it must come before the
            // grants below. After it, only null, primitives and their wrappers, UserExParameter
            // and String may appear in the XML, and any other type makes fromXML throw.
            xstream.addPermission(NoTypePermission.NONE);
            xstream.addPermission(NullPermission.NULL);
            xstream.addPermission(PrimitiveTypePermission.PRIMITIVES);
            xstream.allowTypes(new Class[] { UserExParameter.class, String.class });
            // If the XML is malformed or holds a refused type, this throws before assigning, so
            // userParam stays null from the reset above.
            userParam = (UserExParameter) xstream.fromXML(parameter);
        }
    }
    public UserExParameter getUserParam()
    {
		return userParam;
	}

	public void setUserParam(UserExParameter userParam)
	{
		this.userParam = userParam;
	}

}
