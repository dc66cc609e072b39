/*
 * Holds the display settings. The stored font fields and integer colour fields are turned into new
 * AWT objects on every call.
 */
package vn.com.alrarex.pilot.entities.system;

import java.awt.Color;
import java.awt.Font;

import vn.com.alrarex.pilot.entities.Entity;

/**
 * The display settings: font, word size, and the colours stored as RGB numbers.
 */
public class SystemSoftware extends Entity {

    private String fontName;
    private int sizeWord;
    private int colorLight;
    private int colorDark;
    private int colorWord;
    private int colorTitle;
    private int colorMouseClick;

    public Font getFont() {
        // The font is always plain, and its point size is sizeWord.
        return new Font(fontName, Font.PLAIN, sizeWord);
    }

    public int getSizeWord() {
        return sizeWord;
    }

    public Color getColorLight() {
        // new Color(int) reads the low 24 bits as RGB, and the colour is fully opaque.
        return new Color(colorLight);
    }

    public Color getColorDark() {
        return new Color(colorDark);
    }

    public Color getColorWord() {
        return new Color(colorWord);
    }

    public Color getColorTitle() {
        return new Color(colorTitle);
    }

    public Color getColorMouseClick() {
        return new Color(colorMouseClick);
    }
}
