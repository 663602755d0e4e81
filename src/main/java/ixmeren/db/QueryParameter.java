/*
 * Collects query conditions and sort items as plain serializable beans; each add method builds one
 * Condition of kind Value, Enum or Range and appends it, and addOrderBy appends sort items in call
 * order.
 */
package ixmeren.db;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 查询条件基类：保存查询条件（名称、类型、值）与排序项，以 JSON 属性传递
 */
public class QueryParameter implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 一个查询条件；kind 为 Value（等于）、Enum（其中之一）或 Range（介于两值之间）
	 */
	public static class Condition implements Serializable {
		private static final long serialVersionUID = 1L;
		private String name;
		private String kind;
		private List<Object> values;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getKind() {
			return kind;
		}

		public void setKind(String kind) {
			this.kind = kind;
		}

		public List<Object> getValues() {
			return values;
		}

		public void setValues(List<Object> values) {
			this.values = values;
		}
	}

	/**
	 * 一个排序项
	 */
	public static class OrderBy implements Serializable {
		private static final long serialVersionUID = 1L;
		private String name;
		private boolean asc;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public boolean isAsc() {
			return asc;
		}

		public void setAsc(boolean asc) {
			this.asc = asc;
		}
	}

	private List<Condition> conditions = new ArrayList<>();
	private List<OrderBy> orderBys = new ArrayList<>();

	public List<Condition> getConditions() {
		return conditions;
	}

	public void setConditions(List<Condition> conditions) {
		this.conditions = conditions;
	}

	public List<OrderBy> getOrderBys() {
		return orderBys;
	}

	public void setOrderBys(List<OrderBy> orderBys) {
		this.orderBys = orderBys;
	}

	private void addCondition(String name, String kind, Object... values) {
		Condition condition = new Condition();
		condition.setName(name);
		condition.setKind(kind);
		// The varargs are copied into a growable ArrayList because Arrays.asList is fixed-size; a
		// call with no values gives an empty list.
		condition.setValues(new ArrayList<>(Arrays.asList(values)));
		conditions.add(condition);
	}

	/**
	 * 等于条件；值为 null 时不加条件
	 */
	public void addParameter(String name, String value) {
		// A null text is skipped, so this overload never adds a condition with a null value; the
		// int overload always adds one.
		if (value != null) {
			addCondition(name, "Value", value);
		}
	}

	public void addParameter(String name, int value) {
		addCondition(name, "Value", value);
	}

	/**
	 * 取值为其中之一
	 */
	public void addParameterByEnum(String name, String... values) {
		// The cast passes the String array as the varargs array itself; without it the whole array
		// would become a single value.
		addCondition(name, "Enum", (Object[]) values);
	}

	public void addParameterByEnum(String name, int... values) {
		// Each int is boxed, so the list holds Integers, e.g. (1, 3) gives values [1, 3].
		addCondition(name, "Enum", Arrays.stream(values).boxed().toArray());
	}

	/**
	 * 取值介于 low 与 high 之间
	 */
	public void addParameterByRange(String name, int low, int high) {
		// Stored in the given order, e.g. (18, 30) gives values [18, 30].
		addCondition(name, "Range", low, high);
	}

	/**
	 * 追加一个排序项
	 */
	public void addOrderBy(String name, boolean isAsc) {
		OrderBy orderBy = new OrderBy();
		orderBy.setName(name);
		orderBy.setAsc(isAsc);
		orderBys.add(orderBy);
	}
}
