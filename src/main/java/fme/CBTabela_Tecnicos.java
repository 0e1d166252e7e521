/*
 * Defines the technical-staff table: one row per person, holding identity, entity, role,
 * eligibility, category and qualification, salary and meal-allowance figures, working-time
 * parameters, and hours and salary updates for four yearly columns. Every row added, inserted,
 * deleted or loaded from XML is mirrored at the same index in CBData.Tecnicos2, and edits to
 * identity, entity, pay and hours columns are forwarded there through setColValue and on_update.
 * Each code column is kept paired with its description column through CTabelas lookups. The
 * two-row header takes its year labels from the ano_cand parameter, and validar uses the project
 * dates to decide which yearly columns are required.
 */
package fme;

import javax.swing.JOptionPane;

class CBTabela_Tecnicos extends CBTabela {
    /**
     * Page that owns the JTable and scroll pane; initialize registers this table on it as
     * CBData_Tecnicos.
     */
    Frame_Tecnicos PAG;
 @Override
    public String getPagina() {
        return "Tecnicos";
    }

    /**
     * Combo editor returned by the handler for the entity column, built from CTabelas.Empresas.
     */
    public SteppedComboBox cboEntidades=null;
    public SteppedComboBox cboEstabs=null;

    /**
     * Looks the page up by name; if it is not found, initialize is skipped, so no columns, handler
     * or header are set up.
     */
    CBTabela_Tecnicos() {
	tag="Tecnicos";
        PAG=(Frame_Tecnicos) fmeFrame.Paginas.getPage("Tecnicos");
        if (PAG==null) return;

	initialize();
    }

   CBTabela_Tecnicos(Frame_Tecnicos p) {
        tag="Tecnicos";
        PAG=p;
	initialize();
    }

