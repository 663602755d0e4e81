/*
 * Callback that listeners implement to receive an event's sender and arguments.
 */
package ixmeren.core;

import java.util.EventListener;

/**
 * 事件监听接口
 */
public interface IPsEventListener<EArgs extends EventArgs> extends EventListener {
	void doEvent(final Object sender, final EArgs eventArgs);
}
