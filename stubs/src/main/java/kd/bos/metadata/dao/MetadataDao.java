package kd.bos.metadata.dao;

import java.util.Collections;
import java.util.Map;

import kd.bos.entity.EntityMetadataCache;
import kd.bos.metadata.entity.EntityMetadata;
import kd.bos.metadata.form.FormMetadata;

/**
 * Stand-in for the kd.bos platform: design-time metadata, read from the same metadata/&lt;number&gt;.json
 * files as the run-time types; a form's id and its entity's id are its number.
 */
public class MetadataDao {

    public static String getIdByNumber(String number, MetaCategory category) {
        return EntityMetadataCache.getMetadata(number) == null ? null : number;
    }

    @SuppressWarnings("unchecked")
    public static Object readMeta(String id, MetaCategory category) {
        Map<String, Object> meta = EntityMetadataCache.getMetadata(id);
        if (category == MetaCategory.Form) {
            return new FormMetadata(id, (Map<String, Object>) meta.getOrDefault("controls", Collections.emptyMap()));
        }
        return new EntityMetadata(id, meta);
    }
}
