/*
 * Drives the module's windows inside a running platform with the GUI enabled, and answers each
 * message dialog the code raises. Swing work runs on the event thread through invokeAndWait. A
 * button whose action shows a modal dialog is clicked with invokeLater instead, so the test thread
 * stays free to find and answer that dialog with confirm. The first test checks how the promotion
 * creator and the promotion list hand over to each other. The second test checks the sale-line
 * totals and the stored OperationDetail row.
 */
package vn.com.alrarex.sb45;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.Window;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import junit.framework.Test;

import org.netbeans.junit.NbModuleSuite;
import org.netbeans.junit.NbTestCase;
import org.openide.util.Lookup;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

import vn.com.alrarex.pilot.entities.AccessData;
import vn.com.alrarex.pilot.operation.viewer.api.IOperationExtCreater;
import vn.com.alrarex.pilot.promotion.ui.panel.OperationSalePanel;
import vn.com.alrarex.pilot.promotion.ui.panel.SaleOffPriceCreatorPanel;
import vn.com.alrarex.pilot.promotion.viewer.api.IPromotionCreator;

/**
 * The windows of the module in the running platform; the message dialogs are answered here.
 */
public class WindowsIT extends NbTestCase {

    public WindowsIT(String name) {
        super(name);
    }

    public static Test suite() {
        // Every cluster is searched, and only modules whose code name matches the sb45 package or
        // the core windows module are enabled.
        return NbModuleSuite.createConfiguration(WindowsIT.class).gui(true).clusters(".*")
                .enableModules(".*", "vn.com.alrarex.sb45|org.netbeans.core.windows").suite();
    }

