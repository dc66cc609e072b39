/*
 * The promotion list window. Each time it opens or a creator's lookup changes its Promotion
 * instances, it rebuilds its table from the Promotion table in the database. It listens to every
 * IPromotionCreator found when the window is built, through one lookup result per creator.
 */
package vn.com.alrarex.pilot.promotion.viewer;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.util.Lookup;
import org.openide.windows.TopComponent;

import vn.com.alrarex.pilot.entities.AccessData;
import vn.com.alrarex.pilot.promotion.entity.Promotion;
import vn.com.alrarex.pilot.promotion.viewer.api.IPromotionCreator;

/**
 * The saved promotions, reloaded when the window opens and when a creator saves one.
 */
@TopComponent.Description(preferredID = "PromotionViewerTopComponent", persistenceType = TopComponent.PERSISTENCE_NEVER)
@TopComponent.Registration(mode = "editor", openAtStartup = false)
@ActionID(category = "Window", id = "vn.com.alrarex.pilot.promotion.viewer.PromotionViewerTopComponent")
@ActionReference(path = "Menu/Window", position = 30)
@TopComponent.OpenActionRegistration(displayName = "Danh sách khuyến mãi", preferredID = "PromotionViewerTopComponent")
public final class PromotionViewerTopComponent extends TopComponent {

    private final JTable table = new JTable();
    /**
     * Holds the results so they and their listeners stay reachable for the life of the window.
     */
    private final List<Lookup.Result<Promotion>> results = new ArrayList<>();

    public PromotionViewerTopComponent() {
        setName("Danh sách khuyến mãi");
        setLayout(new BorderLayout());
        add(new JScrollPane(table));
        for (IPromotionCreator creator : Lookup.getDefault().lookupAll(IPromotionCreator.class)) {
            Lookup.Result<Promotion> result = creator.getPromotionLookup().lookupResult(Promotion.class);
            result.addLookupListener(e -> reload());
            // Queries the result once, because a lookup result in the NetBeans platform fires
            // change events only after it has been queried.
            result.allInstances();
            results.add(result);
        }
    }

    @Override
    protected void componentOpened() {
        reload();
    }

    private void reload() {
        // Builds a new model with three columns on each reload, so the old rows are replaced, not
        // added to.
        DefaultTableModel model = new DefaultTableModel(new String[]{"Mã chương trình", "Tên chương trình", "Loại"}, 0);
        // Promotions come back in id order, so the newest saved one is the last row.
        for (Promotion promotion : new AccessData<>(Promotion.class).selectAll()) {
            model.addRow(new Object[]{promotion.getCode(), promotion.getName(), promotion.getPromotionType()});
        }
        table.setModel(model);
    }
}
