package kd.bos.metadata.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kd.bos.metadata.entity.commonfield.AttachmentField;

/**
 * Stand-in for the kd.bos platform: an entity at design time, built from its metadata file.
 */
public class EntityMetadata {
    private final String key;
    private final List<Entity> entitys = new ArrayList<>();

    public EntityMetadata(String key, Map<String, Object> meta) {
        this.key = key;
        add(new Entity(key), meta);
    }

    @SuppressWarnings("unchecked")
    private void add(Entity entity, Map<String, Object> node) {
        entitys.add(entity);
        Map<String, Object> fields = (Map<String, Object>) node.getOrDefault("fields", Collections.emptyMap());
        fields.forEach((name, spec) -> entity.getItems().add("attachment".equals(spec)
                || spec instanceof Map && "attachment".equals(((Map<String, Object>) spec).get("type"))
                ? new AttachmentField(name) : new EntityItem(name)));
        Map<String, Object> entries = (Map<String, Object>) node.getOrDefault("entries", Collections.emptyMap());
        entries.forEach((name, sub) -> add(entity.getKey().equals(key) ? new Entity(name)
                : new SubEntryEntity(name, entity.getKey()), (Map<String, Object>) sub));
    }

    public String getKey() {
        return key;
    }

    public List<Entity> getEntitys() {
        return entitys;
    }

    public Entity getItemById(String id) {
        for (Entity entity : entitys) {
            if (entity.getKey().equals(id)) {
                return entity;
            }
        }
        return null;
    }
}
