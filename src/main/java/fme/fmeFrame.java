/*
 * Builds the main window, with a tab per page and a Ficheiro menu that opens or saves the form's
 * XML file and shows the validation messages of the two staff grids. Paginas is static, so pages
 * can be reached by tab name anywhere through getPage.
 */
package fme;

import java.awt.Component;
import java.io.File;
import javax.swing.*;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Main window: the form's pages as tabs, and the Ficheiro menu.
 */
public class fmeFrame extends JFrame {

    static class CPaginas extends JTabbedPane {
        Component getPage(String name) {
            int i=indexOfTab(name);
            // null when no tab has that name.
            return i<0?null:getComponentAt(i);
        }
    }

    static CPaginas Paginas=new CPaginas();

    fmeFrame() {
        super("Formulário de candidatura");
        Paginas.addTab("Tecnicos",new Frame_Tecnicos());
        Paginas.addTab("Tecnicos2",new Frame_Tecnicos2());
        // CBData creates its grids when it is first used, and they look up the pages above.
        CTabelas.Empresas.refresh();

        JMenu m=new JMenu("Ficheiro");
        m.add("Abrir...").addActionListener(e -> ficheiro(false));
        m.add("Guardar...").addActionListener(e -> ficheiro(true));
        m.add("Validar").addActionListener(e -> JOptionPane.showMessageDialog(this,validar(),"Validar",JOptionPane.INFORMATION_MESSAGE));
        JMenuBar b=new JMenuBar();
        b.add(m);
        setJMenuBar(b);
        add(Paginas);
        setSize(1000,660);
        setDefaultCloseOperation(EXIT_ON_CLOSE);
    }

    void ficheiro(boolean guardar) {
        // Commits a cell still open in the Tecnicos grid, so the typed value is in its rows before
        // they are saved or replaced.
        CBData.Tecnicos.handler.__garbage_stop_editing();
        JFileChooser fc=new JFileChooser(".");
        fc.setFileFilter(new FileNameExtensionFilter("Ficheiros XML","xml"));
        if ((guardar?fc.showSaveDialog(this):fc.showOpenDialog(this))!=JFileChooser.APPROVE_OPTION) return;
        File f=fc.getSelectedFile();
        try {
            // A name without the .xml ending gets it added, so "dados" is saved as "dados.xml";
            // the check is case-sensitive.
            if (guardar) CBData.xml_write(f.getName().endsWith(".xml")?f:new File(f.getPath()+".xml"));
            else CBData.xml_read(f);
        } catch (Exception e) {
            // Read and write errors, XML parse errors included, are shown with their message.
            JOptionPane.showMessageDialog(this,"Não foi possível "+(guardar?"guardar":"ler")+" o ficheiro:\n"+e.getMessage(),"Ficheiro",JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * The title of each group with messages, followed by its messages.
     */
    static String validar() {
        CBData.Tecnicos.handler.__garbage_stop_editing();
        String s="";
        // Each group comes from its grid's validar; groups without messages are skipped, and
        // messages are indented three spaces under the title.
        for (CHValid_Grp g: new CHValid_Grp[]{CBData.Tecnicos.validar(null),CBData.Tecnicos2.validar(null)}) {
            if (g.msgs.isEmpty()) continue;
            s+=g.titulo+"\n";
            for (CHValid_Msg m: g.msgs) s+="   "+m.text+"\n";
        }
        return s.equals("")?"Não foram encontrados erros.":s;
    }

    public static void main(String[] args) {
        // Builds the window on the event thread.
        SwingUtilities.invokeLater(() -> new fmeFrame().setVisible(true));
    }
}
