package kd.bos.entity;

import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;

/**
 * Stand-in for the kd.bos platform: the row type of an entry, named after the entry.
 */
public class EntryType extends DynamicObjectType {

    public EntryType(String name) {
        super(name);
    }
}
