/*
 * Typed NorDataList of User records that is constructed empty or from an existing collection.
 */
package ixmeren.workzonedata;

import java.util.Collection;

import ixmeren.data.NorDataList;

/**
 * <p><b>UserList</b> 用户信息类列表，工作区的用户基本信息，相应的配置为 工作区配置的用户表，可配置字段结构。</p><br>
 */
public class UserList extends NorDataList<User>
{
    public UserList()
    {
    }

    public UserList(Collection<User> c)
    {
        super(c);
    }
}
