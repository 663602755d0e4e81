/*
 * Typed list of SmsMessage items, returned by IMsgService.GetSmsReceived.
 */
package ixmeren.entex;

import ixmeren.data.NorDataList;

public class SmsMessages extends NorDataList<SmsMessage> {
	
}