    /** Waits for the next message dialog, closes it and returns its message. */
    private static String confirm() throws Exception {
        // Polls 100 times, 100 ms apart, so a dialog that has not appeared after about ten seconds
        // fails the test.
        for (int i = 0; i < 100; i++) {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing()) {
                    // Takes the first showing JDialog and treats its first content component as
                    // the option pane, which is the layout JOptionPane.showMessageDialog produces.
                    JOptionPane pane = (JOptionPane) ((JDialog) window).getContentPane().getComponent(0);
                    // Setting the value on the event thread closes the modal dialog, which lets
                    // the blocked showMessageDialog call return.
                    EventQueue.invokeAndWait(() -> pane.setValue(JOptionPane.OK_OPTION));
                    return String.valueOf(pane.getMessage());
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no dialog");
    }

    private static void enter(JTable table, int row, int column, String text) {
        // The table's own editor is started, so the edit passes through its stopCellEditing logic
        // exactly as typing would.
        table.editCellAt(row, column);
        ((JTextField) table.getEditorComponent()).setText(text);
        table.getCellEditor().stopCellEditing();
    }

    private static JButton button(SaleOffPriceCreatorPanel panel, String name) throws Exception {
        // The buttons are private fields of the panel, so reflection reads them by their field
        // names.
        java.lang.reflect.Field field = SaleOffPriceCreatorPanel.class.getDeclaredField(name);
        field.setAccessible(true);
        return (JButton) field.get(panel);
    }

    private static TopComponent window(String id) throws Exception {
        TopComponent[] found = new TopComponent[1];
        // The window manager is queried on the event thread, and the array carries the result back
        // out of the lambda.
        EventQueue.invokeAndWait(() -> found[0] = WindowManager.getDefault().findTopComponent(id));
        return found[0];
    }

    public void testSaveAndListOpensTheListAndExitClosesTheCreator() throws Exception {
        // The default lookup is expected to return the price sale-off panel itself as the
        // promotion creator.
        SaleOffPriceCreatorPanel panel = (SaleOffPriceCreatorPanel) Lookup.getDefault().lookup(IPromotionCreator.class);
        TopComponent creator = window("PromotionCreatorTopComponent");
        TopComponent viewer = window("PromotionViewerTopComponent");
        EventQueue.invokeAndWait(() -> {
            creator.open();
            enter(panel.getTblSaleOffPrice(), 0, 1, "Khai trương");
            enter(panel.getTblSaleOffPrice(), 1, 1, "KM-LIST");
        });
        assertTrue(creator.isOpened());
        assertFalse(viewer.isOpened());
        // Uses invokeLater because the click ends in a modal dialog; invokeAndWait would block
        // until confirm answered it, and confirm could then never run.
        EventQueue.invokeLater(button(panel, "btnSaveList")::doClick);
        assertEquals("Saved!", confirm());
        JTable[] list = new JTable[1];
        EventQueue.invokeAndWait(() -> {
            assertTrue(viewer.isOpened());
            assertFalse(creator.isOpened());
            // The list window's first child is a scroll pane, and its viewport view is the table.
            list[0] = ((JTable) ((javax.swing.JScrollPane) viewer.getComponent(0)).getViewport().getView());
            int last = list[0].getRowCount() - 1;
            // The newly saved promotion is the last row: code, name and type, in that order.
            assertEquals("KM-LIST|Khai trương|Giá", list[0].getValueAt(last, 0) + "|" + list[0].getValueAt(last, 1) + "|" + list[0].getValueAt(last, 2));
            creator.open();
            enter(panel.getTblSaleOffPrice(), 1, 1, "KM-AGAIN");
        });
        // A plain Save reaches the open list through the creator's lookup.
        EventQueue.invokeLater(button(panel, "btnSave")::doClick);
        assertEquals("Saved!", confirm());
        // Reads through the model of the same table reference, which the open list must have
        // updated after the second save.
        EventQueue.invokeAndWait(() -> assertEquals("KM-AGAIN", list[0].getModel().getValueAt(list[0].getModel().getRowCount() - 1, 0)));
        EventQueue.invokeAndWait(button(panel, "btnExit")::doClick);
        assertFalse(creator.isOpened());
    }

    public void testOperationWindowShowsTotalsOnEnterAndSavesTheLines() throws Exception {
        try (Connection connection = AccessData.connect()) {
            // Seeds one product so the code column offers "BK".
            connection.createStatement().execute("INSERT INTO Product(code, name) VALUES ('BK', 'Bánh')");
        }
        OperationSalePanel panel = (OperationSalePanel) Lookup.getDefault().lookup(IOperationExtCreater.class);
        TopComponent operations = window("OperationCreatorTopComponent");
        JTable table = panel.getTblOperationSale();
        JTextField[] field = new JTextField[1];
        EventQueue.invokeAndWait(() -> {
            // Closing and reopening the window makes componentOpened rebuild the tabs, so the
            // panel is laid out fresh for this test.
            operations.close();
            operations.open();
            table.editCellAt(1, 1);
            ((JComboBox<?>) table.getEditorComponent()).setSelectedItem("BK");
            enter(table, 1, 3, "2");
            table.editCellAt(1, 4);
            field[0] = (JTextField) table.getEditorComponent();
            field[0].setText("1500");
        });
        // Pressing Enter in the price editor ends the edit and asks the panel to show the totals.
        EventQueue.invokeLater(field[0]::postActionEvent);
        List<String> totals = new ArrayList<>();
        // The test expects eight dialogs, one per row. Only row 1 has a total: 2 × 1500 − 0 =
        // 3000.
        for (int i = 0; i < 8; i++) {
            totals.add(confirm());
        }
        assertEquals("[ , 3000,  ,  ,  ,  ,  ,  ]", totals.toString());

        // The save button is the component in the south slot of the creator window's BorderLayout.
        JButton save = (JButton) ((BorderLayout) operations.getLayout()).getLayoutComponent(BorderLayout.SOUTH);
        EventQueue.invokeLater(save::doClick);
        assertEquals("Saved!", confirm());
        try (Connection connection = AccessData.connect()) {
            // The join confirms that productIdActual holds the id of the product chosen by code.
            ResultSet rs = connection.createStatement().executeQuery("SELECT p.code, d.quantity, d.price FROM OperationDetail d JOIN Product p ON p.id = d.productIdActual");
            assertTrue(rs.next());
            assertEquals("BK|2|1500.0", rs.getString(1) + "|" + rs.getInt(2) + "|" + rs.getFloat(3));
            assertFalse(rs.next());
        }
        // After saving, the table still has eight rows, and the code cell of row 1 is back to the
        // blank choice.
        EventQueue.invokeAndWait(() -> assertEquals("8| ", table.getRowCount() + "|" + table.getValueAt(1, 1)));
    }
}
