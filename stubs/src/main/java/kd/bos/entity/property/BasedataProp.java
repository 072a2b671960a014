package kd.bos.entity.property;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;

/**
 * Stand-in for the kd.bos platform: a basedata field, shown by the basedata's name.
 */
public class BasedataProp extends DynamicProperty {

    public String getDisplayValue(Object value) {
        return value instanceof DynamicObject ? ((DynamicObject) value).getString("name") : null;
    }
}