    /**
     * Must run once the page is known, because the JTable, its scroll pane and the header all come
     * from PAG.
     */
    void initialize() {
        PAG.CBData_Tecnicos=this;

	force_xml=true;
	started=true;
        cols=new CHTabColModel[26];
        cols[0]=new CHTabColModel("n_ordem","Nº",true,false,true,null);
        cols[1]=new CHTabColModel("nif","NIF",true,true,true,CFLib.VLD_NIF);
        cols[2]=new CHTabColModel("nome","Nome",true,true,true,null);
        cols[3]=new CHTabColModel("entidade","Entidade<br>Beneficiária",true,true,true,null);
        cols[4]=new CHTabColModel("funcao","Função no projeto",true,true,true,null);
        // The code columns rub_eleg, cat_prof and grau_acad have no title and are followed by
        // their description columns; on_update keeps each pair in step and on_xml writes both.
        cols[5]=new CHTabColModel("rub_eleg",null,true,false,false,null);
        cols[6]=new CHTabColModel("rub_eleg_d","Rubrica de<br>Elegibilidade",false,true,true,null);
        cols[7]=new CHTabColModel("cat_prof",null,true,false,false,null);
        cols[8]=new CHTabColModel("cat_prof_d","Categoria<br>Profissional",false,true,true,null);
        cols[9]=new CHTabColModel("grau_acad",null,true,false,false,null);
        cols[10]=new CHTabColModel("grau_acad_d","Nível de<br>Qualificação",false,true,true,null);
        cols[11]=new CHTabColModel("taxa_segs","Taxa de<br>Encargos<br>Sociais",true,true,true,CFLib.VLD_PERC_0);
        cols[12]=new CHTabColModel("venc_mes","Salário Base Mensal<br>(sem Subsídio<br>Refeição)",true,true,true,CFLib.VLD_VALOR);
        cols[13]=new CHTabColModel("n_meses_venc_mes","Nº Meses<br>de<br>remuneração<br>anual",true,true,true,CFLib.VLD_VALOR);
        cols[14]=new CHTabColModel("subs_ref","Subsídio de<br>Refeição<br>Diário",true,true,true,CFLib.VLD_VALOR_0);
        cols[15]=new CHTabColModel("n_meses_subs_ref","Nº Meses<br>de<br>Subsídio de<br>Refeição",true,true,true,CFLib.VLD_VALOR_0);
        cols[16]=new CHTabColModel("n_meses_ano","Nº Meses<br>por ano",true,true,true,CFLib.VLD_VALOR);
        cols[17]=new CHTabColModel("n_dias_mes","Nº Dias<br>por mês",true,true,true,CFLib.VLD_VALOR);
        cols[18]=new CHTabColModel("n_horas_dia","Nº Horas<br>por dia",true,true,true,CFLib.VLD_VALOR);
        cols[19]=new CHTabColModel("n_horas_0","Nº Horas Afetas ao Projeto<br>ano 0",true,true,true,CFLib.VLD_NUM_0);
        cols[20]=new CHTabColModel("n_horas_1","Nº Horas Afetas ao Projeto<br>ano 1",true,true,true,CFLib.VLD_NUM_0);
        cols[21]=new CHTabColModel("n_horas_2","Nº Horas Afetas ao Projeto<br>ano 2",true,true,true,CFLib.VLD_NUM_0);
        cols[22]=new CHTabColModel("n_horas_3","Nº Horas Afetas ao Projeto<br>ano 3",true,true,true,CFLib.VLD_NUM_0);
        cols[23]=new CHTabColModel("act_sal_1","% Atualização Salarial - Ano 1",true,true,true,CFLib.VLD_PERC_0);
        cols[24]=new CHTabColModel("act_sal_2","% Atualização Salarial - Ano 2",true,true,true,CFLib.VLD_PERC_0);
        cols[25]=new CHTabColModel("act_sal_3","% Atualização Salarial - Ano 3",true,true,true,CFLib.VLD_PERC_0);

        init_dados(1);
	init_handler(PAG.getJTable_Tecnicos());
	PAG.getJTable_Tecnicos().addKeyListener(new TableKeyListener(this));
        // Column widths are fractions (for example 0.05 or 0.30) of this width, which is the
        // scroll pane width less 20.
        handler.width=PAG.getJScrollPane_Tecnicos().getWidth()-20;
        // Builds the header with the default "Ano 0" to "Ano 3" labels, since the empty tag is not
        // "ano_cand".
        on_external_update("");

        handler.set_col_text(0,0.05,"C");
        handler.set_col_text(1,0.10,null);
        handler.set_col_text(2,0.30,null);
       // Only the description columns (6, 8 and 10) get combo editors; the hidden code columns are
       // filled by on_update from the chosen description.
       cboEntidades=handler.set_col_comboS(3,0.12,null,CTabelas.Empresas,1,200);
        handler.set_col_text(4,0.30,null);
        handler.set_col_comboS(6,0.15,null,CTabelas.RubEleg,1,150);
        handler.set_col_comboS(8,0.20,null,CTabelas.CatProfissional,1,150);
        handler.set_col_comboS(10,0.10,null,CTabelas.NiveisQual,1,100);
        handler.set_col_text(11,0.09,"R");
        handler.set_col_text(12,0.13,"R");
        handler.set_col_text(13,0.11,"R");
        handler.set_col_text(14,0.10,"R");
        handler.set_col_text(15,0.11,"R");
        handler.set_col_text(16,0.11,"R");
        handler.set_col_text(17,0.11,"R");
        handler.set_col_text(18,0.11,"R");
        handler.set_col_text(19,0.08,"R");
        handler.set_col_text(20,0.08,"R");
        handler.set_col_text(21,0.08,"R");
        handler.set_col_text(22,0.08,"R");
        handler.set_col_text(23,0.08,"R");
        handler.set_col_text(24,0.08,"R");
        handler.set_col_text(25,0.08,"R");

	// Registers this table with CBData.Params for ano_cand; on_external_update relabels the year
	// columns when it receives the "ano_cand" tag.
	CBData.Params.bind_ano_cand_update(this);
    }

	@Override
	boolean on_del_row(boolean cascade) {
	    // Ends any cell edit before the selected row is read, so the delete acts on the row the
	    // user picked.
	    handler.__garbage_stop_editing();

	    int n=handler.j.getSelectedRow();
	    int m=handler.j.getRowCount();

	    // A selection of -1 or one past the last row is refused with a message, and nothing is
	    // deleted.
	    if (n>=m || n==-1) {
		JOptionPane.showMessageDialog(null,"Não selecionou nenhuma linha na tabela!","Apagar Linha",JOptionPane.INFORMATION_MESSAGE,null);
		return false;
	    }

	    Object[] options = {"   Sim   ", "   Não   "};
	    // The dialog defaults to "Não" (options[1]); only index 0, "Sim", deletes.
	    int q=JOptionPane.showOptionDialog(
			null,
			"<html>A linha selecionada "+(cascade?"<strong><u>e toda a informação associada</u></strong> ":"")+"será eliminada. Pretende continuar?</html>",
			"Apagar Linha",
			JOptionPane.YES_NO_OPTION,
			JOptionPane.QUESTION_MESSAGE,
			null,
			options,
			options[1]);
	    if(q==0){
		    del_row_at(n);
		    // Deletes the same index in Tecnicos2 so the two tables stay row-aligned, then
		    // recalculates its personnel cost.
		    CBData.Tecnicos2.del_row_at(n);
		    CBData.Tecnicos2.calc_custo_pessoal();
		    handler.j.revalidate();
		    handler.j.repaint();
		    return true;
	    }
	    return false;
	}
	
