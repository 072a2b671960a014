package kd.bos.dataentity.metadata;

import kd.bos.dataentity.entity.LocaleString;

/**
 * Stand-in for the kd.bos platform: a property of an entity type.
 */
public interface IDataEntityProperty {

    IDataEntityType getParent();

    LocaleString getDisplayName();
}
