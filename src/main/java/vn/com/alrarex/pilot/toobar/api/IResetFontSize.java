/*
 * Contract a screen implements so that the apply-display-settings action can push each part of the
 * settings record to it.
 */
package vn.com.alrarex.pilot.toobar.api;

/**
 * Applies the display settings record to a screen.
 */
public interface IResetFontSize {

    void resetFont();

    void resetColorRowTable();

    void resetSize();

    void resetColorWord();

    void resetColorTitle();

    void resetColorMouse();
}
