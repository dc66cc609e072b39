/*
 * The promotion creator window, holding one tab per IPromotionCreator found in the default lookup.
 */
package vn.com.alrarex.pilot.promotion.viewer;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.swing.JTabbedPane;

import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.util.Lookup;
import org.openide.windows.TopComponent;

import vn.com.alrarex.pilot.promotion.viewer.api.IPromotionCreator;

/**
 * Shows every promotion creator, ordered by level number, each in a tab titled by its name.
 */
@TopComponent.Description(preferredID = "PromotionCreatorTopComponent", persistenceType = TopComponent.PERSISTENCE_NEVER)
@TopComponent.Registration(mode = "editor", openAtStartup = true)
@ActionID(category = "Window", id = "vn.com.alrarex.pilot.promotion.viewer.PromotionCreatorTopComponent")
@ActionReference(path = "Menu/Window", position = 20)
@TopComponent.OpenActionRegistration(displayName = "Tạo khuyến mãi", preferredID = "PromotionCreatorTopComponent")
public final class PromotionCreatorTopComponent extends TopComponent {

    public PromotionCreatorTopComponent() {
        setName("Tạo khuyến mãi");
        setLayout(new BorderLayout());
        JTabbedPane tabs = new JTabbedPane();
        // Creators are found and sorted once, in the constructor, so a creator registered later
        // does not appear in this window.
        List<IPromotionCreator> creators = new ArrayList<>(Lookup.getDefault().lookupAll(IPromotionCreator.class));
        creators.sort(Comparator.comparingDouble(IPromotionCreator::getLevelNumber));
        for (IPromotionCreator creator : creators) {
            // Each tab's title is the creator's toString.
            tabs.addTab(creator.toString(), creator.getPromotionCreator());
        }
        add(tabs);
    }
}
