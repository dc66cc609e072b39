/*
 * Checks that display settings written straight into the SystemSoftware table reach the tables of
 * both panels. A panel built after a change stripes its rows at once. ResetFontSizeAction pushes
 * later changes to the panels registered in the global lookup. Colours are stored as packed RGB
 * ints and compared as Color RGB values with a full alpha byte.
 */
package vn.com.alrarex.pilot.toobar;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.JTable;

import org.junit.Test;
import org.openide.util.Lookup;

import vn.com.alrarex.pilot.entities.AccessData;
import vn.com.alrarex.pilot.operation.viewer.api.IOperationExtCreater;
import vn.com.alrarex.pilot.promotion.ui.panel.OperationSalePanel;
import vn.com.alrarex.pilot.promotion.ui.panel.SaleOffPriceCreatorPanel;
import vn.com.alrarex.pilot.promotion.viewer.api.IPromotionCreator;

public class DisplaySettingsTest {

    /**
     * The UPDATE has no WHERE clause, so it changes every SystemSoftware row, and the settings
     * persist into later tests.
     */
    private static void settings(String font, int size, int light, int dark, int word, int title, int mouse) throws Exception {
        try (Connection connection = AccessData.connect()) {
            connection.createStatement().execute("UPDATE SystemSoftware SET fontName = '" + font + "', sizeWord = " + size
                    + ", colorLight = " + light + ", colorDark = " + dark + ", colorWord = " + word
                    + ", colorTitle = " + title + ", colorMouseClick = " + mouse);
        }
    }

    /** Font name and size, text, header and selection colours, and the backgrounds of the first two rows. */
    private static String looks(JTable table) {
        return table.getFont().getFamily() + "|" + table.getFont().getSize() + "|" + table.getForeground().getRGB()
                + "|" + table.getTableHeader().getForeground().getRGB() + "|" + table.getSelectionBackground().getRGB()
                + "|" + background(table, 0) + "|" + background(table, 1);
    }

    private static int background(JTable table, int row) {
        // prepareRenderer runs the same renderer chain as painting, so the background reflects
        // both striping and selection for that row.
        return table.prepareRenderer(table.getCellRenderer(row, 1), row, 1).getBackground().getRGB();
    }

    @Test
    public void panelBuiltAfterTheSettingsChangeStripesItsRows() throws Exception {
        // The light colour 0x112233 goes on even row 0 and the dark colour 0x445566 on odd row 1;
        // the word, title and mouse colours are zero here.
        settings("Dialog", 13, 0x112233, 0x445566, 0, 0, 0);
        JTable table = new OperationSalePanel().getTblOperationSale();
        assertEquals(new Color(0x112233).getRGB(), background(table, 0));
        assertEquals(new Color(0x445566).getRGB(), background(table, 1));
        assertEquals(table.getForeground(), table.prepareRenderer(table.getCellRenderer(1, 1), 1, 1).getForeground());
        table.setRowSelectionInterval(1, 1);
        // Once selected, row 1 shows the selection background instead of the dark stripe.
        assertEquals(table.getSelectionBackground().getRGB(), background(table, 1));
    }

    @Test
    public void actionAppliesChangedSettingsToBothRegisteredPanels() throws Exception {
        // Both panels are taken from the lookup before the settings change, and they are the same
        // instances the action reaches, so any update must come from the action.
        JTable sale = ((OperationSalePanel) Lookup.getDefault().lookup(IOperationExtCreater.class)).getTblOperationSale();
        JTable promotion = ((SaleOffPriceCreatorPanel) Lookup.getDefault().lookup(IPromotionCreator.class)).getTblSaleOffPrice();
        settings("Serif", 21, 0xFFF2CC, 0xD9EAD3, 0x990000, 0x0000CC, 0xF4CCCC);
        // The event is passed as null because the action never reads it.
        new ResetFontSizeAction().actionPerformed(null);
        // The expected values follow the order of looks(): font, size, word colour as the table
        // text, title colour as the header text, mouse colour as the selection background, then
        // the light and dark stripes.
        String expected = "Serif|21|" + new Color(0x990000).getRGB() + "|" + new Color(0x0000CC).getRGB() + "|"
                + new Color(0xF4CCCC).getRGB() + "|" + new Color(0xFFF2CC).getRGB() + "|" + new Color(0xD9EAD3).getRGB();
        assertEquals(expected, looks(sale));
        assertEquals(expected, looks(promotion));
    }
}
