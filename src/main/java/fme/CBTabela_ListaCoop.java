package fme;

/**
 * The co-promoters. Their page is not in these sources: the file fills them.
 */
class CBTabela_ListaCoop extends CBTabela {
    CBTabela_ListaCoop() {
        tag="ListaCoop";
        cols=new CHTabColModel[2];
        cols[0]=new CHTabColModel("n_ordem","Nº",true,true,true,null);
        cols[1]=new CHTabColModel("nome","Nome",true,true,true,null);
        init_dados(1);
    }
}
