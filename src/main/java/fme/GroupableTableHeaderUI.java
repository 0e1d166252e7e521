/*
 * Paints a grid's header as several rows of cells, each placed by its view column, header row,
 * column span and row span, and drawn with the header's default renderer. setH must give the row
 * count and the table before the header lays out or paints.
 */
package fme;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.Vector;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.plaf.basic.BasicTableHeaderUI;

/**
 * A table header of several rows, painted as cells that span columns and rows. Columns are counted
 * as the view shows them.
 */
class GroupableTableHeaderUI extends BasicTableHeaderUI {
    int rows=1;
    JTable table;
    Vector<Object[]> celulas=new Vector<Object[]>();

    void setH(int rows,JTable table) {
        this.rows=rows;
        this.table=table;
    }

    void add_col(int col,int row,int colspan,int rowspan,String text) {
        celulas.add(new Object[]{col,row,colspan,rowspan,text});
    }

    Component celula(Object[] c) {
        return header.getDefaultRenderer().getTableCellRendererComponent(table,c[4],false,false,-1,(Integer)c[0]);
    }

    public Dimension getPreferredSize(JComponent c) {
        int h=0;
        for (Object[] k: celulas) {
            int span=(Integer)k[3];
            // Row height is the tallest need over all cells, each cell's height split across its
            // rows and rounded up: 41 pixels over 2 rows asks for 21.
            h=Math.max(h,(celula(k).getPreferredSize().height+span-1)/span);
        }
        return new Dimension(table.getColumnModel().getTotalColumnWidth(),h*rows);
    }

    public void paint(Graphics g,JComponent c) {
        int h=header.getHeight()/rows;
        for (Object[] k: celulas) {
            int col=(Integer)k[0], x=0, w=0;
            for (int i=0;i<col+(Integer)k[2];i++) {
                int cw=table.getColumnModel().getColumn(i).getWidth();
                if (i<col) x+=cw; else w+=cw;
            }
            rendererPane.paintComponent(g,celula(k),header,x,(Integer)k[1]*h,w,(Integer)k[3]*h,true);
        }
        // Drops the renderer components left in rendererPane after painting.
        rendererPane.removeAll();
    }
}
