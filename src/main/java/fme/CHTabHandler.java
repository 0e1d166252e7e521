package fme;

import java.util.stream.IntStream;
import javax.swing.*;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Joins a CBTabela to its JTable: the model over its rows, the columns' widths, alignment and
 * combos, and the check of each edited cell.
 */
class CHTabHandler {
    CBTabela t;
    JTable j;
    int width;
    int[] vis;
    AbstractTableModel model;

    CHTabHandler(CBTabela tabela,JTable jt) {
        t=tabela;
        j=jt;
        // vis[view column] is the index in cols: invisible columns are left out of the view.
        vis=IntStream.range(0,t.cols.length).filter(i -> t.cols[i].visible).toArray();

        model=new AbstractTableModel() {
            public int getRowCount() {return t.dados.size();}
            public int getColumnCount() {return vis.length;}
            public String getColumnName(int c) {return t.cols[vis[c]].col_name;}
            public Object getValueAt(int r,int c) {return t.dados.elementAt(r)[vis[c]];}
            public boolean isCellEditable(int r,int c) {return t.cols[vis[c]].editable;}

            public void setValueAt(Object o,int r,int c) {
                CHTabColModel m=t.cols[vis[c]];
                String v=o==null?"":o.toString();
                if (m.validator!=null) {
                    String s=m.validator.validar(v);
                    if (s==null) {
                        JOptionPane.showMessageDialog(j,"\""+v+"\": "+m.validator.erro,"Valor inválido",JOptionPane.WARNING_MESSAGE);
                        return;
                    }
                    v=s;
                }
                t.dados.elementAt(r)[vis[c]]=v;
                t.on_update(m.col_id,r,v);
                j.repaint();
            }
        };
        j.setModel(model);
        j.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        j.getTableHeader().setReorderingAllowed(false);
    }

    /**
     * The column's width is share of width; align is "C" (centre), "R" (right) or null (left).
     */
    TableColumn set_col_text(int col,double share,String align) {
        DefaultTableCellRenderer r=new DefaultTableCellRenderer();
        r.setHorizontalAlignment("C".equals(align)?SwingConstants.CENTER:"R".equals(align)?SwingConstants.RIGHT:SwingConstants.LEFT);
        int v=0;
        while (vis[v]!=col) v++;
        TableColumn tc=j.getColumnModel().getColumn(v);
        tc.setPreferredWidth((int)(share*width));
        tc.setCellRenderer(r);
        return tc;
    }

    SteppedComboBox set_col_comboS(int col,double share,String align,CTabela tabela,int cCol,int popupWidth) {
        SteppedComboBox cbo=new SteppedComboBox(popupWidth);
        tabela._populateComboBox(cbo,cCol);
        set_col_text(col,share,align).setCellEditor(new DefaultCellEditor(cbo));
        return cbo;
    }

    void __garbage_stop_editing() {
        if (j.isEditing()) j.getCellEditor().stopCellEditing();
    }
}
