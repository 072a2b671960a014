package kd.bos.entity;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import com.fasterxml.jackson.databind.ObjectMapper;

import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.entity.property.AmountProp;
import kd.bos.entity.property.BasedataProp;
import kd.bos.entity.property.BooleanProp;
import kd.bos.entity.property.ComboProp;
import kd.bos.entity.property.DateProp;
import kd.bos.entity.property.DateTimeProp;
import kd.bos.entity.property.DecimalProp;
import kd.bos.entity.property.EntryProp;
import kd.bos.entity.property.MulBasedataProp;
import kd.bos.entity.property.MuliLangTextProp;

/**
 * Stand-in for the kd.bos platform: entity types built from metadata/&lt;name&gt;.json on the class
 * path; a name without a file gives a plain type with no declared fields.
 */
public class EntityMetadataCache {
    private static final Map<String, MainEntityType> TYPES = new HashMap<>();

    public static synchronized MainEntityType getDataEntityType(String name) {
        MainEntityType type = TYPES.get(name);
        if (type == null) {
            Map<String, Object> meta = getMetadata(name);
            type = meta != null && Boolean.TRUE.equals(meta.get("bill")) ? new BillEntityType(name) : new MainEntityType(name);
            if (meta != null) {
                addFields(type, meta);
            }
            TYPES.put(name, type);
        }
        return type;
    }

    /** The metadata file of a form or entity as maps, or null when it has none. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> getMetadata(String name) {
        try (InputStream in = EntityMetadataCache.class.getResourceAsStream("/metadata/" + name + ".json")) {
            return in == null ? null : new ObjectMapper().readValue(in, Map.class);
        } catch (IOException e) {
            throw new IllegalStateException("metadata/" + name + ".json", e);
        }
    }

    @SuppressWarnings("unchecked")
    private static void addFields(DynamicObjectType type, Map<String, Object> node) {
        Map<String, Object> fields = (Map<String, Object>) node.getOrDefault("fields", Collections.emptyMap());
        for (Map.Entry<String, Object> field : fields.entrySet()) {
            Map<String, Object> settings = field.getValue() instanceof Map ? (Map<String, Object>) field.getValue()
                    : Collections.singletonMap("type", field.getValue());
            DynamicProperty property = newProperty((String) settings.get("type"));
            property.init(type, field.getKey(), settings);
            type.getFields().put(field.getKey(), property);
        }
        Map<String, Object> entries = (Map<String, Object>) node.getOrDefault("entries", Collections.emptyMap());
        for (Map.Entry<String, Object> entry : entries.entrySet()) {
            EntryType entryType = new EntryType(entry.getKey());
            addFields(entryType, (Map<String, Object>) entry.getValue());
            EntryProp property = new EntryProp(entryType);
            property.init(type, entry.getKey(), (Map<String, Object>) entry.getValue());
            type.getFields().put(entry.getKey(), property);
        }
    }

    private static DynamicProperty newProperty(String kind) {
        switch (kind == null ? "text" : kind) {
            case "boolean": return new BooleanProp();
            case "amount": return new AmountProp();
            case "decimal": return new DecimalProp();
            case "combo": return new ComboProp();
            case "date": return new DateProp();
            case "datetime": return new DateTimeProp();
            case "basedata": return new BasedataProp();
            case "mulbasedata": return new MulBasedataProp();
            case "multilang": return new MuliLangTextProp();
            default: return new DynamicProperty();
        }
    }
}
