/*
 * Decorates the existing cell renderers of a table with alternating row colours. installInColumn
 * gives every column a wrapper around that column's own renderer, or around the table's default
 * renderer for the column class when the column has none. getTableCellRendererComponent lets the
 * wrapped renderer build the cell first. It then overwrites the background and foreground on
 * unselected rows only, so selected rows keep their selection colours.
 */
package vn.com.alrarex.pilot.ui.colortable;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Wraps a column's renderer so that unselected even and odd rows take the light and dark colours.
 * A null colour leaves that part as the wrapped renderer made it.
 */
public class StripedTableCellRenderer implements TableCellRenderer {

    private final TableCellRenderer wrapped;
    private final Color lightBack;
    private final Color lightFore;
    private final Color darkBack;
    private final Color darkFore;

    public StripedTableCellRenderer(TableCellRenderer wrapped, Color lightBack, Color lightFore, Color darkBack, Color darkFore) {
        this.wrapped = wrapped;
        this.lightBack = lightBack;
        this.lightFore = lightFore;
        this.darkBack = darkBack;
        this.darkFore = darkFore;
    }

    /**
     * Stripes every column of the table. A column striped before is wrapped anew, not twice.
     */
    public static void installInColumn(JTable table, Color lightBack, Color lightFore, Color darkBack, Color darkFore) {
        for (int i = 0; i < table.getColumnCount(); i++) {
            TableColumn column = table.getColumnModel().getColumn(i);
            TableCellRenderer renderer = column.getCellRenderer();
            // A column with no renderer of its own falls back to the table's default for its
            // class, so that default is the one wrapped.
            if (renderer == null) {
                renderer = table.getDefaultRenderer(table.getColumnClass(i));
            } else if (renderer instanceof StripedTableCellRenderer) {
                renderer = ((StripedTableCellRenderer) renderer).wrapped;
            }
            column.setCellRenderer(new StripedTableCellRenderer(renderer, lightBack, lightFore, darkBack, darkFore));
        }
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        Component component = wrapped.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // Selected rows keep the colours the wrapped renderer gave them.
        if (!isSelected) {
            // Rows are counted in view order from zero: row 0 takes the light pair, row 1 the dark
            // pair, row 2 the light pair again.
            Color back = row % 2 == 0 ? lightBack : darkBack;
            Color fore = row % 2 == 0 ? lightFore : darkFore;
            if (back != null) {
                component.setBackground(back);
            }
            if (fore != null) {
                component.setForeground(fore);
            }
        }
        return component;
    }
}
