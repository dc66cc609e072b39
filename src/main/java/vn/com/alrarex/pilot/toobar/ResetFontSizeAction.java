/*
 * Menu and toolbar action that finds every IResetFontSize registered in the global lookup and has
 * each one re-apply the display settings. It keeps no state, and it never reads the event, so it
 * can be fired with a null event.
 */
package vn.com.alrarex.pilot.toobar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.awt.ActionReferences;
import org.openide.awt.ActionRegistration;
import org.openide.util.Lookup;

import vn.com.alrarex.pilot.toobar.api.IResetFontSize;

/**
 * Applies the display settings record to every open screen.
 */
@ActionID(category = "View", id = "vn.com.alrarex.pilot.toobar.ResetFontSizeAction")
@ActionRegistration(displayName = "Áp dụng cài đặt hiển thị", iconBase = "vn/com/alrarex/pilot/toobar/resetFontSize.png")
@ActionReferences({
    @ActionReference(path = "Menu/View", position = 900),
    @ActionReference(path = "Toolbars/File", position = 900)
})
public final class ResetFontSizeAction implements ActionListener {

    @Override
    public void actionPerformed(ActionEvent e) {
        // With no registered screens the loop does nothing. Each screen receives all six calls, in
        // this fixed order, before the next screen starts.
        for (IResetFontSize reset : Lookup.getDefault().lookupAll(IResetFontSize.class)) {
            reset.resetFont();
            reset.resetColorRowTable();
            reset.resetSize();
            reset.resetColorWord();
            reset.resetColorTitle();
            reset.resetColorMouse();
        }
    }
}
