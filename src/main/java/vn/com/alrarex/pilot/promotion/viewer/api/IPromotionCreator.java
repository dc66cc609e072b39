/*
 * Lets a promotion creator tab hand over its panel, a lookup that receives each saved promotion,
 * and the level number that orders the tabs.
 */
package vn.com.alrarex.pilot.promotion.viewer.api;

import javax.swing.JPanel;

import org.openide.util.Lookup;

/**
 * A tab of the promotion creator window, ordered by its level number. Its lookup receives each
 * promotion it saves.
 */
public interface IPromotionCreator {

    JPanel getPromotionCreator();

    Lookup getPromotionLookup();

    double getLevelNumber();
}
