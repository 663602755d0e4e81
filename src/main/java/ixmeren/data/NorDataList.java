/*
 * Holds a list of data packets; the constructor copies a collection in, setItems keeps the given
 * list itself, and clear and assignFrom empty and refill whichever list is held.
 */
package ixmeren.data;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 数据包列表，JSON 形式为 {"_Items":[...]}
 */
public class NorDataList<T extends DataPacket> extends DataPacket {

	private List<T> items = new ArrayList<T>();

	public NorDataList() {
	}

	public NorDataList(Collection<T> c) {
		items.addAll(c);
	}

	/**
	 * 列表项
	 */
	@JsonProperty("_Items")
	public List<T> getItems() {
		return items;
	}

	@JsonProperty("_Items")
	public void setItems(List<T> value) {
		items = value;
	}

	@Override
	public void clear() {
		super.clear();
		items.clear();
	}

	/**
	 * 用源列表的项填充本列表
	 */
	@Override
	public void assignFrom(DataPacket sou) {
		super.assignFrom(sou);
		items.clear();
		// A source that is not a NorDataList leaves this list empty.
		if (sou instanceof NorDataList) {
			items.addAll(((NorDataList<T>) sou).items);
		}
	}
}
