package kd.bos.entity.property;

import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;

/**
 * Stand-in for the kd.bos platform: an amount field; "currency" names its currency field.
 */
public class AmountProp extends DynamicProperty {

    public String getControlPropName() {
        return (String) settings.get("currency");
    }
}
