/*
 * Keeps a two-column list of entities, code and "code - name" label, built from the rows of
 * ListaCoop plus a first row "0" for the Promotor. refresh rebuilds that list and then refills the
 * entity combo box of every started table that has one, putting a blank item first. These labels
 * are the entity values that CBTabela_Tecnicos2.getSumEntidade later splits on the dash.
 */
package fme;

import javax.swing.JComboBox;

class CEmpresas extends CTabela {
    JComboBox j;

	/**
	 * Starts with one empty row, which the first refresh removes as if it were the Promotor row.
	 */
	CEmpresas() {
		name="Empresas";
		cCol=0;
		dCol=1;
		String[] d=new String[2];
		d[0]="";d[1]="";
		data_table.add(d);
		j=null;
	}
	
    /**
     * Stores the combo in j and always passes column 0 to the superclass, whatever cCol is given.
     */
    public boolean _populateComboBox(JComboBox cbo,int cCol){
    	int k=data_table.size();int m=dCol;
    	this.j=cbo;
    	return super._populateComboBox(cbo,0);
    }

	public boolean _populateComboBox(JComboBox cbo){
    	this.j=cbo;
    	return super._populateComboBox(cbo);
	}
    
    void refresh() {
    	// Make sure we have the same size
    	for (int k=data_table.size();k>CBData.ListaCoop.dados.size();k--)
    		data_table.removeElementAt(k-1);
    	if (data_table.size()>0) data_table.removeElementAt(0);
       	String[] d=new String[2];
       	d[0]="";d[1]="";
       	int n=0;
       	for(int i=0;i<CBData.ListaCoop.dados.size();i++) {
       		String	n_empresa=CBData.ListaCoop.getColValue("n_ordem",i);
       		// Rows with no n_ordem get no entry, so n can end below the ListaCoop row count.
       		if (n_empresa.length()>0) {
		       	d=new String[2];
		       	d[0]=n_empresa;
		       	d[1]=CBData.ListaCoop.getColValue("n_ordem",i)+" - "+CBData.ListaCoop.getColValue("nome",i);
		       	// Existing arrays are updated in place; new ones are appended only when the old
		       	// slots run out.
		       	if (n >= data_table.size()) {data_table.add(d);}
	       		else {
	       			((String[])data_table.elementAt(n))[0]=d[0];
	       			((String[])data_table.elementAt(n))[1]=d[1];
	       		}
	       		n++;
       		}
       	}
       	// Drops leftover entries past the last filled one, for example after rows were removed
       	// from ListaCoop.
       	data_table.setSize(n);
       	d=new String[2];
       	d[0]="0";d[1]="0 - "+CBData.Promotor.getByName("nome").v;
       	// The Promotor row always goes back at index 0, ahead of the ListaCoop entries.
       	data_table.insertElementAt(d,0);
    	// Inserir nos combos já preenchidos
       	if (CBData.Tecnicos.started && CBData.Tecnicos.cboEntidades!=null) {
	    	CBData.Tecnicos.cboEntidades.removeAllItems();
	    	CBData.Tecnicos.cboEntidades.addItem("");
	       	String[] item;
	       	for(int i=0;i<data_table.size();i++) {
	    		item=(String[])data_table.elementAt(i);
		    	CBData.Tecnicos.cboEntidades.addItem(item[1]);
	       	}
       	}
       	if (CBData.EntidadesAT.started && CBData.EntidadesAT.cboEntidades!=null) {
	    	CBData.EntidadesAT.cboEntidades.removeAllItems();
	    	CBData.EntidadesAT.cboEntidades.addItem("");
	       	String[] item;
	       	for(int i=0;i<data_table.size();i++) {
	    		item=(String[])data_table.elementAt(i);
		    	CBData.EntidadesAT.cboEntidades.addItem(item[1]);
	       	}
       	}
       	if (CBData.QInv.started && CBData.QInv.cboEntidades!=null) {
	    	CBData.QInv.cboEntidades.removeAllItems();
	    	CBData.QInv.cboEntidades.addItem("");
	       	String[] item;
	       	for(int i=0;i<data_table.size();i++) {
	    		item=(String[])data_table.elementAt(i);
		    	CBData.QInv.cboEntidades.addItem(item[1]);
	       	}
       	}
       	// Entidades envolvidas
       	CBTabela_ActEntEnvolvidas	ent_env;
       	// Each table of involved entities has its own combo and gets the same refill.
       	for(int i=0;i<CBData.ActLista.Lista_ActEntEnvolvidas.size();i++) {
           	ent_env=(CBTabela_ActEntEnvolvidas)CBData.ActLista.Lista_ActEntEnvolvidas.elementAt(i);
	    	if (ent_env.started && ent_env.cboEntidades!=null) {
		       	ent_env.cboEntidades.removeAllItems();
		       	ent_env.cboEntidades.addItem("");
		       	String[] item;
		       	for(int ii=0;ii<data_table.size();ii++) {
		    		item=(String[])data_table.elementAt(ii);
		    		ent_env.cboEntidades.addItem(item[1]);
		    	}
       		}
         }
    }

}
