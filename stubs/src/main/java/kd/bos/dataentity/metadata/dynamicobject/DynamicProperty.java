package kd.bos.dataentity.metadata.dynamicobject;

import java.util.Map;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.IDataEntityType;

/**
 * Stand-in for the kd.bos platform: a plain (text) property; the typed properties extend it and
 * read their own settings from the field's entry in the metadata file.
 */
public class DynamicProperty implements IDataEntityProperty {
    private DynamicObjectType parent;
    private LocaleString displayName;
    protected Map<String, Object> settings;

    public void init(DynamicObjectType parent, String key, Map<String, Object> settings) {
        this.parent = parent;
        this.settings = settings;
        Object name = settings.get("name");
        this.displayName = new LocaleString(name == null ? key : name.toString());
    }

    @Override
    public IDataEntityType getParent() {
        return parent;
    }

    @Override
    public LocaleString getDisplayName() {
        return displayName;
    }
}
