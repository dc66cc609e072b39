/*
 * A Swing panel with an eight-column table where sale line items are typed in. It is registered
 * through NetBeans Lookup as an operation extension, a save extension and a font-reset target. The
 * constructor looks up the business services, fills eight blank rows, shares one cell editor
 * across four columns and applies striped row colours. Each display reset re-reads the first
 * SystemSoftware record. Saving only writes rows after setEntity has stored a positive parent
 * operation id; each row with a non-blank column 1 then becomes one inserted OperationDetail, and
 * reset restores the eight blank rows.
 */
package vn.com.alrarex.pilot.promotion.ui.panel;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.openide.util.Lookup;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;
import org.openide.util.lookup.ServiceProvider;
import org.openide.util.lookup.ServiceProviders;

import vn.com.alrarex.basic.api.IOperationBN;
import vn.com.alrarex.basic.api.ISystemSotfwareBN;
import vn.com.alrarex.pilot.entities.Operation;
import vn.com.alrarex.pilot.entities.OperationDetail;
import vn.com.alrarex.pilot.entities.Product;
import vn.com.alrarex.pilot.entities.system.SystemSoftware;
import vn.com.alrarex.pilot.identity.entitiy.api.IEntity;
import vn.com.alrarex.pilot.identity.presentation.api.IUserInterface;
import vn.com.alrarex.pilot.operation.viewer.api.IOperationCreater;
import vn.com.alrarex.pilot.operation.viewer.api.IOperationExtCreater;
import vn.com.alrarex.pilot.promotion.panel.api.IOperationSalePanel;
import vn.com.alrarex.pilot.promotion.ui.cell.OperationSaleProductCell;
import vn.com.alrarex.pilot.toobar.api.IResetFontSize;
import vn.com.alrarex.pilot.ui.colortable.StripedTableCellRenderer;
import vn.com.alrarex.ui.main.ui.api.creater.ISaveExtention;

@ServiceProviders({@ServiceProvider(service = IOperationExtCreater.class), @ServiceProvider(service = ISaveExtention.class),
    @ServiceProvider(service = IResetFontSize.class)})
