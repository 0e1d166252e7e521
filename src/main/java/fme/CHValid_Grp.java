package fme;

import java.util.Vector;

/**
 * The messages of a validation, under the title of what was validated.
 */
class CHValid_Grp {
    CBTabela tabela;
    String titulo;
    Vector<CHValid_Msg> msgs=new Vector<CHValid_Msg>();

    CHValid_Grp(CBTabela tabela,String titulo) {
        this.tabela=tabela;
        this.titulo=titulo;
    }

    void add_msg(CHValid_Msg m) {
        msgs.add(m);
    }
}
