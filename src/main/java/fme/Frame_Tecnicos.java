/*
 * A page with a null layout holding only the staff grid in a scroll pane at fixed bounds; its
 * getters expose the table and the pane.
 */
package fme;

import javax.swing.*;

/**
 * Page "Tecnicos": the grid of the applicant's technical staff.
 */
class Frame_Tecnicos extends JPanel {
    CBTabela_Tecnicos CBData_Tecnicos;
    JTable jTable_Tecnicos=new JTable();
    JScrollPane jScrollPane_Tecnicos=new JScrollPane(jTable_Tecnicos);

    Frame_Tecnicos() {
        setLayout(null);
        jScrollPane_Tecnicos.setBounds(10,10,960,560);
        add(jScrollPane_Tecnicos);
    }

    JTable getJTable_Tecnicos() {return jTable_Tecnicos;}
    JScrollPane getJScrollPane_Tecnicos() {return jScrollPane_Tecnicos;}
}
