package kd.bos.entity.property;

import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;

/**
 * Stand-in for the kd.bos platform: a decimal field with its "scale" (2 when not set).
 */
public class DecimalProp extends DynamicProperty {

    public int getScale() {
        return ((Number) settings.getOrDefault("scale", 2)).intValue();
    }
}
