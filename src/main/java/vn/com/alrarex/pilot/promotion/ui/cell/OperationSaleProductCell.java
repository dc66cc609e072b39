/*
 * A single editor serves every column of the sale-line table, with a combo box for column 1 and a
 * text field for the other columns. getTableCellEditorComponent records the row and column being
 * edited. stopCellEditing commits the value through the superclass and then reads the table back
 * to fill the column 2 name or the column 6 total. Enter in the text field also tells the panel to
 * show totals. refreshCombo must run before the combo offers any product codes.
 */
package vn.com.alrarex.pilot.promotion.ui.cell;

import java.awt.Component;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

import vn.com.alrarex.pilot.entities.AccessData;
import vn.com.alrarex.pilot.entities.Product;
import vn.com.alrarex.pilot.promotion.ui.panel.OperationSalePanel;

/**
 * Editor of the sale lines: column 1 picks a product code and fills its name into column 2;
 * columns 3, 4 and 5 take quantity, unit price and discount and fill column 6 with the total.
 */
public class OperationSaleProductCell extends AbstractCellEditor implements TableCellEditor {

    private final OperationSalePanel panel;
    private final JComboBox<String> combo = new JComboBox<>();
    private final JTextField text = new JTextField();
    /**
     * Filled by refreshCombo and searched in stopCellEditing to find the name for a chosen code.
     */
    private List<Product> products = new ArrayList<>();
    /**
     * Records where the current edit is, set on every call to getTableCellEditorComponent and read
     * when the edit stops.
     */
    private int row;
    private int column;

    public OperationSaleProductCell(OperationSalePanel panel) {
        this.panel = panel;
        // Choosing a code ends the edit; the selection made while the editor is prepared does not.
        combo.addActionListener(e -> {
            // Selecting the current value while the editor is being prepared also fires this
            // listener. The isEditing check keeps that from ending an edit that has not started.
            if (panel.getTblOperationSale().isEditing()) {
                stopCellEditing();
            }
        });
        // Enter ends the edit, then the panel shows the totals.
        text.addActionListener(e -> {
            stopCellEditing();
            // Runs after the edit has stopped, so the panel sees the committed value and the new
            // total.
            panel.actionPerformed(e);
        });
    }

    /**
     * Reloads the product codes; the first choice is blank.
     */
    public void refreshCombo() {
        products = new AccessData<>(Product.class).selectAll();
        combo.removeAllItems();
        // The blank " " choice stands for no product, and no product code equals it.
        combo.addItem(" ");
        for (Product product : products) {
            combo.addItem(product.getCode());
        }
    }

    public void reset() {
        cancelCellEditing();
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        this.row = row;
        this.column = column;
        // Trims the value, so " " and null both become empty, and the combo then shows the blank
        // choice.
        String current = value == null ? "" : value.toString().trim();
        if (column == 1) {
            combo.setSelectedItem(current.isEmpty() ? " " : current);
            return combo;
        }
        text.setText(current);
        return text;
    }

    @Override
    public Object getCellEditorValue() {
        // The column recorded for this edit decides which component's value to commit.
        return column == 1 ? combo.getSelectedItem() : text.getText();
    }

    @Override
    public boolean stopCellEditing() {
        JTable table = panel.getTblOperationSale();
        // The superclass lets the table store the edited value before the code reads the cells
        // back.
        super.stopCellEditing();
        if (column == 1) {
            for (Product product : products) {
                // Compares the chosen code with each product's code. A blank or unknown code
                // leaves the name in column 2 unchanged.
                if (product.getCode().equals(table.getValueAt(row, 1))) {
                    table.setValueAt(product.getName(), row, 2);
                }
            }
        } else {
            // Computes quantity × unit price − discount. For example, 2, 1500 and an empty
            // discount give 2 × 1500 − 0 = 3000, and 2.5, 3 and 0.25 give 7.25.
            double total = value(table, 3) * value(table, 4) - value(table, 5);
            // The pattern "0.##" drops a trailing .0 and keeps at most two decimals, so 3000.0
            // prints as "3000".
            table.setValueAt(new DecimalFormat("0.##").format(total), row, 6);
        }
        return true;
    }

    private double value(JTable table, int column) {
        // Text in a cell that is not a number counts as 0.
        return SaleOffPiceTableCell.number(String.valueOf(table.getValueAt(row, column)).trim());
    }
}
