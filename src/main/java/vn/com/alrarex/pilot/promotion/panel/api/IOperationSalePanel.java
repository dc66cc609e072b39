/*
 * Stores the product lines of the current operation and returns an entity.
 */
package vn.com.alrarex.pilot.promotion.panel.api;

import vn.com.alrarex.pilot.identity.entitiy.api.IEntity;

/**
 * Stores the product lines of the current operation.
 */
public interface IOperationSalePanel {

    IEntity insertOperationDetail();
}
