/*
 * A promotion programme stored in the Promotion table. Its fields are the columns, in declaration
 * order.
 */
package vn.com.alrarex.pilot.promotion.entity;

import vn.com.alrarex.pilot.entities.Entity;

/**
 * A promotion programme and the hours and dates it runs.
 */
public class Promotion extends Entity {

    private String name;
    private String code;
    private String classification;
    /**
     * Shown in the third column of the promotion list.
     */
    private String promotionType;
    /**
     * Hours and dates are kept as the typed text; nothing here parses or checks them.
     */
    private String hourFrom;
    private String hourTo;
    private String dateFrom;
    private String dateTo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setClassification(String classification) {
        this.classification = classification;
    }

    public String getPromotionType() {
        return promotionType;
    }

    public void setPromotionType(String promotionType) {
        this.promotionType = promotionType;
    }

    public void setHourFrom(String hourFrom) {
        this.hourFrom = hourFrom;
    }

    public void setHourTo(String hourTo) {
        this.hourTo = hourTo;
    }

    public void setDateFrom(String dateFrom) {
        this.dateFrom = dateFrom;
    }

    public void setDateTo(String dateTo) {
        this.dateTo = dateTo;
    }
}
