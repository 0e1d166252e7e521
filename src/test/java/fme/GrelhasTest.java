/*
 * Tests the two linked technical-staff grids through the shared CBData tables: cell validation and
 * code combos, adding, inserting and deleting rows, the cost figures that Tecnicos2 derives from
 * Tecnicos, the per-entity totals and the year-based column titles. Edits go through escrever and
 * key presses run on the event thread via edt. A prompt that blocks the caller is answered with
 * responder while the triggering action runs on another thread or through invokeLater.
 */
package fme;

import static org.junit.Assert.*;

import java.awt.event.KeyEvent;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import org.junit.Test;

public class GrelhasTest extends FmeTeste {
    /**
     * One complete staff row as alternating column name and value pairs, written in the form's
     * comma-decimal format, so the derived costs in Tecnicos2 can be checked.
     */
    static final String[] PESSOA={"nome","Ana","taxa_segs","23,75","venc_mes","1000","n_meses_venc_mes","14",
        "subs_ref","5","n_meses_subs_ref","11","n_meses_ano","11","n_dias_mes","22","n_horas_dia","8",
        "n_horas_0","100","n_horas_1","100","act_sal_1","10"};

    @Test
    public void arranque() {
        // Both pages must show the very same table objects held in CBData, so an edit through one
        // page is seen by the other.
        assertSame(CBData.Tecnicos,((Frame_Tecnicos)fmeFrame.Paginas.getPage("Tecnicos")).CBData_Tecnicos);
        assertSame(CBData.Tecnicos2,((Frame_Tecnicos2)fmeFrame.Paginas.getPage("Tecnicos2")).CBData_Tecnicos2);
        JTable j=CBData.Tecnicos.handler.j, j2=CBData.Tecnicos2.handler.j;
        assertEquals(23,j.getColumnCount());
        assertEquals(28,j2.getColumnCount());
        assertTrue(j.getTableHeader().getUI() instanceof GroupableTableHeaderUI);
        assertTrue(j2.getTableHeader().getUI() instanceof GroupableTableHeaderUI);
        // Preferred widths are fractions of the handler width, truncated to int the same way the
        // grid computes them.
        assertEquals((int)(0.30*CBData.Tecnicos.handler.width),j.getColumnModel().getColumn(2).getPreferredWidth());
        assertEquals((int)(0.13*CBData.Tecnicos2.handler.width),j2.getColumnModel().getColumn(27).getPreferredWidth());
    }

    @Test
    public void celulas_validadas_e_combos() throws Exception {
        // Numbers with a space as thousands separator and a decimal comma are stored with a dot
        // decimal, and picking a description in a combo fills the code in its companion column.
        escrever(0,"nif","123456789","venc_mes","1 234,5","act_sal_1","2,5","rub_eleg_d","Pessoal técnico do quadro",
            "cat_prof_d","Técnico","grau_acad_d","Mestrado");
        assertEquals("123456789",CBData.Tecnicos.getColValue("nif",0));
        assertEquals("1234.5",CBData.Tecnicos.getColValue("venc_mes",0));
        assertEquals("2.5",CBData.Tecnicos.getColValue("act_sal_1",0));
        assertEquals("1",CBData.Tecnicos.getColValue("rub_eleg",0));
        assertEquals("4",CBData.Tecnicos.getColValue("cat_prof",0));
        assertEquals("7",CBData.Tecnicos.getColValue("grau_acad",0));
        // Writing into the first row also numbers it.
        assertEquals("1",CBData.Tecnicos.getColValue("n_ordem",0));
        // Clearing the description must clear the stored code too, not leave the old one.
        escrever(0,"rub_eleg_d","");
        assertEquals("",CBData.Tecnicos.getColValue("rub_eleg",0));
    }