	 @Override
	boolean on_add_row() {
	    // Appends to both tables, so they keep the same number of rows.
	    add_row();
	    CBData.Tecnicos2.add_row();
	    handler.j.revalidate();
	    handler.j.repaint();
	    return true;
	}


	@Override
	boolean on_ins_row(boolean remove_empty) {
	    handler.__garbage_stop_editing();

	    int n=handler.j.getSelectedRow();
	    // With no selection it returns false without any message, unlike on_del_row.
	    if (n<0)
		return false;
	    ins_row_at(n,remove_empty);
	    CBData.Tecnicos2.ins_row_at(n,remove_empty);
	    handler.j.revalidate();
	    handler.j.repaint();
	    return true;
	}


@Override
    public void xmlBegin(String path) {
	// idx_xml moves forward once per XML record; when it reaches the current row count, a row is
	// appended to both tables. For example, with 3 rows, an idx_xml of 3 adds a fourth row.
	idx_xml++;

	if (idx_xml>=dados.size()) {
		add_row();
		CBData.Tecnicos2.add_row();

	}
    }
@Override
    void numerar(int nCol) {
	// Writes 1-based positions ("1", "2", "3" for three rows) into column nCol of this table and
	// of Tecnicos2, so Tecnicos2 needs at least as many rows as this one.
	int n=0;
        for (int i=0; i<dados.size(); i++) {
	    n++;
            dados.elementAt(i)[nCol]=Integer.toString(n);
	    CBData.Tecnicos2.dados.elementAt(i)[nCol]=Integer.toString(n);
	}
    }

 @Override
    void on_update(String colname, int nRow, String v) {
	// Row numbers are rewritten on every cell update, whatever column changed.
	numerar(0);

	if (colname.equals("rub_eleg")) {
	    String rub_eleg_d="";
	    // Maps a code to its description (lookup from column 0 to column 1); an empty code clears
	    // the description without a lookup.
	    if (v.length()>0) rub_eleg_d=CTabelas.RubEleg.lookup(0,v,1);
	    setColValue("rub_eleg_d", nRow, rub_eleg_d);

	}
	
	if (colname.equals("rub_eleg_d")) {
	    String rub_eleg="";
	    // The reverse mapping, from a description chosen in the combo back to its code.
	    if (v.length()>0) rub_eleg=CTabelas.RubEleg.lookup(1,v,0);
	    setColValue("rub_eleg", nRow, rub_eleg);
	}
	
	if (colname.equals("cat_prof")) {
	    String cat_prof_d="";
	    if (v.length()>0) cat_prof_d=CTabelas.CatProfissional.lookup(0,v,1);
	    setColValue("cat_prof_d", nRow, cat_prof_d);
	}

	if (colname.equals("cat_prof_d")) {
	    String cat_prof="";
	    if (v.length()>0) cat_prof=CTabelas.CatProfissional.lookup(1,v,0);
	    setColValue("cat_prof", nRow, cat_prof);
	}
	
	if (colname.equals("grau_acad")) {
	    String grau_acad_d="";
	    if (v.length()>0) grau_acad_d=CTabelas.NiveisQual.lookup(0,v,1);
	    setColValue("grau_acad_d", nRow, grau_acad_d);
	}

	if (colname.equals("grau_acad_d")) {
	    String grau_acad="";
	    if (v.length()>0) grau_acad=CTabelas.NiveisQual.lookup(1,v,0);
	    setColValue("grau_acad", nRow, grau_acad);
	}
	
	if (colname.equals("nif")||colname.equals("nome")) {
	    // NIF and name are copied to Tecnicos2 without calling its on_update.
	    CBData.Tecnicos2.setColValue(colname, nRow, v);
	}
	if (colname.equals("taxa_segs") ||
	    colname.equals("n_meses_venc_mes") ||
	    colname.equals("venc_mes") ||
	    colname.equals("n_meses_subs_ref") ||
	    colname.equals("subs_ref") ||
	    colname.equals("n_meses_ano") ||
	    colname.equals("n_dias_mes") ||
	    colname.equals("n_horas_dia") ||
	    colname.startsWith("act_sal_"))
	{

	    // The rounded value comes from the stored cell in dados, not from v, and is parsed as a
	    // double, so the cell must hold a number. An empty value or "0" sends an empty string to
	    // Tecnicos2 instead.
	    if (v.length()>0 && !v.equals("0")) {
		String d=(String)dados.elementAt(nRow)[getColIndex(colname)];
		CBData.Tecnicos2.setColValue(colname, nRow, (_lib.round(Double.parseDouble(d)))+"");
		CBData.Tecnicos2.on_update(colname, nRow, (_lib.round(Double.parseDouble(d)))+"");
            } else {
		CBData.Tecnicos2.setColValue(colname, nRow, "");
		CBData.Tecnicos2.on_update(colname, nRow, "");
	    }
	}
	// n_horas_dia also starts with "n_horas_", so it is excluded here; otherwise it would be
	// forwarded a second time, unrounded, after the rounded branch above.
	if (colname.equals("entidade")  ||
	    (colname.startsWith("n_horas_") && !colname.equals("n_horas_dia"))){
	    CBData.Tecnicos2.setColValue(colname, nRow, v);

	    CBData.Tecnicos2.on_update(colname, nRow, v);
	}
    }

