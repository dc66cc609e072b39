/*
 * Lists the stored display settings records.
 */
package vn.com.alrarex.basic.api;

import java.util.List;

import vn.com.alrarex.pilot.entities.system.SystemSoftware;

/**
 * Reads the display settings records; the first one is in force.
 */
public interface ISystemSotfwareBN {

    List<SystemSoftware> selectAll();
}
