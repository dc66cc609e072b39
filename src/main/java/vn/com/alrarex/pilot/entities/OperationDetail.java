/*
 * One product line of an operation, written to the OperationDetail table through AccessData.
 */
package vn.com.alrarex.pilot.entities;

/**
 * One product line of an operation.
 */
public class OperationDetail extends Entity {

    /**
     * These four fields are, in order, the insert columns. The test joins productIdActual to
     * Product.id.
     */
    private int operationIdActual;
    private int productIdActual;
    private int quantity;
    private float price;

    public void setOperationIdActual(int operationIdActual) {
        this.operationIdActual = operationIdActual;
    }

    public void setProductIdActual(int productIdActual) {
        this.productIdActual = productIdActual;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setPrice(float price) {
        this.price = price;
    }
}
