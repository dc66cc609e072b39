/*
 * A panel contributed as a tab of the operation creator, with its own lookup and a level number.
 */
package vn.com.alrarex.pilot.operation.viewer.api;

import javax.swing.JPanel;

import org.openide.util.Lookup;

/**
 * A tab of the operation creator window, ordered by its level number.
 */
public interface IOperationExtCreater {

    JPanel getOperationExtCreater();

    Lookup getOperationExtCreaterLookup();

    /**
     * The creator sorts its tabs by this value in ascending order.
     */
    double getLevelNumber();
}