    @Test
    public void valor_recusado_fica_o_anterior() throws Exception {
        escrever(0,"nif","123456789");
        // Each pair is refused, so a message appears and the cell keeps its earlier value; the
        // accepted values at the end mark the other side of the boundaries.
        String[][] recusados={{"nif","123456780"},{"nif","12345678"},{"venc_mes","0"},{"subs_ref","-1"},
            {"n_horas_0","1,5"},{"taxa_segs","100,5"},{"venc_mes","abc"}};
        for (String[] r: recusados) {
            String antes=CBData.Tecnicos.getColValue(r[0],0);
            // The refused write blocks on a modal message, so it runs on its own thread while this
            // one answers it.
            new Thread(() -> {
                try {
                    escrever(0,r);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }).start();
            responder("OK");
            // The refused value is the assertion message, so a failure names the input that got
            // through.
            assertEquals(r[1],antes,CBData.Tecnicos.getColValue(r[0],0));
        }
        escrever(0,"subs_ref","0","taxa_segs","100");
        assertEquals("0",CBData.Tecnicos.getColValue("subs_ref",0));
        assertEquals("100",CBData.Tecnicos.getColValue("taxa_segs",0));
    }

    @Test
    public void linhas_nas_duas_grelhas() throws Exception {
        JTable j=CBData.Tecnicos.handler.j;
        escrever(0,"nome","A");
        edt(() -> {
            j.setRowSelectionInterval(0,0);
            // Pressing down on the last row appends a new row.
            tecla(KeyEvent.VK_DOWN);
        });
        escrever(1,"nome","B");
        edt(() -> {
            j.setRowSelectionInterval(1,1);
            // Insert puts an empty row at the selected position and pushes B down to index 2,
            // where the selection follows it.
            tecla(KeyEvent.VK_INSERT);
        });
        assertEquals(3,j.getRowCount());
        assertTrue(j.isRowSelected(2));
        assertEquals(3,CBData.Tecnicos2.handler.j.getRowCount());
        assertEquals("B",CBData.Tecnicos2.getColValue("nome",2));
        edt(() -> j.setRowSelectionInterval(0,0));
        // Delete asks for confirmation, so the key is queued on the event thread and the answer
        // "Sim" confirms it.
        SwingUtilities.invokeLater(() -> tecla(KeyEvent.VK_DELETE));
        responder("Sim");
        assertEquals(2,CBData.Tecnicos2.dados.size());
        // The inserted empty row moved up to index 0 after the first row was deleted.
        assertEquals("",CBData.Tecnicos.getColValue("nome",0));
        assertEquals("B",CBData.Tecnicos2.getColValue("nome",1));
    }

    @Test
    public void apagar_sem_sim_nao_apaga() throws Exception {
        JTable j=CBData.Tecnicos.handler.j;
        edt(() -> j.clearSelection());
        // With nothing selected, delete only shows a message, answered with OK.
        SwingUtilities.invokeLater(() -> tecla(KeyEvent.VK_DELETE));
        responder("OK");
        edt(() -> j.setRowSelectionInterval(0,0));
        SwingUtilities.invokeLater(() -> tecla(KeyEvent.VK_DELETE));
        // Answering "Não" must leave both grids at their single row.
        responder("Não");
        assertEquals(1,CBData.Tecnicos.dados.size());
        assertEquals(1,CBData.Tecnicos2.dados.size());
    }

    @Test
    public void custos_e_total() throws Exception {
        escrever(0,PESSOA);
        edt(() -> CBData.Tecnicos.on_add_row());
        escrever(1,PESSOA);
        CBTabela_Tecnicos2 t=CBData.Tecnicos2;
        assertEquals("Ana",t.getColValue("nome",0));
        assertEquals("1000.0",t.getColValue("venc_mes",0));
        assertEquals("9.57",t.getColValue("custo_hora_0",0));
        assertEquals("957",t.getColValue("custo_0",0));
        assertEquals("10.53",t.getColValue("custo_hora_1",0));
        assertEquals("2010",t.getColValue("custo_total",1));
        // Both rows hold the same person, so the total field shows twice the 2010 of one row,
        // formatted with a dot for thousands and a comma for decimals.
        assertEquals("4.020,00",((Frame_Tecnicos2)fmeFrame.Paginas.getPage("Tecnicos2")).getJTextField_Total().getText());
        edt(() -> CBData.Tecnicos.handler.j.setRowSelectionInterval(0,0));
        SwingUtilities.invokeLater(() -> tecla(KeyEvent.VK_DELETE));
        responder("Sim");
        // Deleting one of the rows must bring the total down to one row's cost.
        assertEquals("2.010,00",((Frame_Tecnicos2)fmeFrame.Paginas.getPage("Tecnicos2")).getJTextField_Total().getText());
    }

    @Test
    public void subsidio_acima_do_limite_e_divisor_zero() throws Exception {
        CBTabela_Tecnicos2 t=CBData.Tecnicos2;
        // Every divisor is set to 1, so only subs_ref changes between the first two calculations.
        for (String c: new String[]{"n_meses_subs_ref","n_meses_ano","n_dias_mes","n_horas_dia","n_horas_0"}) t.setColValue(c,0,"1");
        t.setColValue("taxa_segs",0,"23.75");
        t.setColValue("subs_ref",0,"7");
        edt(() -> t.calc_custo_tecnico(0));
        assertEquals("163.82",t.getColValue("custo_hora_0",0));
        t.setColValue("subs_ref",0,"5.12");
        edt(() -> t.calc_custo_tecnico(0));
        assertEquals("112.64",t.getColValue("custo_hora_0",0));
        // An empty day count must produce a zero total instead of an error.
        t.setColValue("n_dias_mes",0,"");
        edt(() -> t.calc_custo_tecnico(0));
        assertEquals("0",t.getColValue("custo_total",0));
    }

    @Test
    public void custos_por_entidade() throws Exception {
        CBData.Promotor.set("nome","P");
        CBData.ListaCoop.setColValue("n_ordem",0,"1");
        CBData.ListaCoop.setColValue("nome",0,"Adega");
        edt(() -> CTabelas.Empresas.refresh());
        String[] base={"venc_mes","100","n_meses_venc_mes","1","n_meses_ano","1","n_dias_mes","1","n_horas_dia","1"};
        escrever(0,base);
        // The entidade values follow the combo's "code - name" form, with 0 for the promotor and
        // n_ordem for a cooperative.
        escrever(0,"entidade","0 - P","n_horas_0","2");
        edt(() -> CBData.Tecnicos.on_add_row());
        escrever(1,base);
        escrever(1,"entidade","1 - Adega","n_horas_0","3");
        CBTabela q=CBData.QInv_CP;
        // The per-entity table holds one row per entity, and the project total is the sum 200 +
        // 300.
        assertEquals(2,q.dados.size());
        assertEquals("0 - P",q.getColValue("entidade",0));
        assertEquals("200",q.getColValue("custo_total",0));
        assertEquals("1 - Adega",q.getColValue("entidade",1));
        assertEquals("300",q.getColValue("custo_0",1));
        assertEquals("500",CBData.DadosProjecto.getByName("custo_total").v);
    }

    @Test
    public void soma_por_codigo_de_entidade() {
        CBTabela_Tecnicos2 t=CBData.Tecnicos2;
        // Code "1" must match "1 - A" and "1 - C" but not "10 - B", and rows with an empty entity
        // or an empty cost add nothing, so the sum is 10 + 5.
        String[][] linhas={{"1 - A","10"},{"10 - B","20"},{"1 - C","5"},{"","7"},{"1 - D",""}};
        for (int i=0;i<linhas.length;i++) {
            if (i>0) t.add_row();
            t.setColValue("entidade",i,linhas[i][0]);
            t.setColValue("custo_total",i,linhas[i][1]);
        }
        assertEquals(15,t.getSumEntidade("custo_total","1"),0);
        assertEquals(20,t.getSumEntidade("custo_total","10"),0);
    }

    @Test
    public void lista_de_entidades() throws Exception {
        abrir("<fme><Promotor><nome>P</nome></Promotor><ListaCoop><Reg><n_ordem>1</n_ordem><nome>A</nome></Reg>"
            +"<Reg><n_ordem>2</n_ordem><nome>B</nome></Reg></ListaCoop></fme>");
        // A rename only reaches the combo after Empresas is refreshed.
        CBData.ListaCoop.setColValue("nome",1,"B2");
        edt(() -> CTabelas.Empresas.refresh());
        SteppedComboBox c=CBData.Tecnicos.cboEntidades;
        // The promotor comes at index 1 and the cooperatives follow in order.
        assertEquals(4,c.getItemCount());
        assertEquals("0 - P",c.getItemAt(1));
        assertEquals("2 - B2",c.getItemAt(3));
        assertEquals("2",CTabelas.Empresas.data_table.elementAt(2)[0]);
        // A cooperative without n_ordem is dropped from the list.
        CBData.ListaCoop.setColValue("n_ordem",0,"");
        edt(() -> CTabelas.Empresas.refresh());
        assertEquals(3,c.getItemCount());
        assertEquals("2 - B2",c.getItemAt(2));
    }

    @Test
    public void anos_nos_titulos() throws Exception {
        edt(() -> CBData.Params.set("ano_cand","2024"));
        // Year columns are titled with ano_cand plus their index, so index 0 gives 2024 and index
        // 3 gives 2027.
        assertEquals("Nº Horas Afetas ao Projeto - 2024",CBData.Tecnicos.cols[CBData.Tecnicos.getColIndex("n_horas_0")].col_name);
        assertEquals("% Atualização Salarial - 2027",CBData.Tecnicos.cols[CBData.Tecnicos.getColIndex("act_sal_3")].col_name);
        assertEquals("Custo Total - 2027",CBData.Tecnicos2.cols[CBData.Tecnicos2.getColIndex("custo_3")].col_name);
        assertTrue(CBData.Tecnicos.ui.celulas.stream().anyMatch(c -> c[4].equals("2027")));
        // With ano_cand at 0, titles fall back to a relative "Ano" number.
        edt(() -> CBData.Params.set("ano_cand","0"));
        assertEquals("Custo/hora - Ano 1",CBData.Tecnicos2.cols[CBData.Tecnicos2.getColIndex("custo_hora_1")].col_name);
    }
}
