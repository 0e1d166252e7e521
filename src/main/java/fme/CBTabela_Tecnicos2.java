/*
 * Holds the grid of technical staff for the project: 29 columns per row, with identification, pay
 * inputs, and per-year hours, salary update rates and derived costs. initialize builds the column
 * models, binds the Swing table and calls on_external_update to draw a two-level header whose year
 * labels follow the "ano_cand" parameter. Each edit to a cost input reaches on_update, which has
 * calc_custo_tecnico turn one row's pay data into hourly rates and yearly costs and then refreshes
 * QInv_CP and QInv. getSumEntidade totals a column for one entity, reading the "code - name"
 * labels that CEmpresas puts in the entity combo boxes.
 */
package fme;

class CBTabela_Tecnicos2 extends CBTabela {
	/**
	 * Page that owns the JTable; initialize reads its table and scroll pane, so it must be set
	 * first.
	 */
	Frame_Tecnicos2	PAG; // ecra
    public String getPagina() {return"Tecnicos2";}
    public SteppedComboBox cboEntidades = null;

    /**
     * Looks the page up by name; if it is not registered, initialize never runs and started stays
     * false.
     */
    CBTabela_Tecnicos2() {
    	tag="Tecnicos2";
		PAG = (Frame_Tecnicos2)fmeFrame.Paginas.getPage("Tecnicos2");
	  	if (PAG==null) return; // Something went wrong...
		//
		initialize();
	}

	/**
	 * Takes the page directly, for callers that already hold it.
	 */
	CBTabela_Tecnicos2(Frame_Tecnicos2 PAG) {
    	tag="Tecnicos2";
    	this.PAG=PAG;
		//
    	initialize();
	}
	
