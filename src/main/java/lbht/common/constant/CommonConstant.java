/*
 * String keys for the standard fields shared by platform entities, such as id, bill number,
 * status, creator, auditor and organization, held as compile-time String constants that the
 * compiler copies into every class that uses them, so changing a value needs those classes
 * recompiled.
 */
package lbht.common.constant;

/**
 * Values are plain literals with no prefix; CounterpartConstant declares its own AUDITDATE and ORG
 * with different values, so using both classes' members by simple name through static imports is
 * ambiguous.
 */
public class CommonConstant {

	/**
	 * id
	 */
	public static final String ID = "id";
	/**
	 * 单据编号
	 */
	public static final String BILLNO = "billno";
	/**
	 * 编码
	 */
	public static final String NUMBER = "number";
	/**
	 * 单据状态
	 */
	public static final String BILLSTATUS = "billstatus";
	/**
	 * 数据状态
	 */
	public static final String STATUS = "status";
	/**
	 * 创建人
	 */
	public static final String CREATOR = "creator";
	/**
	 * 修改人
	 */
	public static final String MODIFIER = "modifier";
	/**
	 * 审核人
	 */
	public static final String AUDITOR = "auditor";
	/**
	 * 审核日期
	 */
	public static final String AUDITDATE = "auditdate";
	/**
	 * 最后修改时间
	 */
	public static final String MODIFYTIME = "modifytime";
	/**
	 * 创建时间
	 */
	public static final String CREATETIME = "createtime";
	/**
	 * 组织
	 */
	public static final String ORG = "org";
	/**
	 * 使用组织
	 */
	public static final String USEORG = "useorg";
	/**
	 * 主版本
	 */
	public static final String MASTERID = "masterid";
	/**
	 * 管控策略
	 */
	public static final String CTRLSTRATEGY = "ctrlstrategy";
	/**
	 * 来源数据
	 */
	public static final String SOURCEDATA = "sourcedata";
	/**
	 * 起始位
	 */
	public static final String BITINDEX = "bitindex";
	/**
	 * 截取位
	 */
	public static final String SRCINDEX = "srcindex";
	/**
	 * 页签控件
	 */
	public static final String TB_MAIN = "tbmain";
	/**
	 * Public and empty, holding no state; every member is static.
	 */
	public CommonConstant() {

	}
}
