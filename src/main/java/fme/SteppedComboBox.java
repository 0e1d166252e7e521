package fme;

import java.awt.Dimension;
import javax.swing.JComboBox;

/**
 * A combo whose list opens popupWidth wide, wider than the cell that holds it.
 */
class SteppedComboBox extends JComboBox<String> {
    int popupWidth;
    boolean layingOut=false;

    SteppedComboBox(int popupWidth) {
        this.popupWidth=popupWidth;
    }

    public void doLayout() {
        layingOut=true;
        super.doLayout();
        layingOut=false;
    }

    // The list takes its width from getSize() when it opens.
    public Dimension getSize() {
        Dimension d=super.getSize();
        if (!layingOut) d.width=Math.max(d.width,popupWidth);
        return d;
    }
}
