/*
 * Exercises the operation sale panel against the database reached through AccessData. Picking a
 * product code fills the name column. The total column becomes quantity times price less the
 * column 5 amount. save writes one OperationDetail for each filled row of the entity set
 * beforehand. A click on the last row appends a row, and reset restores eight blank numbered rows.
 * A second test checks that save with no entity writes nothing.
 */
package vn.com.alrarex.pilot.promotion.ui.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static vn.com.alrarex.pilot.promotion.ui.panel.SaleOffPriceCreatorPanelTest.enter;
import static vn.com.alrarex.pilot.promotion.ui.panel.SaleOffPriceCreatorPanelTest.query;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.sql.Connection;

import javax.swing.JComboBox;
import javax.swing.JTable;

import org.junit.Test;

import vn.com.alrarex.pilot.entities.AccessData;
import vn.com.alrarex.pilot.entities.Operation;

public class OperationSalePanelTest {

    /**
     * Opens the column 1 editor and selects the code in its combo box. The editor is left open;
     * the next editCellAt commits it.
     */
    private static void pick(JTable table, int row, String code) {
        table.editCellAt(row, 1);
        ((JComboBox<?>) table.getEditorComponent()).setSelectedItem(code);
    }

    @Test
    public void editorFillsNamesAndTotalsAndSaveStoresOneDetailPerFilledRow() throws Exception {
        // Seeds the two products that the rows below pick by code.
        try (Connection connection = AccessData.connect()) {
            connection.createStatement().execute("INSERT INTO Product(code, name) VALUES ('CF', 'Cà phê'), ('TR', 'Trà')");
        }
        OperationSalePanel panel = new OperationSalePanel();
        // The returned value is dropped; only the call itself matters here.
        panel.getOperationExtCreater();
        JTable table = panel.getTblOperationSale();
        pick(table, 0, "CF");
        enter(table, 0, 3, "2");
        enter(table, 0, 4, "25000");
        enter(table, 0, 5, "5000");
        pick(table, 2, "TR");
        enter(table, 2, 4, "18000.5");
        // Row 0 totals 2 × 25000 − 5000 = 45000. Row 2 has a price but no quantity yet, so its
        // total is 0.
        assertEquals("Cà phê|45000|Trà|0", table.getValueAt(0, 2) + "|" + table.getValueAt(0, 6) + "|"
                + table.getValueAt(2, 2) + "|" + table.getValueAt(2, 6));
        enter(table, 2, 3, "3");
        // With quantity 3, the row recomputes to 3 × 18000.5 = 54001.5, kept as text.
        assertEquals("54001.5", table.getValueAt(2, 6));

        // The operation is inserted first so that it has the id each saved detail links to. The
        // empty row 1 between CF and TR yields no detail.
        Operation operation = new Operation();
        operation.getAccessDataOfEntity().insert(operation);
        panel.setEntity(operation);
        panel.save();
        assertEquals("CF|2|25000.0;TR|3|18000.5", query("SELECT p.code, d.quantity, d.price FROM OperationDetail d "
                + "JOIN Product p ON p.id = d.productIdActual WHERE d.operationIdActual = ? ORDER BY d.id", operation.getId()));

        // Selecting row 7, the last of eight, and clicking it appends a ninth row, numbered 9 in
        // column 0.
        table.setRowSelectionInterval(7, 7);
        for (MouseListener listener : table.getMouseListeners()) {
            listener.mouseClicked(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 200, 1, false));
        }
        assertEquals("9", table.getValueAt(8, 0));
        table.editCellAt(4, 3);
        // Reset cancels the open edit and rebuilds eight numbered rows with a blank code.
        panel.reset();
        assertEquals(8, table.getRowCount());
        assertFalse(table.isEditing());
        assertEquals("8| ", table.getValueAt(7, 0) + "|" + table.getValueAt(0, 1));
    }

    @Test
    public void saveWithoutOperationStoresNothing() throws Exception {
        // The count is taken before and after because other tests share the same database.
        String before = query("SELECT COUNT(*) FROM OperationDetail");
        OperationSalePanel panel = new OperationSalePanel();
        panel.getTblOperationSale().setValueAt("CF", 0, 1);
        assertNull(panel.save());
        assertEquals(before, query("SELECT COUNT(*) FROM OperationDetail"));
    }
}
