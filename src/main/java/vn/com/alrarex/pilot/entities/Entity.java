/*
 * Base class of the stored records. It holds the generated id, which AccessData sets after an
 * insert or a read.
 */
package vn.com.alrarex.pilot.entities;

import vn.com.alrarex.pilot.identity.entitiy.api.IEntity;

/**
 * A record of the table named after its class; its own fields are the table's columns.
 */
public abstract class Entity implements IEntity {

    private int id;

    @Override
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Returns an accessor for the runtime subclass, so
     * operation.getAccessDataOfEntity().insert(operation) writes to that subclass's table.
     */
    public AccessData<? extends Entity> getAccessDataOfEntity() {
        return new AccessData<>(getClass());
    }
}
