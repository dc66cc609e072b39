/*
 * A stored record known by its generated id.
 */
package vn.com.alrarex.pilot.identity.entitiy.api;

/**
 * A stored record, known by its generated id.
 */
public interface IEntity {

    int getId();
}
