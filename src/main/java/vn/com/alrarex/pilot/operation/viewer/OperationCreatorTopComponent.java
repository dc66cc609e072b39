/*
 * The operation creator window. Each time it opens, it lays out every IOperationExtCreater from
 * the default lookup as a tab, ordered by level number. Its save button first ends any cell edits
 * on every ISaveExtention and inserts a new Operation. It then hands that operation to each
 * extension to save, shows "Saved!", and resets the extensions. If the operation cannot be
 * inserted, no extension saves anything.
 */
package vn.com.alrarex.pilot.operation.viewer;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.util.Lookup;
import org.openide.windows.TopComponent;

import vn.com.alrarex.pilot.entities.Operation;
import vn.com.alrarex.pilot.operation.viewer.api.IOperationExtCreater;
import vn.com.alrarex.ui.main.ui.api.creater.ISaveExtention;

/**
 * Creates an operation: shows every operation extension in a tab and saves them all with a new
 * operation.
 */
@TopComponent.Description(preferredID = "OperationCreatorTopComponent", persistenceType = TopComponent.PERSISTENCE_NEVER)
@TopComponent.Registration(mode = "editor", openAtStartup = true)
@ActionID(category = "Window", id = "vn.com.alrarex.pilot.operation.viewer.OperationCreatorTopComponent")
@ActionReference(path = "Menu/Window", position = 10)
@TopComponent.OpenActionRegistration(displayName = "Tạo nghiệp vụ", preferredID = "OperationCreatorTopComponent")
public final class OperationCreatorTopComponent extends TopComponent {

    /**
     * Filled in componentOpened, not in the constructor.
     */
    private final JTabbedPane tabs = new JTabbedPane();

    public OperationCreatorTopComponent() {
        setName("Tạo nghiệp vụ");
        setLayout(new BorderLayout());
        add(tabs);
        JButton btnSave = new JButton("Lưu");
        // The button sits in the south slot of the BorderLayout, and the test finds it there.
        btnSave.addActionListener(e -> save());
        add(btnSave, BorderLayout.SOUTH);
    }

    /**
     * Lays the extensions out anew, so that each reloads its data.
     */
    @Override
    protected void componentOpened() {
        // Clears the old tabs first, so reopening the window does not add the same panels twice.
        tabs.removeAll();
        List<IOperationExtCreater> creaters = new ArrayList<>(Lookup.getDefault().lookupAll(IOperationExtCreater.class));
        // A lower level number gives an earlier tab. For example, levels 2.0 and 1.5 put the 1.5
        // panel first.
        creaters.sort(Comparator.comparingDouble(IOperationExtCreater::getLevelNumber));
        for (IOperationExtCreater creater : creaters) {
            // Each tab's title is the extension's toString.
            tabs.addTab(creater.toString(), creater.getOperationExtCreater());
        }
    }

    /**
     * Package-private and run on the event thread from the button.
     */
    void save() {
        Collection<? extends ISaveExtention> extentions = Lookup.getDefault().lookupAll(ISaveExtention.class);
        for (ISaveExtention extention : extentions) {
            for (JTable table : extention.getTables()) {
                // Ends open edits first, so the text still in an editor reaches the table before
                // the extensions read it.
                if (table.isEditing()) {
                    table.getCellEditor().stopCellEditing();
                }
            }
        }
        Operation operation = new Operation();
        // The Operation has no columns of its own, so the insert only obtains a new id. If the
        // insert fails, a message is shown and nothing else is saved.
        if (!operation.getAccessDataOfEntity().insert(operation)) {
            JOptionPane.showMessageDialog(this, "Không lưu được nghiệp vụ!");
            return;
        }
        for (ISaveExtention extention : extentions) {
            // Each extension receives the operation, which now carries its generated id, before
            // its save runs.
            extention.setEntity(operation);
            extention.save();
        }
        JOptionPane.showMessageDialog(this, "Saved!");
        // Resets run only after the modal "Saved!" dialog has been dismissed.
        for (ISaveExtention extention : extentions) {
            extention.reset();
        }
    }
}
