/*
 * Keeps a set of listeners for one event argument type and calls each of them when onEvent fires.
 */
package ixmeren.core;

import java.util.HashSet;
import java.util.Set;

public class PsEventManager<EArgs extends EventArgs>{
	/**
	 * A HashSet stores a listener only once and calls listeners in no fixed order.
	 */
	private Set<IPsEventListener<EArgs>> listeners = new HashSet<IPsEventListener<EArgs>>();

	/**
	 * 加入事件监听
	 *
	 * @param listener
	 */
	public void addListener(IPsEventListener<EArgs> listener) {
		listeners.add(listener);
	}

	/**
	 * 移除事件监听
	 *
	 * @param listener
	 */
	public void revoveListener(IPsEventListener<EArgs> listener) {
		listeners.remove(listener);
	}

	public void clear() {
		listeners.clear();
	}

	/**
	 * 获取事件监听集合
	 *
	 * @return
	 */
	public Set<IPsEventListener<EArgs>> getListeners() {
		// Returns the live set, so changes made through it affect later events.
		return listeners;
	}

	/**
	 * 事件触发
	 *
	 * @param sender
	 * @param eventArgs
	 */
	public void onEvent(final Object sender, final EArgs eventArgs) {
		// A listener that adds or removes listeners during this loop makes the HashSet iterator
		// throw ConcurrentModificationException.
		for (IPsEventListener<EArgs> listener : listeners) {
			listener.doEvent(sender, eventArgs);
		}
	}
}
