package fme;

/**
 * Entities involved in an activity. Their grid is not in these sources: only the entity combo
 * that CEmpresas refills, unstarted.
 */
class CBTabela_ActEntEnvolvidas extends CBTabela {
    public SteppedComboBox cboEntidades=null;
}
