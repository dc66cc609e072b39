/*
 * A form for creating a price sale-off promotion, registered both as a promotion creator and as a
 * font-reset target. The form is a six-row, four-column table. Columns 0 and 2 hold labels and
 * columns 1 and 3 hold values, and one SaleOffPiceTableCell both edits and draws every column. All
 * four buttons go through actionPerformed. save inserts the Promotion and then the SaleOff tied to
 * its id, and publishes the saved id through the panel's lookup. The appearance methods each
 * reload the system software settings and apply values from the first entry to the table.
 */
package vn.com.alrarex.pilot.promotion.ui.panel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;

import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;
import org.openide.util.lookup.ServiceProvider;
import org.openide.util.lookup.ServiceProviders;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

import vn.com.alrarex.basic.api.ISystemSotfwareBN;
import vn.com.alrarex.pilot.entities.system.SystemSoftware;
import vn.com.alrarex.pilot.identity.presentation.api.IUserInterface;
import vn.com.alrarex.pilot.promotion.entity.Promotion;
import vn.com.alrarex.pilot.promotion.entity.SaleOff;
import vn.com.alrarex.pilot.promotion.ui.cell.SaleOffPiceTableCell;
import vn.com.alrarex.pilot.promotion.viewer.api.IPromotionCreator;
import vn.com.alrarex.pilot.toobar.api.IResetFontSize;
import vn.com.alrarex.pilot.ui.colortable.StripedTableCellRenderer;

/**
 * Form to create a price sale-off promotion.
 */
@ServiceProviders({@ServiceProvider(service = IPromotionCreator.class), @ServiceProvider(service = IResetFontSize.class)})
public class SaleOffPriceCreatorPanel extends JPanel implements IPromotionCreator, ActionListener, IResetFontSize, IUserInterface {

    // Backed by content and created in the constructor. getPromotionLookup hands it out so other
    // code can follow the most recently saved promotion.
    private Lookup lookup;
    // save replaces the whole contents with a singleton, so the lookup holds at most one Promotion
    // at a time.
    private InstanceContent content = new InstanceContent();
    // One instance serves as editor and renderer for columns 0 to 3. It receives this panel so it
    // can reach the getters, and it is reset after each successful save and on New.
    private SaleOffPiceTableCell tableCell;
    // Created empty in the constructor and persisted by save. If a setter makes it null, save
    // returns false before touching the database.
    private SaleOff saleOff;
    private Promotion promotion;
    // Resolved once, at construction, from the global default lookup.
    private ISystemSotfwareBN sotfwareBN = Lookup.getDefault().lookup(ISystemSotfwareBN.class);
    // Reloaded by every appearance method, which reads only element 0. An empty settings list
    // makes those methods throw IndexOutOfBoundsException, and the constructor's
    // resetColorRowTable call would throw too.
    private List<SystemSoftware> listS = new ArrayList<>();
    // Scratch values shared by resetFont and resetSize. Each method overwrites them before use.
    private int size;
    private String font;
    // Defaults to false. When true, save stops after inserting the promotion and skips the SaleOff
    // insert.
    private boolean isProductSaleOff = false;

    // initComponents must run first, because the following steps configure tblSaleOffPrice and
    // register listeners on buttons it creates.
    public SaleOffPriceCreatorPanel() {
        initComponents();
        lookup = new AbstractLookup(content);
        saleOff = new SaleOff();
        promotion = new Promotion();
        // Rows get a fixed 26 px height so the custom cell components have room.
        tblSaleOffPrice.setRowHeight(26);
        tableCell = new SaleOffPiceTableCell(this);
        //setColumnEditor....
        tblSaleOffPrice.getColumnModel().getColumn(0).setCellEditor(tableCell);
        tblSaleOffPrice.getColumnModel().getColumn(0).setCellRenderer(tableCell);
        tblSaleOffPrice.getColumnModel().getColumn(1).setCellEditor(tableCell);
        tblSaleOffPrice.getColumnModel().getColumn(1).setCellRenderer(tableCell);
        tblSaleOffPrice.getColumnModel().getColumn(2).setCellEditor(tableCell);
        tblSaleOffPrice.getColumnModel().getColumn(2).setCellRenderer(tableCell);
        tblSaleOffPrice.getColumnModel().getColumn(3).setCellEditor(tableCell);
        tblSaleOffPrice.getColumnModel().getColumn(3).setCellRenderer(tableCell);
        // All four buttons share this listener. actionPerformed tells them apart by event source.
        btnExit.addActionListener(this);
        btnNew.addActionListener(this);
        btnSave.addActionListener(this);
        btnSaveList.addActionListener(this);
        // Applies the striped colours at construction, so the settings must already hold at least
        // one entry.
        resetColorRowTable();
    }
    
