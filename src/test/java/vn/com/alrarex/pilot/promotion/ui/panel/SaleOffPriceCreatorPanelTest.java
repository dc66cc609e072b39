/*
 * Tests the sale-off price creator panel through its property table. Rows 0 to 5 hold name; code
 * and classification; percent and money; the hour range; the date range; and classification and
 * calculation method, with values in columns 1 and 3. save stores a Promotion and, unless product
 * mode is on, a SaleOff row linked by promotionIdActual. The saved promotion is published in the
 * panel's lookup. The query and enter helpers are shared with OperationSalePanelTest.
 */
package vn.com.alrarex.pilot.promotion.ui.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Test;
import org.openide.util.Lookup;

import vn.com.alrarex.pilot.entities.AccessData;
import vn.com.alrarex.pilot.promotion.entity.Promotion;
import vn.com.alrarex.pilot.promotion.ui.cell.SaleOffPiceTableCell;
import vn.com.alrarex.pilot.promotion.viewer.api.IPromotionCreator;

public class SaleOffPriceCreatorPanelTest {

    /** The rows of a query, columns joined by '|' and rows by ';'. */
    static String query(String sql, Object... values) throws SQLException {
        StringBuilder rows = new StringBuilder();
        try (Connection connection = AccessData.connect(); PreparedStatement statement = connection.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) {
                statement.setObject(i + 1, values[i]);
            }
            ResultSet rs = statement.executeQuery();
            while (rs.next()) {
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                    // The first column of each row adds ';' unless nothing has been written yet;
                    // later columns add '|'. Two rows of two columns give "a|b;c|d", no rows give
                    // an empty string, and SQL NULL appears as "null".
                    rows.append(i == 1 ? (rows.length() == 0 ? "" : ";") : "|").append(rs.getObject(i));
                }
            }
        }
        return rows.toString();
    }

    /**
     * Types the text into the cell's JTextField editor and commits it, as pressing Enter would.
     * The cast throws for a column whose editor is not a JTextField.
     */
    static void enter(JTable table, int row, int column, String text) {
        table.editCellAt(row, column);
        ((JTextField) table.getEditorComponent()).setText(text);
        table.getCellEditor().stopCellEditing();
    }

    /**
     * Fills every field of a new panel, typing hours and dates as text in the forms the database
     * returns.
     */
    private static SaleOffPriceCreatorPanel fill(String name, String code, String percent) {
        SaleOffPriceCreatorPanel panel = new SaleOffPriceCreatorPanel();
        JTable table = panel.getTblSaleOffPrice();
        enter(table, 0, 1, name);
        enter(table, 1, 1, code);
        enter(table, 1, 3, "Lẻ");
        enter(table, 2, 1, percent);
        enter(table, 2, 3, "5000");
        enter(table, 3, 1, "08:00");
        enter(table, 3, 3, "22:00");
        enter(table, 4, 1, "2027-01-20");
        enter(table, 4, 3, "2027-02-10");
        enter(table, 5, 1, "Giá bán");
        enter(table, 5, 3, "Trừ tiền");
        return panel;
    }

    @Test
    public void saveStoresPromotionAndSaleOffThenResetStartsANewOne() throws Exception {
        SaleOffPriceCreatorPanel panel = fill("Tết", "KM-A", "10");
        // save returns true here because both the promotion and its sale-off row are stored; the
        // product-mode test gets false.
        assertTrue(panel.save());
        int id = panel.getPromotionLookup().lookup(Promotion.class).getId();
        // promotionType comes back as 'Giá' although none was typed, so the panel sets it itself.
        assertEquals("Tết|KM-A|Lẻ|Giá|08:00|22:00|2027-01-20|2027-02-10",
                query("SELECT name, code, classification, promotionType, hourFrom, hourTo, dateFrom, dateTo FROM Promotion WHERE id = ?", id));
        // The percent and money texts are stored as doubles, so "10" reads back as 10.0.
        assertEquals("10.0|5000.0|Giá bán|Trừ tiền",
                query("SELECT valuePercent, valueMoney, classification, calculationMethod FROM SaleOff WHERE promotionIdActual = ?", id));

        JTable table = panel.getTblSaleOffPrice();
        ((SaleOffPiceTableCell) table.getColumnModel().getColumn(1).getCellEditor()).reset();
        assertEquals(" ", table.getValueAt(0, 1));
        enter(table, 1, 1, "KM-B");
        // A non-numeric percent is stored as 0.0 instead of failing the save, and the blank name
        // is stored as NULL.
        enter(table, 2, 1, "not a number");
        assertTrue(panel.save());
        int second = panel.getPromotionLookup().lookup(Promotion.class).getId();
        assertTrue(second > id);
        assertEquals("null|KM-B", query("SELECT name, code FROM Promotion WHERE id = ?", second));
        assertEquals("0.0", query("SELECT valuePercent FROM SaleOff WHERE promotionIdActual = ?", second));
    }

    @Test
    public void productModeStoresOnlyThePromotion() throws Exception {
        SaleOffPriceCreatorPanel panel = fill("Sản phẩm", "KM-P", "20");
        // In product mode only the Promotion is stored: save returns false and no SaleOff row
        // exists for it.
        panel.setIsProductSaleOff(true);
        assertFalse(panel.save());
        int id = panel.getPromotionLookup().lookup(Promotion.class).getId();
        assertEquals("KM-P", query("SELECT code FROM Promotion WHERE id = ?", id));
        assertEquals("", query("SELECT id FROM SaleOff WHERE promotionIdActual = ?", id));
    }

    @Test
    public void newBlanksTheFormAndKeepsItInTheContent() throws Exception {
        SaleOffPriceCreatorPanel panel = fill("Mới", "KM-N", "5");
        Promotion before = panel.getPromotion();
        // btnNew is private, so it is fetched by reflection to serve as the event source for
        // actionPerformed.
        java.lang.reflect.Field field = SaleOffPriceCreatorPanel.class.getDeclaredField("btnNew");
        field.setAccessible(true);
        panel.actionPerformed(new ActionEvent(field.get(panel), ActionEvent.ACTION_PERFORMED, ""));
        assertEquals(" ", panel.getTblSaleOffPrice().getValueAt(1, 1));
        assertNotSame(before, panel.getPromotion());
        // The content panel still holds exactly one child, and after layout the price panel fills
        // the whole 400 by 300 area.
        assertEquals(1, panel.getPanelContent().getComponentCount());
        panel.getPanelContent().setSize(400, 300);
        panel.getPanelContent().doLayout();
        assertEquals(new java.awt.Rectangle(0, 0, 400, 300), panel.getPanelPrice().getBounds());
    }

    @Test
    public void panelsAreRegisteredAndNameThemselves() {
        // The panel is fetched from the default lookup, so this also checks that it is registered;
        // toString gives its short label.
        SaleOffPriceCreatorPanel promotion = (SaleOffPriceCreatorPanel) Lookup.getDefault().lookup(IPromotionCreator.class);
        assertEquals("SaleOffPriceCreatorPanel|Giao diện tạo hình thức giảm giá|SB45|KM giá", promotion.getUserInterfaceName() + "|"
                + promotion.getUserInterfaceDescription() + "|" + promotion.getModuleName() + "|" + promotion);
        OperationSalePanel sale = new OperationSalePanel();
        assertEquals("OperationSalePanel|Giao diện giảm giá đối với nghiệp vụ kinh doanh|SB45|List Product", sale.getUserInterfaceName() + "|"
                + sale.getUserInterfaceDescription() + "|" + sale.getModuleName() + "|" + sale);
    }
}