    @Override
    String on_xml(String tag, int row, String v) {
	// When an XML element for a code column is written, the matching description element is
	// appended beside it; any other tag gets an empty string.
	String s="";
	if (tag.equals("rub_eleg"))
	    s+=_lib.xml_encode("rub_eleg_d", getColValue("rub_eleg_d", row));
	if (tag.equals("cat_prof"))
	    s+=_lib.xml_encode("cat_prof_d", getColValue("cat_prof_d", row));
	if (tag.equals("grau_acad"))
	    s+=_lib.xml_encode("grau_acad_d", getColValue("grau_acad_d", row));
	return s;
    }

    @Override
    public void on_external_update(String tag) {
        if (!started) return;

	// Any tag other than "ano_cand", including the empty one, resets the labels to "Ano 0" to "Ano
	// 3". The year labels are used only when ano_cand is positive.
	String anos[]={"Ano 0","Ano 1","Ano 2","Ano 3"};
	if (tag.equals("ano_cand")) {
	    int ano=(int) CBData.Params.getByName("ano_cand").valueAsDouble();
	    if (ano<=0) {
	    } else {
		// With a candidate year Y, the labels become Y, Y+1, Y+2 and Y+3.
		anos[3]=Integer.toString(ano+3);
		anos[2]=Integer.toString(ano+2);
		anos[1]=Integer.toString(ano+1);
		anos[0]=Integer.toString(ano);
	    }
	}

	cols[getColIndex("n_horas_0")].col_name="Nº Horas Afetas ao Projeto - "+anos[0];
	cols[getColIndex("n_horas_1")].col_name="Nº Horas Afetas ao Projeto - "+anos[1];
	cols[getColIndex("n_horas_2")].col_name="Nº Horas Afetas ao Projeto - "+anos[2];
	cols[getColIndex("n_horas_3")].col_name="Nº Horas Afetas ao Projeto - "+anos[3];

	cols[getColIndex("act_sal_1")].col_name="% Atualização Salarial - "+anos[1];
	cols[getColIndex("act_sal_2")].col_name="% Atualização Salarial - "+anos[2];
	cols[getColIndex("act_sal_3")].col_name="% Atualização Salarial - "+anos[3];

	// A new header UI is built on each call with two rows. Its column positions count only the 23
	// visible columns, so the hidden code columns shift later positions: hours start at position
	// 16, although n_horas_0 is cols[19].
	ui=new GroupableTableHeaderUI();
	ui.setH(2,PAG.getJTable_Tecnicos());

	ui.add_col(0,0,1,2,"Nº");
	ui.add_col(1,0,1,2,"NIF");
	ui.add_col(2,0,1,2,"Nome");
	ui.add_col(3,0,1,2,"<html><center>Entidade<br>Beneficiária</center></html>");
	ui.add_col(4,0,1,2,"<html><center>Função no projeto</center></html>");
	ui.add_col(5,0,1,2,"<html><center>Rubrica de<br>Elegibilidade</center></html>");
	ui.add_col(6,0,1,2,"<html><center>Categoria Profissional</center></html>");
	ui.add_col(7,0,1,2,"<html><center>Nível de<br>Qualificação</center></html>");
	ui.add_col(8,0,1,2,"<html><center>Taxa de<br>Encargos<br>Sociais</center></html>");
	ui.add_col(9,0,1,2,"<html><center>Salário Base<br>Mensal<br>(sem Subsídio<br>de Refeição)</center></html>");
	ui.add_col(10,0,1,2,"<html><center>Nº Meses<br>de<br>remuneração<br>anual</center></html>");
	ui.add_col(11,0,1,2,"<html><center>Subsídio de<br>Refeição<br>Diário</center></html>");
	ui.add_col(12,0,1,2,"<html><center>Nº Meses<br>de<br>Subsídio de<br>Refeição</center></html>");
	ui.add_col(13,0,1,2,"<html><center>Nº Meses<br>por ano</center></html>");
	ui.add_col(14,0,1,2,"<html><center>Nº Dias<br>por mês</center></html>");
	ui.add_col(15,0,1,2,"<html><center>Nº Horas<br>por dia</center></html>");
	// Group headings span four columns (hours) and three columns (salary updates) on the top row,
	// with one year label per column below.
	ui.add_col(16,0,4,1,"Nº Horas Afetas ao Projeto");
	ui.add_col(16,1,1,1,anos[0]);
	ui.add_col(17,1,1,1,anos[1]);
	ui.add_col(18,1,1,1,anos[2]);
	ui.add_col(19,1,1,1,anos[3]);
	ui.add_col(20,0,3,1,"% Atualização Salarial");
	// Salary updates start at the second year label, matching act_sal_1 to act_sal_3.
	ui.add_col(20,1,1,1,anos[1]); 
	ui.add_col(21,1,1,1,anos[2]);
	ui.add_col(22,1,1,1,anos[3]);
	
	PAG.getJTable_Tecnicos().getTableHeader().setUI(ui);
    }

