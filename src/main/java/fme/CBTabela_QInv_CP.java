/*
 * Rebuilds, on each call of custos_pessoal_xml, one row per entity that has a code, with the
 * entity's description and each cost column summed by Tecnicos2.getSumEntidade for that code.
 */
package fme;

/**
 * Staff costs per entity: one row for each entity of CTabelas.Empresas, summed from Tecnicos2.
 */
class CBTabela_QInv_CP extends CBTabela {
    CBTabela_QInv_CP() {
        tag="QInv_CP";
        // No column is editable, so isRowEmpty reports every row empty and only force_xml gets
        // this table written.
        force_xml=true;
        cols=new CHTabColModel[6];
        cols[0]=new CHTabColModel("entidade","Entidade",true,false,true,null);
        for (int i=0;i<4;i++) cols[i+1]=new CHTabColModel("custo_"+i,"Custo ano "+i,true,false,true,null);
        cols[5]=new CHTabColModel("custo_total","Custo total",true,false,true,null);
        init_dados(1);
    }

    void custos_pessoal_xml() {
        dados.clear();
        for (String[] e: CTabelas.Empresas.data_table) {
            if (e[0].length()==0) continue;
            add_row();
            int n=dados.size()-1;
            setColValue("entidade",n,e[1]);
            for (int i=1;i<cols.length;i++)
                setColValue(cols[i].col_id,n,_lib.to_string(CBData.Tecnicos2.getSumEntidade(cols[i].col_id,e[0])));
        }
    }
}
