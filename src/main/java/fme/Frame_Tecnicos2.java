/*
 * A page with a null layout: the cost grid in a fixed-size scroll pane, and below it a label and a
 * read-only, right-aligned total field; getters expose the three components.
 */
package fme;

import javax.swing.*;

/**
 * Page "Tecnicos2": the yearly cost of each person of the staff grid, and their total.
 */
class Frame_Tecnicos2 extends JPanel {
    CBTabela_Tecnicos2 CBData_Tecnicos2;
    JTable jTable_Tecnicos2=new JTable();
    JScrollPane jScrollPane_Tecnicos2=new JScrollPane(jTable_Tecnicos2);
    /**
     * Not editable by the user; after a file is read it shows display text such as "26.094,00".
     */
    JTextField jTextField_Total=new JTextField();

    Frame_Tecnicos2() {
        setLayout(null);
        jScrollPane_Tecnicos2.setBounds(10,10,960,520);
        add(jScrollPane_Tecnicos2);
        JLabel l=new JLabel("Total");
        l.setBounds(720,540,60,22);
        add(l);
        jTextField_Total.setBounds(780,540,190,22);
        jTextField_Total.setEditable(false);
        jTextField_Total.setHorizontalAlignment(JTextField.RIGHT);
        add(jTextField_Total);
    }

    JTable getJTable_Tecnicos2() {return jTable_Tecnicos2;}
    JScrollPane getJScrollPane_Tecnicos2() {return jScrollPane_Tecnicos2;}
    JTextField getJTextField_Total() {return jTextField_Total;}
}
