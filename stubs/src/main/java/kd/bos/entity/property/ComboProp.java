package kd.bos.entity.property;

import java.util.Map;

import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;

/**
 * Stand-in for the kd.bos platform: a combo field; "items" maps each value to its name.
 */
public class ComboProp extends DynamicProperty {

    @SuppressWarnings("unchecked")
    public String getItemByName(String value) {
        return ((Map<String, String>) settings.get("items")).get(value);
    }
}
