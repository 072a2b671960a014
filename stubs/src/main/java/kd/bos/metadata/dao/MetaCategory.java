package kd.bos.metadata.dao;

/**
 * Stand-in for the kd.bos platform: kinds of design-time metadata.
 */
public enum MetaCategory {
    Form, Entity
}
