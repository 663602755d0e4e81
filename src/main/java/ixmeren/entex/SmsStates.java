/*
 * Typed list of SmsState items, returned by IMsgService's status methods.
 */
package ixmeren.entex;

import ixmeren.data.NorDataList;

public class SmsStates extends NorDataList<SmsState> {
}