    CHValid_Grp validar(CHValid_Grp err_list) { return validar(err_list,""); }
    CHValid_Grp validar(CHValid_Grp err_list, String nt) {
	// The error group is created only when the caller passes none, and nt is appended to its
	// title.
	if (err_list==null) err_list=new CHValid_Grp(this,"Pessoal técnico do(s) beneficiário(s) a afetar ao projeto"+nt);
	if (!started) return err_list;
	String dt_inicio=CBData.DadosProjecto.getByName("dt_inicio").v;
	String dt_fim=CBData.DadosProjecto.getByName("dt_fim").v;
	for(int j=0;j<dados.size();j++){
	    if(!isRowEmpty(j)){
        	// One character per column, 26 in total, where 'R' marks a required column. This fixed
        	// part covers columns 0 to 18; the loops below add four hour columns and three
        	// salary-update columns.
        	String mask="--RRR-R-R-RRRRRRRRR";
		int ano=0;
		// An empty ano_cand leaves the base year at 0.
		String ano_cand = CBData.Params.getByName("ano_cand").v;
		if(!ano_cand.equals("")){
			ano =Integer.parseInt (ano_cand);
		}
		// hours per year: required only for years inside the project period
		for(int ai=1;ai<=4;ai++){
			int v_ano=ano+ai-1;
			// A year column is required only when both dates are 10 characters long and the year
			// lies between the years taken from their first four characters. For example, with
			// base year Y, a start in Y+1 and an end in Y+2, the hours part is "-RR-".
			if (dt_inicio.length()==10 && v_ano>=Integer.parseInt(dt_inicio.substring(0,4)) && dt_fim.length()==10 && v_ano<=Integer.parseInt(dt_fim.substring(0,4)))
				mask+="R";
			else	mask+="-";      
		}
		// salary updates (years 1 to 3): same rule
		for(int ai=2;ai<=4;ai++){
			// Same rule for years Y+1 to Y+3; with the same dates the salary part is "RR-".
			int v_ano=ano+ai-1;
			if (dt_inicio.length()==10 && v_ano>=Integer.parseInt(dt_inicio.substring(0,4)) && dt_fim.length()==10 && v_ano<=Integer.parseInt(dt_fim.substring(0,4)))
				mask+="R";
			else	mask+="-";      
		}
  
		TabError e[]=isIncompletAll(j,mask);
		for (int ii=0; e!=null && ii<e.length; ii++) {
		    err_list.add_msg(new CHValid_Msg("incomplet",e[ii].msg("Linha %L incompleta: %T - %o")));
		}
	    }
	}
	// Checked once over all rows after the per-row checks.
	if (!isUnique("nif")) {
		    err_list.add_msg(new CHValid_Msg("unique","Não podem existir NIFs repetidos"));
	}
	return err_list;
    }

}
