/*
 * Reads stored operations by id.
 */
package vn.com.alrarex.basic.api;

import vn.com.alrarex.pilot.identity.entitiy.api.IEntity;

/**
 * Reads stored operations.
 */
public interface IOperationBN {

    IEntity getById(int id);
}