    // Installs a fresh copy of the six labelled rows, with the value cells blank. By default
    // JTable rebuilds its columns from a new model, so the editors and renderers the constructor
    // set on columns 0 to 3 no longer apply after this call.
    protected void reSetModel(){
        tblSaleOffPrice.setModel(new DefaultTableModel(
                new Object[][]{
                    {"Tên chương trình", " ", "", " "},
                    {"Mã chương trình", " ", "Phân loại", " "},
                    {"Giá trị (%)", " ", "Giá trị tiền", " "},
                    {"Theo giờ từ", " ", "Đến", " "},
                    {"Theo ngày từ", " ", "Đến", " "},
                    {"Phân loại", " ", "Cách tính", " "}
                },
                new String[]{
                    "", "", "", ""
                }
        ) {
            boolean[] canEdit = new boolean[]{
                false, true, false, true
            };

            // Decides by column alone. For example, (3, 1) and (0, 3) are editable while (2, 0)
            // and (5, 2) are not.
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                if (columnIndex != 0 && columnIndex != 2) {
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        jScrollPane2 = new JScrollPane();
        jPanel2 = new JPanel();
        jPanel1 = new JPanel();
        btnNew = new JButton();
        btnSave = new JButton();
        btnSaveList = new JButton();
        btnExit = new JButton();
        panelContent = new JPanel();
        panelPrice = new JPanel();
        jScrollPane1 = new JScrollPane();
        tblSaleOffPrice = new JTable();

        // A zero preferred size lets jScrollPane2 size this content panel from its layout instead
        // of a fixed request.
        jPanel2.setPreferredSize(new Dimension(0, 0));

        jPanel2.setRequestFocusEnabled(false);

        // Button captions come from the class's resource bundle under these keys.
        btnNew.setText(NbBundle.getMessage(SaleOffPriceCreatorPanel.class, "SaleOffPriceCreatorPanel.btnNew.text")); // NOI18N

        btnSave.setText(NbBundle.getMessage(SaleOffPriceCreatorPanel.class, "SaleOffPriceCreatorPanel.btnSave.text")); // NOI18N

        btnSaveList.setText(NbBundle.getMessage(SaleOffPriceCreatorPanel.class, "SaleOffPriceCreatorPanel.btnSaveList.text")); // NOI18N

        btnExit.setText(NbBundle.getMessage(SaleOffPriceCreatorPanel.class, "SaleOffPriceCreatorPanel.btnExit.text")); // NOI18N

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap(258, Short.MAX_VALUE)
                .addComponent(btnNew, GroupLayout.PREFERRED_SIZE, 97, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnSave, GroupLayout.PREFERRED_SIZE, 86, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnSaveList)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnExit, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btnNew)
                    .addComponent(btnSave)
                    .addComponent(btnSaveList)
                    .addComponent(btnExit))
                .addContainerGap())
        );

