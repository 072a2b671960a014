/*
 * Holds constants that each pair a string value with a multilingual label bridge. Some values are
 * field type codes from "1" to "8" plus "100", and the rest are contract-related field name keys.
 * getEnumByValue maps a stored value back to its constant, and getName produces the label through
 * the bridge.
 */
package lbht.common.util;

import kd.bos.dataentity.utils.StringUtils;

/**
 * 字段类型及字段名称常量
 */
public enum TKFieldEnum {
    TEXT("1", new MultiLangEnumBridge("文本", "FieldTypeEnum_0", "tksw-basci-common")),
    COMBO("2", new MultiLangEnumBridge("下拉列表", "FieldTypeEnum_1", "tksw-basci-common")),
    DATE("3", new MultiLangEnumBridge("日期", "FieldTypeEnum_2", "tksw-basci-common")),
    DATETIME("4", new MultiLangEnumBridge("时间", "FieldTypeEnum_3", "tksw-basci-common")),
    AMOUNT("5", new MultiLangEnumBridge("金额", "FieldTypeEnum_4", "tksw-basci-common")),
    BASEDATA("6", new MultiLangEnumBridge("基础资料", "FieldTypeEnum_5", "tksw-basci-common")),
    ENTRY("7", new MultiLangEnumBridge("分录", "FieldTypeEnum_6", "tksw-basci-common")),
    OTHER("8", new MultiLangEnumBridge("其他", "FieldTypeEnum_7", "tksw-basci-common")),
    MANUAL("100", new MultiLangEnumBridge("手工书签", "FieldTypeEnum_8", "tksw-basci-common")),
    CONTTEMPID("conttempid", new MultiLangEnumBridge("合同模板ID", "FieldNameEnum_1", "tksw-basci-common")),
    CONTRACTID("contractid", new MultiLangEnumBridge("合同表单ID", "FieldNameEnum_2", "tksw-basci-common")),
    CONTDOCURL("contdocurl", new MultiLangEnumBridge("合同正文URL", "FieldNameEnum_3", "tksw-basci-common")),
    CONTDOCNAME("contdocname", new MultiLangEnumBridge("合同正文名称", "FieldNameEnum_4", "tksw-basci-common")),
    CONTDOCBILLFORMID("contdocbillformid", new MultiLangEnumBridge("表单标识", "FieldNameEnum_5", "tksw-basci-common")),
    ;

    private String value;
    private MultiLangEnumBridge bridge;

    TKFieldEnum(String value, MultiLangEnumBridge bridge) {
        this.value = value;
        this.bridge = bridge;
    }

    public String getValue() {
        return value;
    }

    /**
     * The label is not cached in the constant; it is loaded from the bridge on every call.
     */
    public String getName() {
        return bridge.loadKDString();
    }

    /**
     * Compares value.toString() with each constant's value in declaration order and returns the
     * first match, so an Integer 5 becomes "5" and yields AMOUNT. A null input, or an unknown
     * value such as "9", gives null.
     */
    public static TKFieldEnum getEnumByValue(Object value) {
        if (value == null) {
            return null;
        }
        for (TKFieldEnum type : TKFieldEnum.values()) {
            if (StringUtils.equals(value.toString(), type.getValue())) {
                return type;
            }
        }
        return null;
    }



}
