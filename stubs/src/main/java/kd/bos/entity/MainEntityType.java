package kd.bos.entity;

import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.entity.property.EntryProp;

/**
 * Stand-in for the kd.bos platform: the type of a form's or bill's header.
 */
public class MainEntityType extends DynamicObjectType {

    public MainEntityType(String name) {
        super(name);
    }

    /** Searches the header, then the entries and their sub-entries. */
    public IDataEntityProperty findProperty(String name) {
        return find(this, name);
    }

    private static IDataEntityProperty find(DynamicObjectType type, String name) {
        IDataEntityProperty found = type.getFields().get(name);
        for (IDataEntityProperty p : type.getFields().values()) {
            if (found == null && p instanceof EntryProp) {
                found = find(((EntryProp) p).getDynamicCollectionItemPropertyType(), name);
            }
        }
        return found;
    }
}
