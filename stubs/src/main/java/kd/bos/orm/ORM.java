package kd.bos.orm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.orm.query.QFilter;

/**
 * Stand-in for the kd.bos platform: the database, in memory. Objects are kept per entity by id
 * as copies, and every id comes from one increasing sequence.
 */
public class ORM {
    private static final Map<String, Map<String, DynamicObject>> STORE = new HashMap<>();
    /**
     * Ids come from this process-local counter, so they begin again after 100000 on each run. The
     * platform's ORM, backed by its database, does not hand out the same ids again after a
     * restart.
     */
    private static long lastId = 100000L;

    public static ORM create() {
        return new ORM();
    }

    public DynamicObjectType getDataEntityType(String entityName) {
        return EntityMetadataCache.getDataEntityType(entityName);
    }

    public long genLongId(String entityName) {
        return genLongIds(entityName, 1)[0];
    }

    public long[] genLongIds(String entityName, int count) {
        long[] ids = new long[count];
        synchronized (ORM.class) {
            for (int i = 0; i < count; i++) {
                ids[i] = ++lastId;
            }
        }
        return ids;
    }

    /** Stores a copy of the object; it and its entry rows get an id when theirs is empty. */
    public static synchronized void store(DynamicObject obj) {
        giveIds(obj);
        STORE.computeIfAbsent(obj.getDynamicObjectType().getName(), k -> new LinkedHashMap<>())
                .put(obj.getPkValue().toString(), copy(obj));
    }

    /** Copies of the stored objects of the entity that pass every filter, in saving order. */
    public static synchronized List<DynamicObject> select(String entityName, QFilter[] filters) {
        List<DynamicObject> found = new ArrayList<>();
        for (DynamicObject obj : STORE.getOrDefault(entityName, new HashMap<>()).values()) {
            boolean match = true;
            for (QFilter filter : filters == null ? new QFilter[0] : filters) {
                match = match && filter.test(obj);
            }
            if (match) {
                found.add(copy(obj));
            }
        }
        return found;
    }

    private static void giveIds(DynamicObject obj) {
        if (StringUtils.isBlank(obj.getPkValue())) {
            obj.set("id", create().genLongId(null));
        }
        for (String name : obj.getPropertyNames()) {
            if (obj.get(name) instanceof DynamicObjectCollection) {
                ((DynamicObjectCollection) obj.get(name)).forEach(ORM::giveIds);
            }
        }
    }

    private static DynamicObject copy(DynamicObject src) {
        DynamicObject copy = new DynamicObject(src.getDynamicObjectType());
        for (String name : src.getPropertyNames()) {
            Object value = src.get(name);
            if (value instanceof DynamicObjectCollection) {
                DynamicObjectCollection rows = new DynamicObjectCollection(
                        ((DynamicObjectCollection) value).getDynamicObjectType(), copy);
                ((DynamicObjectCollection) value).forEach(row -> rows.add(copy(row)));
                value = rows;
            } else if (value instanceof DynamicObject) {
                value = copy((DynamicObject) value);
            }
            copy.set(name, value);
        }
        return copy;
    }
}