        // The initial model uses the same six labelled rows as reSetModel, with a single space in
        // each value cell.
        tblSaleOffPrice.setModel(new DefaultTableModel(
            new Object [][] {
                {"Tên chương trình", " ", "", " "},
                {"Mã chương trình", " ", "Phân loại", " "},
                {"Giá trị (%)", " ", "Giá trị tiền", " "},
                {"Theo giờ từ", " ", "Đến", " "},
                {"Theo ngày từ", " ", "Đến", " "},
                {"Phân loại", " ", "Cách tính", " "}
            },
            new String [] {
                "", "", "", ""
            }
        ) {
            boolean[] canEdit = new boolean [] {
                false, true, false, true
            };

            // Label columns are read-only except on row 2. So (0, 0) and (4, 2) are locked, (2, 0)
            // and (2, 2) are editable, and columns 1 and 3 are always editable.
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                if(((columnIndex == 0) && (rowIndex!=2)) || ((columnIndex == 2) && (rowIndex!= 2))){
                    return false;
                }
                return true;
            }
        });
        // Nesting runs table, jScrollPane1, panelPrice, panelContent, jPanel2 and finally
        // jScrollPane2. The form scrolls when the window is smaller than its preferred size.
        jScrollPane1.setViewportView(tblSaleOffPrice);

        GroupLayout panelPriceLayout = new GroupLayout(panelPrice);
        panelPrice.setLayout(panelPriceLayout);
        panelPriceLayout.setHorizontalGroup(
            panelPriceLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 618, Short.MAX_VALUE)
        );
        panelPriceLayout.setVerticalGroup(
            panelPriceLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 414, Short.MAX_VALUE)
        );

        GroupLayout panelContentLayout = new GroupLayout(panelContent);
        panelContent.setLayout(panelContentLayout);
        panelContentLayout.setHorizontalGroup(
            panelContentLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(panelPrice, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        panelContentLayout.setVerticalGroup(
            panelContentLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(panelPrice, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 646, Short.MAX_VALUE)
            .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(jPanel2Layout.createSequentialGroup()
                    .addGap(10, 10, 10)
                    .addComponent(panelContent, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGap(18, 18, 18))
            )
        );
        // panelContent takes all spare height. The button bar below stays at a fixed 40 px.
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 471, Short.MAX_VALUE)
            .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(panelContent, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE))
            )
        );

        jScrollPane2.setViewportView(jPanel2);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 648, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 473, Short.MAX_VALUE)
        );
    }// </editor-fold>                        

    public Promotion getPromotion() {
        return promotion;
    }

    public JPanel getPanelPrice() {
        return panelPrice;
    }

    // Replaces only the field, not the component already in the layout. The New button adds
    // getPanelPrice back into panelContent, so a replaced panel shows up only after New is
    // pressed.
    public void setPanelPrice(JPanel panelPrice) {
        this.panelPrice = panelPrice;
    }

    public JPanel getPanelContent() {
        return panelContent;
    }

    public boolean isIsProductSaleOff() {
        return isProductSaleOff;
    }

    public void setIsProductSaleOff(boolean isProductSaleOff) {
        this.isProductSaleOff = isProductSaleOff;
    }

    
    public void setPanelContent(JPanel panelContent) {
        this.panelContent = panelContent;
    }

    public void setPromotion(Promotion promotion) {
        this.promotion = promotion;
    }

    public SaleOff getSaleOff() {
        return saleOff;
    }

    public void setSaleOff(SaleOff saleOff) {
        this.saleOff = saleOff;
    }

    public JTable getTblSaleOffPrice() {
        return tblSaleOffPrice;
    }

    // The appearance methods and getTblSaleOffPrice use this field. A table set here is not added
    // to any container by this class.
    public void setTblSaleOffPrice(JTable tblSaleOffPrice) {
        this.tblSaleOffPrice = tblSaleOffPrice;
    }

    @Override
    public JPanel getPromotionCreator() {
        return this;
    }

    @Override
    public Lookup getPromotionLookup() {
        return lookup;
    }

    public double getLevelNumber() {
        return 1;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == btnSave) {
            if (save()) {
                // A null parent centres the dialog on screen. When save returns false no message
                // is shown and the table keeps its entries.
                JOptionPane.showMessageDialog(null, "Saved!");
                tableCell.reset();
            }
        }
       if (e.getSource() == btnExit) {
            // Looks the window up by its string id and closes it only if it is currently open. A
            // missing window is ignored.
            TopComponent topComponent = WindowManager.getDefault().findTopComponent("PromotionCreatorTopComponent");
            if (topComponent != null) {
                if(topComponent.isOpened()){
                    topComponent.close();
                }
            }
        }
       if (e.getSource() == btnNew) {
           // removeAll also drops panelPrice from the GroupLayout, so it is put back under a
           // BorderLayout. revalidate and repaint lay out and redraw the blanked form.
           tableCell.reset();
           this.getPanelContent().removeAll();
           this.getPanelContent().setLayout(new BorderLayout());
           this.getPanelContent().add(getPanelPrice());
           this.getPanelContent().invalidate();
           this.getPanelContent().revalidate();
           this.getPanelContent().repaint();
        }
       
        // Saves, then opens the promotion viewer if it is closed, then closes the creator window.
        // All of this runs only when save succeeds.
        if (e.getSource() == btnSaveList) {
            if (save()) {
                JOptionPane.showMessageDialog(null, "Saved!");
                tableCell.reset();
                TopComponent component = WindowManager.getDefault().findTopComponent("PromotionViewerTopComponent");
                if (component != null) {
                    if (!component.isOpened()) {
                        component.open();
                    }
                }
            TopComponent topComponent = WindowManager.getDefault().findTopComponent("PromotionCreatorTopComponent");
            if (topComponent != null) {
                if(topComponent.isOpened()){
                    topComponent.close();
                }
            }
            }
        }
    }
    // Variables declaration
    private JButton btnExit;
    private JButton btnNew;
    private JButton btnSave;
    private JButton btnSaveList;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JPanel panelContent;
    private JPanel panelPrice;
    private JTable tblSaleOffPrice;

    // Inserts the promotion first so its id exists before the SaleOff is linked to it. Only the
    // path with isProductSaleOff false can return true, and only when both inserts succeed.
    protected boolean save() {
        if (promotion == null) {
            return false;
        }
        if (saleOff == null) {
            return false;
        }
        // The type string is set on every save, before insert, whatever the table holds.
        promotion.setPromotionType("Giá");
        if (promotion.getAccessDataOfEntity().insert(promotion)) {
            // Publishes a new Promotion that carries only the id, not the edited instance. Lookup
            // listeners see the saved id without sharing the form's object.
            Promotion p = new Promotion();
            p.setId(promotion.getId());
            content.set(Collections.singleton(p), null);
            if(!isProductSaleOff) {
                // Links the sale-off row to the promotion just inserted, using the id the insert
                // left on promotion.
                saleOff.setPromotionIdActual(promotion.getId());
                return saleOff.getAccessDataOfEntity().insert(saleOff);
            }
        }
        return false;
    }

   
    // Keeps the table's current point size and takes the font name from the first settings entry.
    // resetSize does the reverse.
    public void resetFont() {
        listS = sotfwareBN.selectAll();
        size = tblSaleOffPrice.getFont().getSize();
        font = listS.get(0).getFont().getFontName();
        tblSaleOffPrice.setFont(new Font(font, Font.PLAIN, size));
    }

    // Copies the RGB values of the first entry's light and dark colours into new Color objects,
    // then installs them as the alternating row backgrounds.
    public void resetColorRowTable() {
        listS = sotfwareBN.selectAll();
        Color colorL = new Color(listS.get(0).getColorLight().getRed(), listS.get(0).getColorLight().getGreen(), listS.get(0).getColorLight().getBlue());
        Color colorD = new Color(listS.get(0).getColorDark().getRed(), listS.get(0).getColorDark().getGreen(), listS.get(0).getColorDark().getBlue());
        StripedTableCellRenderer.installInColumn(tblSaleOffPrice, colorL, null, colorD, null);
        tblSaleOffPrice.repaint();
    }

    // Keeps the current font name and takes the point size from the first settings entry. The
    // style is always reset to plain.
    public void resetSize() {
        listS = sotfwareBN.selectAll();
        font = tblSaleOffPrice.getFont().getFontName();
        size = listS.get(0).getSizeWord();
        tblSaleOffPrice.setFont(new Font(font, Font.PLAIN, size));
    }

    // Sets the table's text colour from the first entry's word colour. repaint redraws the cells
    // that are already visible.
    public void resetColorWord() {
        listS = sotfwareBN.selectAll();
        Color color = new Color(listS.get(0).getColorWord().getRed(), listS.get(0).getColorWord().getGreen(), listS.get(0).getColorWord().getBlue());
        tblSaleOffPrice.setForeground(color);
        tblSaleOffPrice.repaint();
    }

    // Colours only the header text, not the cell text.
    public void resetColorTitle() {
        listS = sotfwareBN.selectAll();
        Color color = new Color(listS.get(0).getColorTitle().getRed(), listS.get(0).getColorTitle().getGreen(), listS.get(0).getColorTitle().getBlue());
        tblSaleOffPrice.getTableHeader().setForeground(color);
        tblSaleOffPrice.repaint();
    }

    // Selected rows take the first entry's mouse-click colour as their background.
    public void resetColorMouse() {
        listS = sotfwareBN.selectAll();
        Color color = new Color(listS.get(0).getColorMouseClick().getRed(), listS.get(0).getColorMouseClick().getGreen(), listS.get(0).getColorMouseClick().getBlue());
        tblSaleOffPrice.setSelectionBackground(color);
        tblSaleOffPrice.repaint();
    }
    @Override
    public String toString() {
        return "KM giá";
    }

    // Gives the class's simple name, "SaleOffPriceCreatorPanel", as the interface identifier.
    public String getUserInterfaceName() {
        return this.getClass().getSimpleName();
    }

    public String getUserInterfaceDescription() {
        return "Giao diện tạo hình thức giảm giá";
    }

    // Returns a fixed module code. It does not change with the instance or its state.
    public String getModuleName() {
        return "SB45";
    }
}
