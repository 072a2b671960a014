package kd.bos.dataentity.metadata;

/**
 * Stand-in for the kd.bos platform: an entity type.
 */
public interface IDataEntityType {
}
