package kd.bos.mvc.form;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.datamodel.IDataModel;

/**
 * Stand-in for the kd.bos platform: the data model of an open form. A value with a row goes to the
 * entry that the metadata says holds the field; a text field keeps its value as text.
 */
public class FormModel implements IDataModel {
    private final DynamicObject data;
    private final Map<String, Integer> currentRows = new HashMap<>();

    FormModel(DynamicObject data) {
        this.data = data;
    }

    private IDataEntityProperty property(String key) {
        return ((MainEntityType) data.getDataEntityType()).findProperty(key);
    }

    private DynamicObject row(String key, int row) {
        return getEntryEntity(((DynamicObjectType) property(key).getParent()).getName()).get(row);
    }

    private Object convert(String key, Object value) {
        IDataEntityProperty p = property(key);
        return value != null && p != null && p.getClass() == DynamicProperty.class ? value.toString() : value;
    }

    @Override
    public Object getValue(String key) {
        return data.get(key);
    }

    @Override
    public Object getValue(String key, int row) {
        return row(key, row).get(key);
    }

    @Override
    public void setValue(String key, Object value) {
        // In this stub no plug-in is told of the change, unlike the platform, where changing a
        // model value fires the property-changed event.
        data.set(key, convert(key, value));
    }

    @Override
    public void setValue(String key, Object value, int row) {
        row(key, row).set(key, convert(key, value));
    }

    @Override
    public DynamicObject getDataEntity() {
        return data;
    }

    @Override
    public DynamicObjectCollection getEntryEntity(String entryKey) {
        return data.getDynamicObjectCollection(entryKey);
    }

    @Override
    public int getEntryCurrentRowIndex(String entryKey) {
        return currentRows.getOrDefault(entryKey, 0);
    }

    @Override
    public void setEntryCurrentRowIndex(String entryKey, int row) {
        currentRows.put(entryKey, row);
    }

    @Override
    public int insertEntryRow(String entryKey, int row) {
        DynamicObjectCollection rows = getEntryEntity(entryKey);
        rows.add(row, new DynamicObject(rows.getDynamicObjectType()));
        return row;
    }

    @Override
    public void deleteEntryRow(String entryKey, int row) {
        getEntryEntity(entryKey).remove(row);
    }

    /** The model's rows are the collection itself, so the cache is already up to date. */
    @Override
    public void updateEntryCache(DynamicObjectCollection rows) {
    }
}
