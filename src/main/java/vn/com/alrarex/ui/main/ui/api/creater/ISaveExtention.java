/*
 * Extension contract for the creator window. The extension is handed the entity that was just
 * stored, saves its own part, resets for the next entry, and exposes its tables and its lookup.
 */
package vn.com.alrarex.ui.main.ui.api.creater;

import java.util.List;

import javax.swing.JTable;

import org.openide.util.Lookup;

import vn.com.alrarex.pilot.identity.entitiy.api.IEntity;

/**
 * Saves its own part of an entity that the creator window has just stored.
 */
public interface ISaveExtention {

    void setEntity(IEntity entity);

    IEntity save();

    void reset();

    List<JTable> getTables();

    Lookup getLookup();
}
