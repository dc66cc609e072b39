/*
 * Looks up a stored Operation by its id for other modules, and is registered as the IOperationBN
 * service.
 */
package vn.com.alrarex.basic;

import org.openide.util.lookup.ServiceProvider;

import vn.com.alrarex.basic.api.IOperationBN;
import vn.com.alrarex.pilot.entities.AccessData;
import vn.com.alrarex.pilot.entities.Operation;
import vn.com.alrarex.pilot.identity.entitiy.api.IEntity;

@ServiceProvider(service = IOperationBN.class)
public class OperationBN implements IOperationBN {

    @Override
    public IEntity getById(int id) {
        // Returns null when no row has that id.
        return new AccessData<>(Operation.class).getById(id);
    }
}