	void initialize() {
		// Back-link so the page can reach this table.
		PAG.CBData_Tecnicos2=this;
		// started is set before on_external_update below, because that method returns at once
		// while started is false.
		force_xml=true;
		started=true;
        // The array size must match the highest index used below (28); getColIndex maps the names
        // to these indices.
        cols=new CHTabColModel[29];
		cols[0]=new CHTabColModel("n_ordem","Nº",true,false,true,null);
		cols[1]=new CHTabColModel("nif","NIF",true,false,true,CFLib.VLD_NIF);
	    cols[2]=new CHTabColModel("nome","Nome",true,false,true,null);
	    cols[3]=new CHTabColModel("entidade","Entidade<br>Beneficiária",true,false,true,null);
	    cols[4]=new CHTabColModel("taxa_segs","Taxa de<br>Encargos<br>Sociais",true,false,true,CFLib.VLD_PERC);
	    cols[5]=new CHTabColModel("venc_mes","Salário Base<br>Mensal<br>(sem Subsídio<br>Refeição)",true,false,true,CFLib.VLD_VALOR);
	    cols[6]=new CHTabColModel("n_meses_venc_mes","Nº Meses<br>de<br>remuneração<br>anual",true,false,true,CFLib.VLD_VALOR);
	    cols[7]=new CHTabColModel("subs_ref","Subsídio de<br>Refeição<br>Diário",true,false,true,CFLib.VLD_VALOR_0);
	    cols[8]=new CHTabColModel("n_meses_subs_ref","Nº Meses<br>de<br>Subsídio de<br>Refeição",true,false,true,CFLib.VLD_VALOR_0);
	    cols[9]=new CHTabColModel("n_meses_ano","Nº Meses<br>por ano",true,false,true,CFLib.VLD_VALOR);
	    cols[10]=new CHTabColModel("n_dias_mes","Nº Dias<br>por mês",true,false,true,CFLib.VLD_VALOR);
	    cols[11]=new CHTabColModel("n_horas_dia","Nº Horas<br>por dia",true,false,true,CFLib.VLD_VALOR);
	    // venc_mes_tss is the only column built with false as the fifth argument and gets no
	    // set_col_text call below; header indices from 12 on run one below these cols indices.
	    cols[12]=new CHTabColModel("venc_mes_tss","Remuneração<br>Mensal",true,false,false,CFLib.VLD_VALOR);
	    cols[13]=new CHTabColModel("n_horas_0","Nº Horas Afetas ao Projeto<br>ano 0",true,false,true,null);
	    cols[14]=new CHTabColModel("n_horas_1","Nº Horas Afetas ao Projeto<br>ano 1",true,false,true,null);
	    cols[15]=new CHTabColModel("n_horas_2","Nº Horas Afetas ao Projeto<br>ano 2",true,false,true,null);
	    cols[16]=new CHTabColModel("n_horas_3","Nº Horas Afetas ao Projeto<br>ano 3",true,false,true,null);
	    cols[17]=new CHTabColModel("act_sal_1","% Atualização Salarial - Ano 1",true,false,true,CFLib.VLD_PERC_0);
	    cols[18]=new CHTabColModel("act_sal_2","% Atualização Salarial - Ano 2",true,false,true,CFLib.VLD_PERC_0);
	    cols[19]=new CHTabColModel("act_sal_3","% Atualização Salarial - Ano 3",true,false,true,CFLib.VLD_PERC_0);
	    cols[20]=new CHTabColModel("custo_hora_0","Custo/hora",true,false,true,CFLib.VLD_VALOR);
	    cols[21]=new CHTabColModel("custo_hora_1","Custo/hora",true,false,true,CFLib.VLD_VALOR);
	    cols[22]=new CHTabColModel("custo_hora_2","Custo/hora",true,false,true,CFLib.VLD_VALOR);
	    cols[23]=new CHTabColModel("custo_hora_3","Custo/hora",true,false,true,CFLib.VLD_VALOR);
	    cols[24]=new CHTabColModel("custo_0","Custo total<br>ano 0",true,false,true,CFLib.VLD_VALOR);
	    cols[25]=new CHTabColModel("custo_1","Custo total<br>ano 1",true,false,true,CFLib.VLD_VALOR);
	    cols[26]=new CHTabColModel("custo_2","Custo total<br>ano 2",true,false,true,CFLib.VLD_VALOR);
	    cols[27]=new CHTabColModel("custo_3","Custo total<br>ano 3",true,false,true,CFLib.VLD_VALOR);
	    cols[28]=new CHTabColModel("custo_total","Custo total",true,false,true,CFLib.VLD_VALOR);
	    //
		init_dados(1);
		init_handler(PAG.getJTable_Tecnicos2());
		PAG.getJTable_Tecnicos2().addKeyListener(new TableKeyListener(this));
		// Width is the scroll pane width less 20; set_col_text below gives each column a fraction
		// and an alignment code ("C", "R" or null).
		handler.width=PAG.getJScrollPane_Tecnicos2().getWidth()-20;
		//
    	on_external_update("");
		//
	    handler.set_col_text(0,0.05,"C");
	    handler.set_col_text(1,0.10,null);
	    handler.set_col_text(2,0.30,null);
	    handler.set_col_text(3,0.12,null);
	    handler.set_col_text(4,0.09,"R");
	    handler.set_col_text(5,0.13,"R");
	    handler.set_col_text(6,0.11,"R");
	    handler.set_col_text(7,0.10,"R");
	    handler.set_col_text(8,0.11,"R");
	    handler.set_col_text(9,0.11,"R");
	    handler.set_col_text(10,0.11,"R");
	    handler.set_col_text(11,0.11,"R");
	    handler.set_col_text(13,0.08,"R");
	    handler.set_col_text(14,0.08,"R");
	    handler.set_col_text(15,0.08,"R");
	    handler.set_col_text(16,0.08,"R");
	    handler.set_col_text(17,0.08,"R");
	    handler.set_col_text(18,0.08,"R");
	    handler.set_col_text(19,0.08,"R");
	    handler.set_col_text(20,0.12,"R");
	    handler.set_col_text(21,0.12,"R");
	    handler.set_col_text(22,0.12,"R");
	    handler.set_col_text(23,0.12,"R");
	    handler.set_col_text(24,0.13,"R");
	    handler.set_col_text(25,0.13,"R");
	    handler.set_col_text(26,0.13,"R");
	    handler.set_col_text(27,0.13,"R");
	    handler.set_col_text(28,0.13,"R");
		//
    	CBData.Params.bind_ano_cand_update(this);
    }
	
