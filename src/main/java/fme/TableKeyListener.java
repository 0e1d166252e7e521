package fme;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import javax.swing.JTable;

/**
 * Row keys of a grid: Insert inserts, Delete deletes, and Down on the last row (or in an empty
 * grid) adds a row.
 */
class TableKeyListener extends KeyAdapter {
    CBTabela t;

    TableKeyListener(CBTabela t) {
        this.t=t;
    }

    public void keyPressed(KeyEvent e) {
        JTable j=(JTable)e.getSource();
        if (e.getKeyCode()==KeyEvent.VK_INSERT) t.on_ins_row(false);
        if (e.getKeyCode()==KeyEvent.VK_DELETE) t.on_del_row(false);
        if (e.getKeyCode()==KeyEvent.VK_DOWN && j.getSelectedRow()==j.getRowCount()-1) t.on_add_row();
    }
}
