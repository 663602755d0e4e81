package ixmeren.entex;

import ixmeren.data.DataPacket;

/**
 * 一条收到的短信
 */
public class SmsMessage extends DataPacket {
}
