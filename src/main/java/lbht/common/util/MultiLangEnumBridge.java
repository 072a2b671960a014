/*
 * Keeps a text together with its resource ID and system type. It looks the text up through
 * ResManager.loadKDString on every call, not once at construction.
 */
package lbht.common.util;

import kd.bos.dataentity.resource.ResManager;

/**
 * 多语言枚举文本：保存文本、资源ID及系统类型，按需加载当前语言的文本
 */
public class MultiLangEnumBridge {

    private String description;
    private String resourceID;
    private String systemType;

    public MultiLangEnumBridge(String description, String resourceID, String systemType) {
        this.description = description;
        this.resourceID = resourceID;
        this.systemType = systemType;
    }

    public String loadKDString() {
        return ResManager.loadKDString(description, resourceID, systemType);
    }
}