	/**
	 * Rebuilds the grouped header on every call; the column names and header year labels use real
	 * years only when tag is "ano_cand" and its value is positive, otherwise "Ano 0".."Ano 3".
	 */
	public void on_external_update(String tag) {
    	if (!started) return;
   		String[] anos={"Ano 0","Ano 1","Ano 2","Ano 3"};
   		if (tag.equals("ano_cand")) {
   			int ano=(int)CBData.Params.getByName("ano_cand").valueAsDouble();
   			// With ano_cand N the four labels become N, N+1, N+2 and N+3.
   			if (ano>0) {
   		   		anos[3]=Integer.toString(ano+3);
   		   		anos[2]=Integer.toString(ano+2);
   		   		anos[1]=Integer.toString(ano+1);
   		   		anos[0]=Integer.toString(ano);
   			}
   			//
   		    cols[getColIndex("n_horas_0")].col_name="Nº Horas - "+anos[0];
   		    cols[getColIndex("n_horas_1")].col_name="Nº Horas - "+anos[1];
   		    cols[getColIndex("n_horas_2")].col_name="Nº Horas - "+anos[2];
   		    cols[getColIndex("n_horas_3")].col_name="Nº Horas - "+anos[3];
   		    cols[getColIndex("custo_hora_0")].col_name="Custo/hora - "+anos[0];
   		    cols[getColIndex("custo_hora_1")].col_name="Custo/hora - "+anos[1];
   		    cols[getColIndex("custo_hora_2")].col_name="Custo/hora - "+anos[2];
   		    cols[getColIndex("custo_hora_3")].col_name="Custo/hora - "+anos[3];
   		    cols[getColIndex("custo_0")].col_name="Custo Total - "+anos[0];
   		    cols[getColIndex("custo_1")].col_name="Custo Total - "+anos[1];
   		    cols[getColIndex("custo_2")].col_name="Custo Total - "+anos[2];
   		    cols[getColIndex("custo_3")].col_name="Custo Total - "+anos[3];
   		}
   		// A new header UI with two rows replaces the old one each time, so stale labels never
   		// carry over.
   		ui = new GroupableTableHeaderUI();
   	    ui.setH(2,PAG.getJTable_Tecnicos2());
   		//
   	    ui.add_col(0,0,1,2,"Nº");
   	    ui.add_col(1,0,1,2,"NIF");
   	    ui.add_col(2,0,1,2,"Nome");
   	    ui.add_col(3,0,1,2,"<html><center>Entidade<br>Beneficiária</center></html>");
   	    ui.add_col(4,0,1,2,"<html><center>Taxa de<br>Encargos<br>Sociais</center></html>");
   	    ui.add_col(5,0,1,2,"<html><center>Salário Base<br>Mensal<br>(sem Subsídio<br>Refeição)</center></html>");
   	    ui.add_col(6,0,1,2,"<html><center>Nº Meses<br>de<br>remuneração<br>anual</center></html>");
   	    ui.add_col(7,0,1,2,"<html><center>Subsídio de<br>Refeição<br>Diário</center></html>");
   	    ui.add_col(8,0,1,2,"<html><center>Nº Meses<br>de<br>Subsídio de<br>Refeição</center></html>");
   	    ui.add_col(9,0,1,2,"<html><center>Nº Meses<br>por ano</center></html>");
   	    ui.add_col(10,0,1,2,"<html><center>Nº Dias<br>por mês</center></html>");
   	    ui.add_col(11,0,1,2,"<html><center>Nº Horas<br>por dia</center></html>");
   	    // Top-row group over header columns 12 to 15, with one year under each.
   	    ui.add_col(12,0,4,1,"Nº Horas");
   	    ui.add_col(12,1,1,1,anos[0]);
   	    ui.add_col(13,1,1,1,anos[1]);
   	    ui.add_col(14,1,1,1,anos[2]);
   	    ui.add_col(15,1,1,1,anos[3]);
   	    // Salary update spans three columns only, years 1 to 3, since year 0 is the base rate.
   	    ui.add_col(16,0,3,1,"% Atualização Salarial");
   	    ui.add_col(16,1,1,1,anos[1]);
   	    ui.add_col(17,1,1,1,anos[2]);
   	    ui.add_col(18,1,1,1,anos[3]);
   	    ui.add_col(19,0,4,1,"Custo/hora");
   	    ui.add_col(19,1,1,1,anos[0]);
   	    ui.add_col(20,1,1,1,anos[1]);
   	    ui.add_col(21,1,1,1,anos[2]);
   	    ui.add_col(22,1,1,1,anos[3]);
   	    // Spans five columns: the four years plus the overall total.
   	    ui.add_col(23,0,5,1,"Custo Total");
   	    ui.add_col(23,1,1,1,anos[0]);
   	    ui.add_col(24,1,1,1,anos[1]);
   	    ui.add_col(25,1,1,1,anos[2]);
   	    ui.add_col(26,1,1,1,anos[3]);
   	    ui.add_col(27,1,1,1,"Total");
   		// Set layout
   		PAG.getJTable_Tecnicos2().getTableHeader().setUI(ui);
	}
    
    String html_col(String v) {
    	String s="<html>";
    	s+="<div align='center'>";
    	s+=v;
    	s+="</div>";
    	s+="</html>";
    	return s;
    }
    
