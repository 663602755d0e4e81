/*
 * Carries the outcome of a conversion: a success flag plus the converted object, built only
 * through the two static factories because the constructor is private.
 */
package ixmeren.utils;

/**
 * 转换结果
 */
public final class ConvertResult {
    private boolean success;
    private Object result;
    private ConvertResult(){}

    /**
     * 创建一个成功转换对象
     */
    public static ConvertResult NewSuccess(Object result) {
        ConvertResult obj = new ConvertResult();
        obj.success = true;
        obj.result = result;
        return obj;
    }

    /**
     * 创建一个失败的转换对象
     */
    public static ConvertResult NewFail() {
        ConvertResult obj = new ConvertResult();
        obj.success = false;
        // result stays null on failure, so callers should check isSuccess before reading
        // getResult.
        return obj;
    }

    /**
     * 获取转换结果对象
     */
    public Object getResult() {
        return result;
    }

    /**
     * 获取是否转换成功
     */
    public boolean isSuccess() {
        return success;
    }
}
