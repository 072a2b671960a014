package kd.bos.servicehelper;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.orm.ORM;
import kd.bos.orm.query.QFilter;

/**
 * Stand-in for the kd.bos platform: flat query rows. A field is "name" or "entry.name", each with
 * an optional alias; a field through an entry gives one row per entry row.
 */
public class QueryServiceHelper {

    public static DynamicObjectCollection query(String entityName, String fields, QFilter[] filters) {
        return query(entityName, fields, filters, null);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static DynamicObjectCollection query(String entityName, String fields, QFilter[] filters, String orderBy) {
        List<DynamicObject> found = ORM.select(entityName, filters);
        if (orderBy != null && !orderBy.trim().isEmpty()) {
            // The trimmed orderBy is read as one property, ascending with nulls first; the
            // platform's query also takes "desc" and several comma-separated fields, which this
            // stub does not parse.
            found.sort(Comparator.comparing(o -> (Comparable) o.get(orderBy.trim()),
                    Comparator.nullsFirst(Comparator.naturalOrder())));
        }
        String[] items = fields.split(",");
        String[][] parsed = new String[items.length][];
        String entry = null;
        for (int i = 0; i < items.length; i++) {
            parsed[i] = items[i].trim().split("\\s+");
            String path = parsed[i][0];
            // Any dotted path is taken as entry.field, using only the last prefix; the platform
            // also follows dotted paths through basedata references, which this stub does not.
            entry = path.contains(".") ? path.substring(0, path.indexOf('.')) : entry;
        }
        DynamicObjectType rowType = new DynamicObjectType(entityName);
        DynamicObjectCollection rows = new DynamicObjectCollection(rowType, null);
        for (DynamicObject obj : found) {
            List<DynamicObject> entryRows = entry == null ? null : obj.getDynamicObjectCollection(entry);
            for (DynamicObject entryRow : entryRows == null || entryRows.isEmpty()
                    ? Collections.<DynamicObject>singletonList(null) : entryRows) {
                DynamicObject row = new DynamicObject(rowType);
                for (String[] parts : parsed) {
                    String path = parts[0];
                    int dot = path.indexOf('.');
                    Object value = dot < 0 ? obj.get(path) : entryRow == null ? null : entryRow.get(path.substring(dot + 1));
                    row.set(parts.length > 1 ? parts[1] : path, value);
                }
                rows.add(row);
            }
        }
        return rows;
    }

    public static boolean exists(String entityName, QFilter[] filters) {
        return !ORM.select(entityName, filters).isEmpty();
    }
}
