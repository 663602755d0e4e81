/*
 * Published codec contract with an Encode and a matching Decode method for strings, BigDecimal
 * values and doubles. A double has two encoded forms: EncodeDoubleString gives a String, read back
 * by DecodeDoubleString, and EncodeDoubleInt gives a long, read back by DecodeDoubleInt.
 */
package ixmeren.service;

/**
* @title 编码解码器
*/
@PublishName(value="EndeCodeSvr")
public interface IEndeCodeSvr {
    @PublishMethod
    java.lang.String EncodeString(java.lang.String str);

    @PublishMethod
    java.lang.String EncodeDoubleString(double value);

    @PublishMethod
    long EncodeDoubleInt(double value);

    @PublishMethod
    java.lang.String EncodeDecimal(java.math.BigDecimal value);

    @PublishMethod
    java.lang.String DecodeString(java.lang.String encodeStr);

    @PublishMethod
    double DecodeDoubleString(java.lang.String encodeStr);

    @PublishMethod
    double DecodeDoubleInt(long encodeInt);

    @PublishMethod
    java.math.BigDecimal DecodeDecimal(java.lang.String encodeStr);

}
