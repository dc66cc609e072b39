/*
 * Edits and draws the price sale-off form. The table is a grid four columns wide, with labels in
 * the even columns and values in the odd ones. A finished edit writes its text into the cell and
 * also into the matching field of the panel's current Promotion or SaleOff. reset replaces both
 * objects and blanks every value cell. number is shared with the sale-line editor for parsing
 * amounts.
 */
package vn.com.alrarex.pilot.promotion.ui.cell;

import java.awt.Component;
import java.awt.Font;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import vn.com.alrarex.pilot.promotion.entity.Promotion;
import vn.com.alrarex.pilot.promotion.entity.SaleOff;
import vn.com.alrarex.pilot.promotion.ui.panel.SaleOffPriceCreatorPanel;

/**
 * Editor and renderer of the price sale-off form. Labels sit in columns 0 and 2 and are drawn in
 * bold; an edit that ends writes its text into the table and into the panel's promotion or
 * sale-off.
 */
public class SaleOffPiceTableCell extends DefaultCellEditor implements TableCellRenderer {

    private final SaleOffPriceCreatorPanel panel;
    private final DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
    /**
     * Records where the current edit is, so stopCellEditing knows which field receives the text.
     */
    private int row;
    private int column;

    public SaleOffPiceTableCell(SaleOffPriceCreatorPanel panel) {
        super(new JTextField());
        this.panel = panel;
        // A single click starts an edit.
        setClickCountToStart(1);
        // Pressing a button ends the edit, so Save stores what was just typed.
        panel.getTblSaleOffPrice().putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        this.row = row;
        this.column = column;
        // Trims before editing, so a cell reset to " " opens empty.
        return super.getTableCellEditorComponent(table, value == null ? "" : value.toString().trim(), isSelected, row, column);
    }

    @Override
    public boolean stopCellEditing() {
        // Reads the text before the superclass ends the edit.
        String text = getCellEditorValue().toString().trim();
        // If the superclass refuses to stop, the edit stays open and nothing is written to the
        // entities.
        if (!super.stopCellEditing()) {
            return false;
        }
        Promotion promotion = panel.getPromotion();
        SaleOff saleOff = panel.getSaleOff();
        // Maps each cell to a single number, row × 4 + column, which works because the form is
        // four columns wide. For example, row 2, column 1 gives 9, the percent value. Row 1,
        // column 1 gives 5, the promotion code.
        switch (row * 4 + column) {
            case 1 -> promotion.setName(text);
            case 5 -> promotion.setCode(text);
            case 7 -> promotion.setClassification(text);
            case 9 -> saleOff.setValuePercent(number(text));
            case 11 -> saleOff.setValueMoney(number(text));
            case 13 -> promotion.setHourFrom(text);
            case 15 -> promotion.setHourTo(text);
            case 17 -> promotion.setDateFrom(text);
            case 19 -> promotion.setDateTo(text);
            case 21 -> saleOff.setClassification(text);
            case 23 -> saleOff.setCalculationMethod(text);
            // Label cells and any other positions change no field.
            default -> {
            }
        }
        return true;
    }

    /**
     * Gives the panel a new promotion and sale-off and blanks the value cells.
     */
    public void reset() {
        // Drops any open edit without writing it, so typed text does not reach the new objects.
        cancelCellEditing();
        panel.setPromotion(new Promotion());
        panel.setSaleOff(new SaleOff());
        JTable table = panel.getTblSaleOffPrice();
        for (int i = 0; i < table.getRowCount(); i++) {
            // Blanks only the value columns 1 and 3 and leaves the labels alone.
            table.setValueAt(" ", i, 1);
            table.setValueAt(" ", i, 3);
        }
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        Component component = renderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // Columns 0 and 2 hold labels and are drawn in bold.
        if (column % 2 == 0) {
            component.setFont(component.getFont().deriveFont(Font.BOLD));
        }
        return component;
    }

    /**
     * The number in the text, or 0 where there is none.
     */
    static float number(String text) {
        try {
            // Empty or non-numeric text returns 0 instead of throwing.
            return Float.parseFloat(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
