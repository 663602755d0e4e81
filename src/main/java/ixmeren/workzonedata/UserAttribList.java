/*
 * Typed NorDataList of UserAttrib that is constructed empty or from an existing collection.
 */
package ixmeren.workzonedata;

import java.util.Collection;

import ixmeren.data.NorDataList;

/**
 * <p><b>UserAttribList</b> 用户属性类列表，工作区的用户属性信息，相应的配置为 工作区配置的用户属性表，可配置字段结构。</p><br>
 */
public class UserAttribList extends NorDataList<UserAttrib>
{
    public UserAttribList()
    {
    }

    public UserAttribList(Collection<UserAttrib> c)
    {
        super(c);
    }
}
