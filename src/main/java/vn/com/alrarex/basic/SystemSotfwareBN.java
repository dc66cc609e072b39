/*
 * Registers the ISystemSotfwareBN service, which reads every SystemSoftware record through
 * AccessData.
 */
package vn.com.alrarex.basic;

import java.util.List;

import org.openide.util.lookup.ServiceProvider;

import vn.com.alrarex.basic.api.ISystemSotfwareBN;
import vn.com.alrarex.pilot.entities.AccessData;
import vn.com.alrarex.pilot.entities.system.SystemSoftware;

@ServiceProvider(service = ISystemSotfwareBN.class)
public class SystemSotfwareBN implements ISystemSotfwareBN {

    @Override
    public List<SystemSoftware> selectAll() {
        // The records come back ordered by id, so the first element is the lowest id.
        return new AccessData<>(SystemSoftware.class).selectAll();
    }
}
