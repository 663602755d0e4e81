/*
 * Extends User with a rights string and a caller-typed extra parameter of type T, adding plain
 * accessors only.
 */
package ixmeren.workzonedata;

/**
 * <p><b>UserEx</b> 带扩展的 用户信息类，工作区的用户基本信息，相应的配置为 工作区配置的用户表，可配置字段结构。</p><br>
 */
public class UserEx<T> extends User
{

    private String rights; //权限
    /**
     * User.clear and User.assignFrom are not overridden here, so rights and exParam are neither
     * reset nor copied by them.
     */
    private T exParam;// 扩展参数

    public String getRights()
    {
        return rights;
    }

    public void setRights(String rights)
    {
        this.rights = rights;
    }

    public T getExParam()
    {
        return exParam;
    }

    public void setExParam(T value)
    {
        this.exParam = value;
    }

}
