package fme;

import java.util.Vector;
import javax.swing.JComboBox;

/**
 * A list of rows of text, one column of codes (cCol) and one of descriptions (dCol), that fills
 * combos and translates between its columns.
 */
class CTabela {
    String name;
    int cCol, dCol;
    Vector<String[]> data_table=new Vector<String[]>();

    CTabela() {}

    CTabela(String name,String[]... rows) {
        this.name=name;
        cCol=0;
        dCol=1;
        for (String[] r: rows) data_table.add(r);
    }

    public boolean _populateComboBox(JComboBox cbo) {
        return _populateComboBox(cbo,cCol);
    }

    /**
     * An empty item, then the description of each row whose cCol cell is not empty.
     */
    public boolean _populateComboBox(JComboBox cbo,int cCol) {
        cbo.removeAllItems();
        cbo.addItem("");
        for (String[] r: data_table)
            if (r[cCol].length()>0) cbo.addItem(r[dCol]);
        return cbo.getItemCount()>1;
    }

    /**
     * The col2 cell of the first row whose col cell is value, "" when there is none.
     */
    String lookup(int col,String value,int col2) {
        for (String[] r: data_table)
            if (r[col].equals(value)) return r[col2];
        return "";
    }
}
