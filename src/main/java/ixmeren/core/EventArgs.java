package ixmeren.core;

/**
 * 事件参数基类
 */
public class EventArgs {
}
