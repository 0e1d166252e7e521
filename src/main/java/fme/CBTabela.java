/*
 * Keeps a table's rows as String arrays indexed like cols, and every new row's cells start as "",
 * so length checks never meet null. Row changes go through ins_row_at and del_row_at, which fire
 * the grid model's events once init_handler has set handler. Reading a file calls xmlBegin once
 * per row element, and xml writes the rows back, skipping tables whose rows are all empty unless
 * force_xml is set. The on_ hooks and numerar do nothing here.
 */
package fme;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Vector;
import javax.swing.JTable;

/**
 * A data block held as a table: its columns, its rows of text, and the hooks that its grid and
 * the XML file call.
 */
class CBTabela {
    String tag;
    boolean started=false;
    boolean force_xml=false;
    CHTabColModel[] cols;
    Vector<String[]> dados;
    CHTabHandler handler;
    int idx_xml=-1;
    GroupableTableHeaderUI ui;

    public String getPagina() {return "";}

    String[] nova_linha() {
        String[] d=new String[cols.length];
        Arrays.fill(d,"");
        return d;
    }

    void init_dados(int n) {
        dados=new Vector<String[]>();
        for (int i=0;i<n;i++) dados.add(nova_linha());
    }

    void init_handler(JTable j) {
        handler=new CHTabHandler(this,j);
    }

    void add_row() {
        ins_row_at(dados.size(),false);
    }

    /**
     * With remove_empty, the last row is dropped when it is empty.
     */
    void ins_row_at(int n,boolean remove_empty) {
        dados.insertElementAt(nova_linha(),n);
        if (handler!=null) handler.model.fireTableRowsInserted(n,n);
        // Example: with rows A and an empty one, inserting at 0 gives empty, A, empty, and the
        // trailing empty row is dropped, leaving two rows; appending with remove_empty drops the
        // new row itself.
        if (remove_empty && isRowEmpty(dados.size()-1)) del_row_at(dados.size()-1);
    }

    void del_row_at(int n) {
        dados.removeElementAt(n);
        if (handler!=null) handler.model.fireTableRowsDeleted(n,n);
    }

    int getColIndex(String col) {
        for (int i=0;i<cols.length;i++)
            if (cols[i].col_id.equals(col)) return i;
        return -1;
    }

    String getColValue(String col,int row) {
        // col must be a column id: an unknown one gives index -1 and the array access throws.
        return dados.elementAt(row)[getColIndex(col)];
    }

    void setColValue(String col,int row,String v) {
        dados.elementAt(row)[getColIndex(col)]=v;
    }

    double getSum(String col) {
        double s=0;
        for (int i=0;i<dados.size();i++)
            if (getColValue(col,i).length()>0) s+=Double.parseDouble(getColValue(col,i));
        // Cells hold plain numbers as CFLib and _lib.to_string store them; the sum is rounded to
        // two decimals, so 0.1 and 0.2 give 0.3.
        return _lib.round(s);
    }

    boolean isRowEmpty(int row) {
        for (int i=0;i<cols.length;i++)
            if (cols[i].editable && dados.elementAt(row)[i].length()>0) return false;
        return true;
    }

    /**
     * One character of mask per column: each 'R' column left empty gives a TabError.
     */
    TabError[] isIncompletAll(int row,String mask) {
        Vector<TabError> e=new Vector<TabError>();
        for (int i=0;i<mask.length();i++)
            if (mask.charAt(i)=='R' && dados.elementAt(row)[i].length()==0) e.add(new TabError(this,row,i));
        // null, not an empty array, when nothing is missing.
        return e.isEmpty()?null:e.toArray(new TabError[0]);
    }

    boolean isUnique(String col) {
        HashSet<String> vistos=new HashSet<String>();
        for (int i=0;i<dados.size();i++)
            if (getColValue(col,i).length()>0 && !vistos.add(getColValue(col,i))) return false;
        return true;
    }

    public void xmlBegin(String path) {
        idx_xml++;
        if (idx_xml>=dados.size()) add_row();
    }

    String xml() {
        boolean vazia=true;
        for (int i=0;i<dados.size();i++) vazia&=isRowEmpty(i);
        // Skipped when every row is empty, which for a table without editable columns is always
        // the case.
        if (vazia && !force_xml) return "";
        String s="<"+tag+">\n";
        for (int i=0;i<dados.size();i++) {
            s+="<Reg>";
            for (int k=0;k<cols.length;k++)
                if (cols[k].xml) s+=_lib.xml_encode(cols[k].col_id,dados.elementAt(i)[k])+on_xml(cols[k].col_id,i,dados.elementAt(i)[k]);
            s+="</Reg>\n";
        }
        return s+"</"+tag+">\n";
    }

    void on_update(String colname,int nRow,String v) {}

    String on_xml(String tag,int row,String v) {return "";}

    public void on_external_update(String tag) {}

    void numerar(int nCol) {}

    boolean on_add_row() {return false;}

    boolean on_ins_row(boolean remove_empty) {return false;}

    boolean on_del_row(boolean cascade) {return false;}
}
