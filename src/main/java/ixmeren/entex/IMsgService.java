package ixmeren.entex;

import ixmeren.service.IApplication;
import ixmeren.service.PublishMethod;
import ixmeren.service.PublishName;

/**
 * 消息Web服务接口
 */
@PublishName("MsgService")
public interface IMsgService extends IApplication {
	/**
	 * 发送短信
	 * @param mobs	接收手机号。多个号码用逗号(,)号分开
	 * @param content	短信内容
	 */
	@PublishMethod
	void SendSmsMsgToMobs(String mobs, String content);
	/**
	 * 发送短信
	 * @param mobs	接收手机号。多个号码用逗号(,)号分开
	 * @param content	短信内容
	 * @param extra
	 * @return 短信状态
	 */
	@PublishMethod
	SmsStates SendSmsMsgToMobsEx(String mobs, String content, String extra);
	/**
	 * 发送邮件
	 * @param to
	 * @param subject
	 * @param body
	 * @param cc
	 * @param bcc
	 */
	@PublishMethod
	void SendMailTo(String to, String subject, String body, String cc, String bcc);
    /**
     * 登记手机号与用户id
     * @param mob 手机号
     * @param userId 用户id
     * @return 用户id
     */
	@PublishMethod
	String RegistLine(String mob, String userId);
	/**
	 * 获取短信状态
	 * @param ids	短信id
	 * @return	短信状态
	 */
	@PublishMethod
	SmsStates GetSmsState(String ids);
	/**
	 * 获取收到的短信
	 * @param recMob
	 * @return
	 */
	@PublishMethod
	SmsMessages GetSmsReceived(String recMob);

	/**
	 * 上行短信	
	 * @param mob	接收短信的手机号  
	 * @param id	短信的id
	 * @param msg	短信消息
	 * @param recTime	接收短信的时间戳   
	 * @param authcode	校检码
	 * @return
	 */
	@PublishMethod
	Boolean SmsUp(String mob,String id,String msg,String recTime, String authcode);
	/**
	 * 消息发送报告（状态报告）	
	 * @param mob
	 * @param id
	 * @param state
	 * @param info
	 * @return
	 */
	@PublishMethod
	int SmsRptState(String mob, String id, String state,String info);
	
}
