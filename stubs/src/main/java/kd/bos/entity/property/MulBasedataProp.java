package kd.bos.entity.property;

import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;

/**
 * Stand-in for the kd.bos platform: a field property.
 */
public class MulBasedataProp extends DynamicProperty {
}
