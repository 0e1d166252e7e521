package fme;

/**
 * The investment table. Its grid is not in these sources: it keeps the entity combo that
 * CEmpresas refills, unstarted, and the project's total.
 */
class CBTabela_QInv extends CBTabela {
    public SteppedComboBox cboEntidades=null;

    CBTabela_QInv() {
        tag="QInv";
    }

    void calc_dados_projecto() {
        CBData.DadosProjecto.set("custo_total",_lib.to_string(CBData.QInv_CP.getSum("custo_total")));
    }
}
