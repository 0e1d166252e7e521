/*
 * Base class for the GUI tests: it starts the program once per JVM, resets the form before each
 * test by reading an empty root element, and gives helpers that type into the Tecnicos grid, press
 * keys on it and answer dialogs. All form work goes through edt, so it runs on the Swing event
 * thread.
 */
package fme;

import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import javax.swing.*;
import org.junit.Before;

/**
 * Starts the program once, as main does, and empties the form before each test by opening an
 * empty file.
 */
abstract class FmeTeste {
    static boolean iniciado=false;

    interface Acao {
        void run() throws Exception;
    }

    static void edt(Acao a) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            try {
                a.run();
            } catch (Exception e) {
                // invokeAndWait takes no checked exceptions, so they are wrapped and reach the
                // test as a failure.
                throw new RuntimeException(e);
            }
        });
    }

    @Before
    public void limpar() throws Exception {
        // main only queues the frame's creation; the read in abrir is queued after it, so the
        // frame exists by then.
        if (!iniciado) fmeFrame.main(new String[0]);
        iniciado=true;
        abrir("<fme/>");
    }

    static void abrir(String xml) throws Exception {
        File f=File.createTempFile("fme",".xml");
        f.deleteOnExit();
        Files.writeString(f.toPath(),xml);
        edt(() -> CBData.xml_read(f));
    }

    /** Types into row of Tecnicos each value after its column, as the grid's editor stores it. */
    static void escrever(int row,String... pares) throws Exception {
        CHTabHandler h=CBData.Tecnicos.handler;
        for (int i=0;i<pares.length;i+=2) {
            // Finds the view column of the id through vis; an unknown id runs past the end and
            // throws.
            int c=0;
            while (!CBData.Tecnicos.cols[h.vis[c]].col_id.equals(pares[i])) c++;
            int vc=c;
            String v=pares[i+1];
            edt(() -> h.j.setValueAt(v,row,vc));
        }
    }

    static void tecla(int code) {
        JTable j=CBData.Tecnicos.handler.j;
        j.dispatchEvent(new KeyEvent(j,KeyEvent.KEY_PRESSED,0,0,code,KeyEvent.CHAR_UNDEFINED));
    }

    /** Presses the button labelled texto in the dialog that shows. */
    static void responder(String texto) throws Exception {
        for (int i=0;i<100;i++) {
            for (Window w: Window.getWindows()) {
                JButton b=w instanceof JDialog && w.isShowing()?botao(w,texto):null;
                if (b!=null) {
                    // Clicked on the event thread; the empty edt call then waits until the click
                    // has run.
                    SwingUtilities.invokeLater(b::doClick);
                    edt(() -> {});
                    return;
                }
            }
            // Up to 100 tries 50 ms apart, about five seconds.
            Thread.sleep(50);
        }
        fail("Nenhum diálogo com "+texto);
    }

    static JButton botao(Container c,String texto) {
        for (Component k: c.getComponents()) {
            if (k instanceof JButton && ((JButton)k).getText().trim().equals(texto)) return (JButton)k;
            JButton b=k instanceof Container?botao((Container)k,texto):null;
            if (b!=null) return b;
        }
        return null;
    }
}