    /**
     * Adds the values of colName over rows whose entity code equals ent; rows with an empty value
     * or empty entity are skipped. The code is the text before " - " in the entity label, so "3 -
     * Name" gives "3". The sum is rounded after each addition.
     */
    double getSumEntidade(String colName,String ent) {
    	double v=0;
    	int n=getColIndex(colName);
    	int ent_col=getColIndex("entidade");
    	int nRows=dados.size();
    	for(int i=0;i<nRows;i++) {
    		String s=((String[])dados.elementAt(i))[n];
    		if (s.length()>0) {
    			String	e=((String[])dados.elementAt(i))[ent_col];
    			if (e.length()!=0) {
    				e=e.substring(0,e.indexOf("-")-1);
    				if (e.equals(ent)) v = _lib.round(v + Double.parseDouble(s));
    			}
    		}
    	}
    	return v;
    }
    
    /**
     * Turns one row's pay inputs into hourly rates and costs; an empty input counts as 0. Example:
     * venc_mes 1000, taxa_segs 25, 14 months gives SB_tss 17500; subs_ref 6 becomes 5.12 + 0.88 ×
     * 1.25 = 6.22, times 22 days and 11 months gives 1505.24; with 11 months, 22 days and 8 hours
     * (1936 hours) custo_hora_0 is about 9.82.
     */
    void calc_custo_tecnico(int nRow) {
    	// Ler linha de input e calcular custo total
    	//
    	double taxa_segs=0;
    	if (!getColValue("taxa_segs",nRow).equals(""))
   			taxa_segs=Double.parseDouble(getColValue("taxa_segs",nRow));
    	double n_meses_venc_mes=0;
    	if (!getColValue("n_meses_venc_mes",nRow).equals(""))
    		n_meses_venc_mes=Double.parseDouble(getColValue("n_meses_venc_mes",nRow));
    	double n_meses_subs_ref=0;
    	if (!getColValue("n_meses_subs_ref",nRow).equals(""))
    		n_meses_subs_ref=Double.parseDouble(getColValue("n_meses_subs_ref",nRow));
    	double venc_mes=0;
    	if (!getColValue("venc_mes",nRow).equals(""))
    		venc_mes=Double.parseDouble(getColValue("venc_mes",nRow));
    	//
		double SB_tss = venc_mes * (1 + taxa_segs/100 ) * n_meses_venc_mes; // Salario base TSS
		//
		int dias_SR = 22;
		double limite_SR = 5.12;
		double subs_ref=0;
    	if (!getColValue("subs_ref",nRow).equals(""))
    		subs_ref=Double.parseDouble(getColValue("subs_ref",nRow));
		// Only the part of the daily subsidy above 5.12 is loaded with the social charges rate; a
		// value at or below it is used as given.
		if (subs_ref > limite_SR) subs_ref = limite_SR + ( subs_ref - limite_SR ) * ( 1 + taxa_segs / 100 );
		double SR_tss = subs_ref * dias_SR * n_meses_subs_ref;
		//
    	double n_meses_ano=0;
    	if (!getColValue("n_meses_ano",nRow).equals(""))
    		n_meses_ano=Double.parseDouble(getColValue("n_meses_ano",nRow));
    	double n_dias_mes=0;
    	if (!getColValue("n_dias_mes",nRow).equals(""))
    		n_dias_mes=Double.parseDouble(getColValue("n_dias_mes",nRow));
    	double n_horas_dia=0;
    	if (!getColValue("n_horas_dia",nRow).equals(""))
    		n_horas_dia=Double.parseDouble(getColValue("n_horas_dia",nRow));
		double custo_hora_0 = 0;
		// If any divisor input is zero or empty the rate stays 0, which avoids a division by zero
		// and makes every later rate and cost 0.
		if (n_meses_ano > 0 && n_dias_mes > 0 && n_horas_dia > 0) custo_hora_0 = _lib.round( (SB_tss + SR_tss) / (n_meses_ano * n_dias_mes * n_horas_dia) );
		//
		double ano_0=0;
    	if (!getColValue("n_horas_0",nRow).equals(""))
    		ano_0=Double.parseDouble(getColValue("n_horas_0",nRow));
    	double ano_1=0;
    	if (!getColValue("n_horas_1",nRow).equals(""))
    		ano_1=Double.parseDouble(getColValue("n_horas_1",nRow));
    	double ano_2=0;
    	if (!getColValue("n_horas_2",nRow).equals(""))
    		ano_2=Double.parseDouble(getColValue("n_horas_2",nRow));
    	double ano_3=0;
    	if (!getColValue("n_horas_3",nRow).equals(""))
    		ano_3=Double.parseDouble(getColValue("n_horas_3",nRow));
    	//
    	double act_sal_1=0;
    	if (!getColValue("act_sal_1",nRow).equals("") && !getColValue("act_sal_1",nRow).equals("0"))
    		act_sal_1=Double.parseDouble(getColValue("act_sal_1",nRow));
    	double act_sal_2=0;
    	if (!getColValue("act_sal_2",nRow).equals("") && !getColValue("act_sal_2",nRow).equals("0"))
    		act_sal_2=Double.parseDouble(getColValue("act_sal_2",nRow));
    	double act_sal_3=0;
    	if (!getColValue("act_sal_3",nRow).equals("") && !getColValue("act_sal_3",nRow).equals("0"))
    		act_sal_3=Double.parseDouble(getColValue("act_sal_3",nRow));
		//
		double custo_hora_1 = custo_hora_0 * ( 1 + act_sal_1/100 );
		double custo_hora_2 = custo_hora_1 * ( 1 + act_sal_2/100 );
		double custo_hora_3 = custo_hora_2 * ( 1 + act_sal_3/100 );
		//
		custo_hora_0 = _lib.round(custo_hora_0);
		custo_hora_1 = _lib.round(custo_hora_1);
		custo_hora_2 = _lib.round(custo_hora_2);
		custo_hora_3 = _lib.round(custo_hora_3);
		//
		setColValue("custo_hora_0",nRow,_lib.to_string(custo_hora_0));
		setColValue("custo_hora_1",nRow,_lib.to_string(custo_hora_1));
		setColValue("custo_hora_2",nRow,_lib.to_string(custo_hora_2));
		setColValue("custo_hora_3",nRow,_lib.to_string(custo_hora_3));
		//
		double custo_0 = _lib.round(ano_0 * custo_hora_0);
		double custo_1 = _lib.round(ano_1 * custo_hora_1);
		double custo_2 = _lib.round(ano_2 * custo_hora_2);
		double custo_3 = _lib.round(ano_3 * custo_hora_3);
		//
		double custo_total = _lib.round(custo_0 + custo_1 + custo_2 + custo_3);
		//
		setColValue("custo_0",nRow,_lib.to_string(custo_0));
		setColValue("custo_1",nRow,_lib.to_string(custo_1));
		setColValue("custo_2",nRow,_lib.to_string(custo_2));
		setColValue("custo_3",nRow,_lib.to_string(custo_3));
		setColValue("custo_total",nRow,_lib.to_string(custo_total));
		//
		((Frame_Tecnicos2)fmeFrame.Paginas.getPage("Tecnicos2")).getJTextField_Total().setText(_lib.to_format(getSum("custo_total")));
		//
    }

