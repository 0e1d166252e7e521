/*
 * Checks the file round trip on the example file: reading it fills both staff grids, their labels,
 * the entity combo and the computed costs; saving writes the expected fragments; and reading the
 * saved file into an emptied form restores the same rows. A second test checks which tables an
 * empty form still writes.
 */
package fme;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Vector;
import org.junit.Test;

public class FicheiroTest extends FmeTeste {

    static Vector<String> linhas(CBTabela t) {
        Vector<String> v=new Vector<String>();
        // Joins a row's cells with | so that whole tables compare as lists of strings.
        for (String[] d: t.dados) v.add(String.join("|",d));
        return v;
    }

    static File guardar() throws Exception {
        File f=File.createTempFile("fme",".xml");
        f.deleteOnExit();
        edt(() -> CBData.xml_write(f));
        return f;
    }

    @Test
    public void abrir_exemplo_guardar_e_abrir_de_novo() throws Exception {
        edt(() -> CBData.xml_read(new File("exemplo.xml")));
        assertEquals(2,CBData.Tecnicos.handler.j.getRowCount());
        assertEquals(2,CBData.Tecnicos2.handler.j.getRowCount());
        assertEquals("Mestrado",CBData.Tecnicos.getColValue("grau_acad_d",0));
        assertEquals("Nº Horas - 2026",CBData.Tecnicos2.cols[CBData.Tecnicos2.getColIndex("n_horas_1")].col_name);
        assertEquals("2 - Lagar da Ribeira",CBData.Tecnicos.cboEntidades.getItemAt(3));
        assertEquals("13938",CBData.Tecnicos2.getColValue("custo_total",1));
        assertEquals("26.094,00",((Frame_Tecnicos2)fmeFrame.Paginas.getPage("Tecnicos2")).getJTextField_Total().getText());

        File f=guardar();
        String s=Files.readString(f.toPath());
        assertTrue(s.contains("<grau_acad>7</grau_acad><grau_acad_d>Mestrado</grau_acad_d>"));
        assertTrue(s.contains("<custo_total>26094</custo_total></DadosProjecto>"));
        assertTrue(s.contains("<Reg><entidade>1 - Adega do Monte</entidade><custo_0>0</custo_0><custo_1>6918</custo_1>"));

        Vector<String> t=linhas(CBData.Tecnicos), t2=linhas(CBData.Tecnicos2);
        // Empties the form first, so the rows compared next can only come from the saved file.
        abrir("<fme/>");
        edt(() -> CBData.xml_read(f));
        assertEquals(t,linhas(CBData.Tecnicos));
        assertEquals(t2,linhas(CBData.Tecnicos2));
        assertEquals("Lagar da Ribeira",CBData.ListaCoop.getColValue("nome",1));
    }

    @Test
    public void tabela_vazia_so_com_force_xml() throws Exception {
        String s=Files.readString(guardar().toPath());
        // After limpar's empty read, ListaCoop has only an empty row, so it is left out, while
        // Tecnicos is still written with a row.
        assertFalse(s.contains("<ListaCoop>"));
        assertTrue(s.contains("<Tecnicos>\n<Reg>"));
    }
}
