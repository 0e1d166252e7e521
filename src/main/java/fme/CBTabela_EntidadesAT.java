package fme;

/**
 * Entities of the technical assistance. Their grid is not in these sources: only the entity combo
 * that CEmpresas refills, unstarted.
 */
class CBTabela_EntidadesAT extends CBTabela {
    public SteppedComboBox cboEntidades=null;
}