    /**
     * Writes 1, 2, 3, ... into column nCol in row order, overwriting what is there.
     */
    void numerar(int nCol) {
    	int n=1;
    	for(int i=0;i<dados.size();i++) {
			((String[])dados.elementAt(i))[nCol]=Integer.toString(n++);
    	}
    }

    /**
     * Identity columns (n_ordem, nif, nome) trigger nothing; any other edit recomputes the row and
     * the dependent summaries, except while XML is being read, so loading does not recompute cell
     * by cell.
     */
    void on_update(String colname,int nRow,String v) {
    	if (colname.equals("n_ordem")
    			|| colname.equals("nif")
	   			|| colname.equals("nome")) {
    	}
    	else {
    		if (!CBData.reading_xml) {
    			calc_custo_tecnico(nRow);
    			CBData.QInv_CP.custos_pessoal_xml();
    			CBData.QInv.calc_dados_projecto();
    		}
    	}
    }

    /**
     * Recomputes every row, then the costs per entity and the project data once at the end.
     */
    void calc_custo_pessoal() {
    	// Calcular custos totais para todos os registos
    	for(int i=0;i<dados.size();i++) calc_custo_tecnico(i);
		CBData.QInv_CP.custos_pessoal_xml();
		CBData.QInv.calc_dados_projecto();
    }
    
   String on_xml(String tag,int row,String v) {
    	String s="";
    	return s;
    }
    
    
    /**
     * Uses an empty suffix for the group title.
     */
    CHValid_Grp validar(CHValid_Grp err_list) {
    	return validar(err_list,"");
    }

    CHValid_Grp validar(CHValid_Grp err_list,String nt) {
    	if (err_list==null)
			err_list=new CHValid_Grp(this,"Pessoal técnico do(s) beneficiário(s) a afetar à operação"+nt);
		// A table that never started returns the list as created.
		if (!started) return err_list;
		//
        return err_list;
    }

}
