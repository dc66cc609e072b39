/*
 * The price reduction of a promotion, stored in the SaleOff table.
 */
package vn.com.alrarex.pilot.promotion.entity;

import vn.com.alrarex.pilot.entities.Entity;

/**
 * The price reduction of a promotion, in percent and in money.
 */
public class SaleOff extends Entity {

    private int promotionIdActual;
    /**
     * Filled from the form through SaleOffPiceTableCell.number, so text that is not a number is
     * stored as 0.
     */
    private float valuePercent;
    private float valueMoney;
    private String classification;
    private String calculationMethod;

    public void setPromotionIdActual(int promotionIdActual) {
        this.promotionIdActual = promotionIdActual;
    }

    public void setValuePercent(float valuePercent) {
        this.valuePercent = valuePercent;
    }

    public void setValueMoney(float valueMoney) {
        this.valueMoney = valueMoney;
    }

    public void setClassification(String classification) {
        this.classification = classification;
    }

    public void setCalculationMethod(String calculationMethod) {
        this.calculationMethod = calculationMethod;
    }
}
