/*
 * Tests the form validation: each case loads an XML form with a candidacy year, a one-year project
 * and the given staff rows, then checks the text that fmeFrame.validar returns.
 */
package fme;

import static org.junit.Assert.*;

import org.junit.Test;

public class ValidarTest extends FmeTeste {
    // ano_cand 2024 and a project in 2025: only n_horas_1 and act_sal_1 are required of the years.
    static final String FORM="<fme><Params><ano_cand>2024</ano_cand></Params><DadosProjecto><dt_inicio>2025-01-01</dt_inicio>"
        +"<dt_fim>2025-12-31</dt_fim></DadosProjecto><Tecnicos>%s</Tecnicos></fme>";
    static final String ANA="<Reg><nif>123456789</nif><nome>Ana</nome><entidade>0 - P</entidade><funcao>F</funcao>"
        +"<rub_eleg>1</rub_eleg><cat_prof>1</cat_prof><grau_acad>6</grau_acad><taxa_segs>23</taxa_segs><venc_mes>900</venc_mes>"
        +"<n_meses_venc_mes>14</n_meses_venc_mes><subs_ref>5</subs_ref><n_meses_subs_ref>11</n_meses_subs_ref>"
        +"<n_meses_ano>11</n_meses_ano><n_dias_mes>22</n_dias_mes><n_horas_dia>8</n_horas_dia><n_horas_1>100</n_horas_1>"
        +"<act_sal_1>2</act_sal_1></Reg>";

    /**
     * Joins the rows into the Tecnicos element of FORM, loads the result and returns the
     * validation text.
     */
    static String validar(String... regs) throws Exception {
        abrir(String.format(FORM,String.join("",regs)));
        return fmeFrame.validar();
    }

    @Test
    public void sem_erros_com_linhas_vazias() throws Exception {
        // An empty Reg is ignored, and the third row differs from the first only in its NIF.
        assertEquals("Não foram encontrados erros.",validar(ANA,"<Reg></Reg>",ANA.replace("123456789","501964843")));
    }

    @Test
    public void linha_incompleta_e_nif_repetido() throws Exception {
        // The second row repeats the NIF and has no name, so both errors are reported under the
        // section heading while row 1 stays clean.
        String s=validar(ANA,ANA.replace("<nome>Ana</nome>",""));
        assertTrue(s.startsWith("Pessoal técnico do(s) beneficiário(s) a afetar ao projeto\n"));
        assertTrue(s.contains("Linha 2 incompleta: Nome - preenchimento obrigatório"));
        assertTrue(s.contains("Não podem existir NIFs repetidos"));
        assertFalse(s.contains("Linha 1"));
    }

    @Test
    public void anos_fora_do_projeto_nao_sao_obrigatorios() throws Exception {
        // The hours move to year 0 and the salary update to year 2, so the required year-1 fields,
        // titled 2025, are both missing.
        String s=validar(ANA.replace("<n_horas_1>100</n_horas_1>","<n_horas_0>100</n_horas_0>").replace("act_sal_1","act_sal_2"));
        assertTrue(s.contains("Linha 1 incompleta: Nº Horas Afetas ao Projeto - 2025 - preenchimento obrigatório"));
        assertTrue(s.contains("Linha 1 incompleta: % Atualização Salarial - 2025 - preenchimento obrigatório"));
        // The heading plus the two missing fields: nothing else is reported.
        assertEquals(3,s.split("\n").length);
    }
}
