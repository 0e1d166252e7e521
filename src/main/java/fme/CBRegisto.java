/*
 * Holds a block's fields in constructor order and writes them as one XML element; setting ano_cand
 * also tells each bound table, in binding order, through on_external_update.
 */
package fme;

import java.util.Vector;

/**
 * A data block of named text fields, such as Params or Promotor.
 */
class CBRegisto {
    String tag;
    Vector<CHCampo> campos=new Vector<CHCampo>();
    Vector<CBTabela> ano_cand_update=new Vector<CBTabela>();

    CBRegisto(String tag,String... nomes) {
        this.tag=tag;
        for (String n: nomes) campos.add(new CHCampo(n));
    }

    CHCampo getByName(String name) {
        for (CHCampo c: campos)
            if (c.name.equals(name)) return c;
        return null;
    }

    void set(String name,String v) {
        // name must be a field of this block, since getByName gives null otherwise.
        getByName(name).v=v;
        if (name.equals("ano_cand"))
            for (CBTabela t: ano_cand_update) t.on_external_update("ano_cand");
    }

    void bind_ano_cand_update(CBTabela t) {
        ano_cand_update.add(t);
    }

    String xml() {
        String s="<"+tag+">";
        for (CHCampo c: campos) s+=_lib.xml_encode(c.name,c.v);
        return s+"</"+tag+">\n";
    }
}
