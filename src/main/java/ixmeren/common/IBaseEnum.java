/*
 * Contract for enums that expose an integer code through getValue.
 */
package ixmeren.common;

/**
 * 枚举接口
 */
public interface IBaseEnum {
	int getValue();
}
