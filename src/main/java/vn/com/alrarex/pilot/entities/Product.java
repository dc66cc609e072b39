/*
 * A product read from the Product table by code.
 */
package vn.com.alrarex.pilot.entities;

/**
 * A product or service, found by its code.
 */
public class Product extends Entity {

    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
