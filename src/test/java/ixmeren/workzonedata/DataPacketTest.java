package ixmeren.workzonedata;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.thoughtworks.xstream.XStreamException;

import ixmeren.account.IdCard;
import ixmeren.core.PsCoreRuntimeException;
import ixmeren.data.StringList;
import ixmeren.db.QueryParameter;
import ixmeren.utils.SysUtils;

class DataPacketTest {

    private static Dept dept(String name, Dept... childs) {
        Dept dept = new Dept();
        dept.setDeptName(name);
        if (childs.length > 0) dept.setChilds(new DeptList(Arrays.asList(childs)));
        return dept;
    }

    @Test
    void jsonTextReadsBackIntoSameTypes() {
        User user = new User();
        user.setLoginId("u1");
        user.setStatus(3);
        LimitsRec limits = new LimitsRec();
        limits.setIP(new StringList());
        limits.getIP().addAll(List.of("a", "b"));
        user.setLimits(limits);
        UserList list = new UserList(List.of(user));

        String json = list.getJsonText();
        assertTrue(json.startsWith("{\"_Items\":[{\"loginId\":\"u1\""), json);
        // the IP list travels as the Base64 of its CRLF-joined lines
        assertTrue(json.contains("\"ip\":\"YQ0KYg==\""), json);
        assertFalse(json.contains("jsonText"), json);

        UserList back = (UserList) SysUtils.fromJson(json, UserList.class);
        User first = back.getItems().get(0);
        assertEquals("u1", first.getLoginId());
        assertEquals(3, first.getStatus());
        assertEquals(List.of("a", "b"), first.getLimits().getIP());
        assertEquals(json, back.getJsonText());
    }

    @Test
    void assignFromCopiesIntoNewChildListsAndClearResets() {
        Dept source = dept("root", dept("a", dept("a1")), dept("b"));
        Dept copy = new Dept();
        copy.assignFrom(source);
        assertNotSame(source.getChilds(), copy.getChilds());
        assertEquals(2, copy.getChilds().getItems().size());
        assertSame(source.getChilds().getItems().get(0), copy.getChilds().getItems().get(0));

        copy.assignFrom(new Role());
        assertNull(copy.getDeptName());
        assertNull(copy.getChilds());

        DeptList list = new DeptList(List.of(dept("x")));
        list.clear();
        assertTrue(list.getItems().isEmpty());

        Role role = new Role();
        role.setRoleName("r");
        role.setChilds(new RoleList(List.of(new Role())));
        Role roleCopy = new Role();
        roleCopy.assignFrom(role);
        assertEquals("r", roleCopy.getRoleName());
        assertEquals(1, roleCopy.getChilds().getItems().size());

        // LoginUser does not clear first: a source without a login time keeps the current one
        LoginUser login = new LoginUser();
        login.clear();
        assertEquals(new Date(0), login.getLoginTime());
        Date time = new Date(1000);
        login.setLoginTime(time);
        LoginUser other = new LoginUser();
        other.setLoginId("l");
        login.assignFrom(other);
        assertEquals("l", login.getLoginId());
        assertSame(time, login.getLoginTime());

        // an IdCard takes the source's missing photo and date, not its own old ones
        IdCard card = new IdCard();
        card.setphoto(new byte[] {1});
        card.setregDate(new Date(1000));
        card.assignFrom(new IdCard());
        assertNull(card.getphoto());
        assertNull(card.getregDate());
    }

    @Test
    void userParameterRoundTripsThroughXmlAndRefusesOtherTypes() {
        User user = new User();
        user.synToParameter();
        assertEquals("", user.getParameter());

        UserExParameter param = new UserExParameter();
        param.setOrgCode("ORG1");
        param.setOpenID("open");
        user.setUserParam(param);
        user.synToParameter();
        assertTrue(user.getParameter().contains("<orgCode>ORG1</orgCode>"), user.getParameter());
        user.setUserParam(null);
        user.synToUserParam();
        assertEquals("ORG1", user.getUserParam().getOrgCode());
        assertEquals("open", user.getUserParam().getOpenID());

        user.setParameter("<java.util.Date>2024-01-01 00:00:00.0 UTC</java.util.Date>");
        assertThrows(XStreamException.class, user::synToUserParam);
        assertNull(user.getUserParam());
    }

    @Test
    void statusBitsSetAndClearSingleBits() {
        User user = new User();
        user.setStatusBit(EUserStatusBit.UST_DISACCOUNT, true);
        user.setStatusBit(EUserStatusBit.UST_SYSUSER, true);
        assertEquals(8 | 1 << 16, user.getStatus());
        assertTrue(user.getStatusBit(EUserStatusBit.UST_SYSUSER));
        user.setStatusBit(EUserStatusBit.UST_DISACCOUNT, false);
        assertFalse(user.getStatusBit(EUserStatusBit.UST_DISACCOUNT));
        assertEquals(1 << 16, user.getStatus());
    }

    @Test
    void enumValueOfRefusesNumbersOutOfRange() {
        assertEquals(EUserSigns.用户管理员, EUserSigns.valueOf(38));
        assertThrows(PsCoreRuntimeException.class, () -> EUserSigns.valueOf(39));
        assertEquals(EUserTypes.系统管理员, EUserTypes.valueOf(99));
        assertThrows(PsCoreRuntimeException.class, () -> EUserTypes.valueOf(10));
    }

    @Test
    void fixedRolesMatchIgnoringCase() {
        Role role = new Role();
        assertFalse(role.isFixedRole());
        role.setRoleName("Administrators");
        assertTrue(role.isFixedRole());
        role.setRoleName("USERS");
        assertTrue(role.isFixedRole());
        role.setRoleName("operators");
        assertFalse(role.isFixedRole());
    }

    @Test
    void queryParaKeepsConditionsThroughJson() {
        UserAttrib data = new UserAttrib();
        data.setLoginId("u1");
        data.setDept("d1");
        UserAttribQueryPara para = new UserAttribQueryPara(data, UserAttribQueryPara.OrderAttr_Dept, false);
        para.setParamByTags_Range(1, 5);
        para.setParamByMob1_Enum("138", "139");
        para.setParamByTags_Enum(1, 2);
        para.setParamByTagsIncZero(0);

        UserAttribQueryPara back = (UserAttribQueryPara) SysUtils.fromJson(SysUtils.toJson(para), UserAttribQueryPara.class);
        // null text fields and zero tags add no condition
        List<QueryParameter.Condition> conditions = back.getConditions();
        assertEquals(List.of("LoginId", "Dept", "Tags", "Mob1", "Tags", "Tags"), conditions.stream().map(QueryParameter.Condition::getName).toList());
        assertEquals(List.of("Value", "Value", "Range", "Enum", "Enum", "Value"), conditions.stream().map(QueryParameter.Condition::getKind).toList());
        assertEquals(List.of(1, 5), conditions.get(2).getValues());
        assertEquals(List.of("138", "139"), conditions.get(3).getValues());
        assertEquals(List.of(0), conditions.get(5).getValues());
        assertEquals("Dept", back.getOrderBys().get(0).getName());
        assertFalse(back.getOrderBys().get(0).isAsc());
    }
}
