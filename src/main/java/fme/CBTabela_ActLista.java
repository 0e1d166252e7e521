package fme;

import java.util.Vector;

/**
 * The activities. Their pages are not in these sources: only the list of their involved entities.
 */
class CBTabela_ActLista extends CBTabela {
    Vector<CBTabela_ActEntEnvolvidas> Lista_ActEntEnvolvidas=new Vector<CBTabela_ActEntEnvolvidas>();
}