public class OperationSalePanel extends javax.swing.JPanel implements IOperationExtCreater, IResetFontSize
        , ActionListener, IOperationSalePanel, IUserInterface, ISaveExtention {

    // Built once in the constructor over content and returned by both getLookup and
    // getOperationExtCreaterLookup.
    private Lookup lookup;
    private InstanceContent content = new InstanceContent ();
    private DefaultTableModel tableModel;
    private OperationSaleProductCell operationSaleProductCell;
    private ISystemSotfwareBN sotfwareBN = Lookup.getDefault().lookup ( ISystemSotfwareBN.class );
    private List<SystemSoftware> listS = new ArrayList<> ();
    // Last font size applied by resetFont or resetSize, kept between calls.
    private int size;
    private String font;
    // Parent operation id set by setEntity; while it is 0 or negative, insertOperationDetail
    // inserts nothing and returns null.
    private int operationIdActual = 0;

    private IOperationCreater operationCreater;
    private IOperationBN operationBN;

    /**
     * Creates new form OperationSalePanel
     */
    public OperationSalePanel () {
        // Must run first, because every later step uses the tblOperationSale that initComponents
        // creates.
        initComponents ();

        operationBN = Lookup.getDefault ().lookup ( IOperationBN.class );

        operationCreater = Lookup.getDefault ().lookup ( IOperationCreater.class );

        lookup = new AbstractLookup ( content );
        tblOperationSale.removeAll ();
        tblOperationSale.invalidate ();

        String header[] = {"STT", "Mã SPDV", "Tên SPDV", "Số lượng", "Đơn giá", "Chiết khấu/KM", "Thành tiền", "Ghi chú"};
        // Replaces the four-row model from initComponents with an empty model that has the same
        // headers; fillTable writes into this field, so it must be assigned before that call.
        tableModel = new DefaultTableModel ( header , 0 );
        fillTable ();
        // The editor gets a reference to this panel, and the same instance is installed on several
        // columns below.
        operationSaleProductCell = new OperationSaleProductCell ( this );
        tblOperationSale.setModel ( tableModel );
        tblOperationSale.setRowHeight ( 26 );
        tblOperationSale.addMouseListener ( new MouseAdapter () {

            @Override
            public void mouseClicked ( MouseEvent e ) {
                super.mouseClicked ( e );
                // Clicking the last row appends a new empty row
                int n = tblOperationSale.getRowCount ();
                // Grows the table on demand: with eight rows, selecting row index 7 appends a row
                // whose first cell is "9" and whose other cells hold a single space.
                if ( tblOperationSale.getSelectedRow () == n - 1 ) {
                    String[] rowTemp = {String.valueOf ( n + 1 ) , " " , " " , " " , " " , " " , " " , " "};
                    tableModel.addRow ( rowTemp );
                    tblOperationSale.repaint ();
                }

            }

        } );
        // Columns 1, 3, 4 and 5 share operationSaleProductCell; columns 0, 2, 6 and 7 keep the
        // table's default editor.
        tblOperationSale.getColumnModel ().getColumn ( 4 ).setCellEditor ( operationSaleProductCell );
        tblOperationSale.getColumnModel ().getColumn ( 5 ).setCellEditor ( operationSaleProductCell );
        tblOperationSale.getColumnModel ().getColumn ( 1 ).setCellEditor ( operationSaleProductCell );
        tblOperationSale.getColumnModel ().getColumn ( 3 ).setCellEditor ( operationSaleProductCell );
        // Applies the stored light and dark stripe colours once the model and editors are in
        // place.
        resetColorRowTable ();
    }

    /**
     * This method is called from within the constructor to initialize the form. WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings( "unchecked" )
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jScrollPane1 = new javax.swing.JScrollPane();
        tblOperationSale = new javax.swing.JTable();

        setPreferredSize(new java.awt.Dimension(845, 132));

        tblOperationSale.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null, null, null, null, null},
                {null, null, null, null, null, null, null, null},
                {null, null, null, null, null, null, null, null},
                {null, null, null, null, null, null, null, null}
            },
            new String [] {
                "STT", "Mã SPDV", "Tên SPDV", "Số lượng", "Đơn giá", "Chiết khấu/KM", "Thành tiền", "Ghi chú"
            }
        ));
        jScrollPane1.setViewportView(tblOperationSale);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 706, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 130, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    // Appends rows numbered 1 to 8 without removing existing ones, so reset clears the model
    // before calling it. Cells hold a single space, which insertOperationDetail trims to empty and
    // so treats as blank.
    public void fillTable () {
        for ( int i = 0; i < 8; i++ ) {
            String rowStart[] = {String.valueOf ( i + 1 ) , " " , " " , " " , " " , " " , " " , " "};
            tableModel.addRow ( rowStart );
        }

    }

    /**
     * @return the content
     */
    public InstanceContent getContent () {
        return content;
    }

    /**
     * @param content the content to set
     */
    public void setContent ( InstanceContent content ) {
        this.content = content;
    }

    @Override
    public double getLevelNumber () {
        return 5;
    }

    @Override
    public String toString () {
        return "List Product";
    }

    public DefaultTableModel getTableModel () {
        return tableModel;
    }

    public void setTableModel ( DefaultTableModel tableModel ) {
        this.tableModel = tableModel;
    }

    public JTable getTblOperationSale () {
        return tblOperationSale;
    }

    public void setTblOperationSale ( JTable tblOperationSale ) {
        this.tblOperationSale = tblOperationSale;
    }

    @Override
    public void resetFont () {
        // Only the font name comes from settings, and the size is kept from the current table
        // font. An empty settings list makes get(0) throw IndexOutOfBoundsException, and the same
        // holds for every reset method below.
        listS = sotfwareBN.selectAll ();
        size = tblOperationSale.getFont ().getSize ();
        font = listS.get ( 0 ).getFont ().getFontName ();
        tblOperationSale.setFont ( new Font ( font , Font.PLAIN , size ) );
    }

    @Override
    public void resetColorRowTable () {
        listS = sotfwareBN.selectAll ();
        // Copies the red, green and blue components of the stored colours into new Color
        // instances, one for light stripes and one for dark stripes.
        Color colorL = new Color ( listS.get ( 0 ).getColorLight ().getRed () , listS.get ( 0 ).getColorLight ().getGreen () , listS.get ( 0 ).getColorLight ().getBlue () );
        Color colorD = new Color ( listS.get ( 0 ).getColorDark ().getRed () , listS.get ( 0 ).getColorDark ().getGreen () , listS.get ( 0 ).getColorDark ().getBlue () );
        StripedTableCellRenderer.installInColumn ( tblOperationSale , colorL , null , colorD , null );
        tblOperationSale.repaint ();
    }

    @Override
    public void resetSize () {
        // Works the opposite way to resetFont: the stored word size is used, and the font name is
        // kept from the table.
        listS = sotfwareBN.selectAll ();
        font = tblOperationSale.getFont ().getFontName ();
        size = listS.get ( 0 ).getSizeWord ();
        tblOperationSale.setFont ( new Font ( font , Font.PLAIN , size ) );

    }

    @Override
    public void resetColorWord () {
        listS = sotfwareBN.selectAll ();
        Color color = new Color ( listS.get ( 0 ).getColorWord ().getRed () , listS.get ( 0 ).getColorWord ().getGreen () , listS.get ( 0 ).getColorWord ().getBlue () );
        tblOperationSale.setForeground ( color );
        tblOperationSale.repaint ();

    }

    @Override
    public void resetColorTitle () {
        listS = sotfwareBN.selectAll ();
        Color color = new Color ( listS.get ( 0 ).getColorTitle ().getRed () , listS.get ( 0 ).getColorTitle ().getGreen () , listS.get ( 0 ).getColorTitle ().getBlue () );
        // Only the header foreground changes; the cells keep the colour set by resetColorWord.
        tblOperationSale.getTableHeader ().setForeground ( color );
        tblOperationSale.repaint ();
    }

    @Override
    public void resetColorMouse () {
        listS = sotfwareBN.selectAll ();
        Color color = new Color ( listS.get ( 0 ).getColorMouseClick ().getRed () , listS.get ( 0 ).getColorMouseClick ().getGreen () , listS.get ( 0 ).getColorMouseClick ().getBlue () );
        // Sets the colour used to highlight the selected rows.
        tblOperationSale.setSelectionBackground ( color );
        tblOperationSale.repaint ();

    }

    @Override
    public void actionPerformed ( ActionEvent e ) {
        // The locals keep their values across iterations, so a row whose column 1 is null leaves
        // the previous row's values in place.
        String productId = "";
        String productName = "";
        String number = "";
        String priceUnit = "";
        String promotion = "";
        String total = "";
        String note = "";
        // Each cell read is wrapped separately, so a null cell whose toString throws only turns
        // that one field into a space. The dialog sits outside the null check and so opens once
        // for every row, showing the latest total read.
        for ( int i = 0; i < tblOperationSale.getRowCount (); i++ ) {
            if ( tblOperationSale.getValueAt ( i , 1 ) != null ) {
                try {
                    productId = tblOperationSale.getValueAt ( i , 1 ).toString ();
                } catch ( Exception e1 ) {
                    productId = " ";
                }

                try {
                    productName = tblOperationSale.getValueAt ( i , 2 ).toString ();
                } catch ( Exception e1 ) {
                    productName = " ";
                }
                try {
                    number = tblOperationSale.getValueAt ( i , 3 ).toString ();
                } catch ( Exception e1 ) {
                    number = " ";
                }

                try {
                    priceUnit = tblOperationSale.getValueAt ( i , 4 ).toString ();
                } catch ( Exception e1 ) {
                    priceUnit = " ";
                }

                try {
                    promotion = tblOperationSale.getValueAt ( i , 5 ).toString ();
                } catch ( Exception e1 ) {
                    promotion = " ";

                }
                try {
                    total = tblOperationSale.getValueAt ( i , 6 ).toString ();
                } catch ( Exception e1 ) {
                    total = " ";
                }
                try {
                    note = tblOperationSale.getValueAt ( i , 7 ).toString ();
                } catch ( Exception e1 ) {
                    note = " ";
                }
            }
            JOptionPane.showMessageDialog ( null , total );

        }

    }

    @Override
    public Lookup getLookup () {
        return lookup;
    }

    @Override
    public String getUserInterfaceName () {
        return this.getClass ().getSimpleName ();
    }

    @Override
    public String getUserInterfaceDescription () {
        return "Giao diện giảm giá đối với nghiệp vụ kinh doanh";
    }

    @Override
    public String getModuleName () {
        return "SB45";
    }

    //Contract IOperationExtCreater
    @Override
    public JPanel getOperationExtCreater () {
        // The combo data is refreshed before the panel is handed out, so the shared editor offers
        // current choices each time the panel is shown.
        revalidate ();
        repaint ();
        operationSaleProductCell.refreshCombo ();
        tblOperationSale.revalidate ();
        tblOperationSale.repaint ();
        return this;
    }

    @Override
    public Lookup getOperationExtCreaterLookup () {
        return lookup;
    }

    /**
     * Inserts one operation detail per filled table row for the current operation.
     *
     * @return the last inserted detail, or null if none
     */
    //Contract IOperationSalePanel
    @Override
    public IEntity insertOperationDetail () {
        int rowCount = tblOperationSale.getRowCount ();
        OperationDetail operationDetail = null;

        // The parent operation is loaded once, and every detail inserted in the loop is linked to
        // its id.
        if ( operationIdActual > 0 ) {
            Operation operation = ( Operation ) operationBN.getById ( operationIdActual );

            for ( int i = 0; i < rowCount; i++ ) {
                // Rows whose column 1 is empty or only spaces are skipped, which includes the rows
                // fillTable adds.
                if ( tblOperationSale.getValueAt ( i , 1 ).toString ().trim ().length () != 0 ) {
                    operationDetail = new OperationDetail ();
                    Product product = new Product ();

                    int quantity = 0;
                    float price = 0F;
                    String id = "0";
                    try {
                        id = tblOperationSale.getValueAt ( i , 1 ).toString ().trim ();
                    } catch ( NullPointerException exception ) {
                        id = "0";
                    }
                    // The trimmed column 1 text is treated as the product's object id and resolved
                    // through the Product entity's data access. The resulting numeric id is what
                    // gets stored on the detail.
                    product = ( Product ) product.getAccessDataOfEntity ().getByObjectId ( id );
                    int productId = product.getId ();

                    // Unlike the price, the quantity read has no null guard.
                    String strQuantity = tblOperationSale.getValueAt ( i , 3 ).toString ();
                    String strPrice = "0";
                    try {
                        strPrice = tblOperationSale.getValueAt ( i , 4 ).toString ();
                    } catch ( NullPointerException exception ) {
                        strPrice = "0";
                    }

                    // A blank quantity stays 0; otherwise "3" parses to 3. Non-numeric text throws
                    // NumberFormatException, which ends the loop, and rows already inserted stay
                    // inserted.
                    if ( strQuantity.trim ().length () != 0 ) {
                        quantity = Integer.parseInt ( strQuantity );
                    }
                    // A blank price stays 0F; otherwise "12.5" parses to 12.5f.
                    if ( strPrice.trim ().length () != 0 ) {
                        price = Float.parseFloat ( strPrice );
                    }

                    operationDetail.setOperationIdActual ( operation.getId () );
                    operationDetail.setPrice ( price );
                    operationDetail.setProductIdActual ( productId );
                    operationDetail.setQuantity ( quantity );
                    // Each detail is inserted right away, one call per filled row, rather than
                    // being collected first.
                    operationDetail.getAccessDataOfEntity ().insert ( operationDetail );

                }

            }
        }
        // When several rows are saved, only the last detail is returned; the earlier ones are
        // already stored.
        return operationDetail;
    }

    @Override
    public List<JTable> getTables () {
        List<JTable> lt = new ArrayList<> ();
        lt.add ( tblOperationSale );
        return lt;
    }

    @Override
    public void setEntity ( IEntity entity ) {
        // Must be called before save so that the inserted details get attached to this entity's
        // id.
        operationIdActual = entity.getId ();
    }

    @Override
    public IEntity save () {
        // Saving is exactly the detail insert, which uses the id stored by setEntity.
        return insertOperationDetail ();
    }

    @Override
    public void reset () {
        // Clears the editor's own state before the rows are rebuilt.
        operationSaleProductCell.reset ();
        int n = tableModel.getRowCount ();
        // Rows are removed from the last index down, so each index removed is still valid. After
        // the loop the model is empty, and fillTable then restores the eight numbered rows.
        while ( n > 0 ) {
            tableModel.removeRow ( n - 1 );
            n--;
        }
        fillTable ();

    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable tblOperationSale;
    // End of variables declaration//GEN-END:variables

}
