/*
 * Saves the form's data blocks to one XML file and reads them back. xml_write joins each record
 * block, then each table, under one root element, in the order of Registos and Tabelas. xml_read
 * first empties every listed block, then walks the file with a SAX handler that tracks the element
 * path: table rows are matched by position through idx_xml and xmlBegin, and record fields by
 * name.
 */
package fme;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Vector;
import javax.xml.parsers.SAXParserFactory;
import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * The form's data blocks, and the XML file that holds them. The grids are created when this class
 * is first used, so their pages must be registered before.
 */
class CBData {
    static CBRegisto Params=new CBRegisto("Params","ano_cand");
    static CBRegisto DadosProjecto=new CBRegisto("DadosProjecto","dt_inicio","dt_fim","custo_total");
    static CBRegisto Promotor=new CBRegisto("Promotor","nome");
    static CBTabela_ListaCoop ListaCoop=new CBTabela_ListaCoop();
    static CBTabela_Tecnicos Tecnicos=new CBTabela_Tecnicos();
    static CBTabela_Tecnicos2 Tecnicos2=new CBTabela_Tecnicos2();
    static CBTabela_QInv QInv=new CBTabela_QInv();
    static CBTabela_QInv_CP QInv_CP=new CBTabela_QInv_CP();
    static CBTabela_EntidadesAT EntidadesAT=new CBTabela_EntidadesAT();
    static CBTabela_ActLista ActLista=new CBTabela_ActLista();
    /**
     * True only while xml_read parses, so hooks such as on_update that run during the parse see it
     * set; the finally block resets it even when parsing throws.
     */
    static boolean reading_xml=false;

    /**
     * Blocks in neither array, such as QInv, EntidadesAT and ActLista, are neither written by
     * xml_write nor cleared or filled by xml_read.
     */
    static CBRegisto[] Registos={Params,DadosProjecto,Promotor};
    static CBTabela[] Tabelas={ListaCoop,Tecnicos,Tecnicos2,QInv_CP};

    static void xml_write(File f) throws IOException {
        String s="<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<fme>\n";
        for (CBRegisto r: Registos) s+=r.xml();
        for (CBTabela t: Tabelas) s+=t.xml();
        Files.write(f.toPath(),(s+"</fme>\n").getBytes(StandardCharsets.UTF_8));
    }

    static void xml_read(File f) throws Exception {
        reading_xml=true;
        try {
            // Fields missing from the file end up empty instead of keeping earlier values, and
            // each table restarts with one empty row, which is what it keeps when the file has no
            // rows for it.
            for (CBRegisto r: Registos)
                for (CHCampo c: r.campos) r.set(c.name,"");
            for (CBTabela t: Tabelas) t.init_dados(1);
            // Depth 2 is a data block, 3 a field or a row, 4 a row's column.
            SAXParserFactory.newInstance().newSAXParser().parse(f,new DefaultHandler() {
                Vector<String> path=new Vector<String>();
                StringBuilder v=new StringBuilder();

                CBTabela tabela() {
                    for (CBTabela t: Tabelas)
                        if (path.size()>1 && t.tag.equals(path.elementAt(1))) return t;
                    return null;
                }

                public void startElement(String uri,String local,String q,Attributes a) {
                    path.add(q);
                    v.setLength(0);
                    CBTabela t=tabela();
                    // A table element resets idx_xml, and each row element under it advances it
                    // through xmlBegin: a table with three Reg elements reaches idx_xml 2 and,
                    // starting from one row, gains two.
                    if (t!=null && path.size()==2) t.idx_xml=-1;
                    if (t!=null && path.size()==3) t.xmlBegin(String.join("/",path));
                }

                public void characters(char[] ch,int start,int n) {
                    v.append(ch,start,n);
                }

                public void endElement(String uri,String local,String q) {
                    CBTabela t=tabela();
                    if (t!=null && path.size()==4 && t.getColIndex(q)>=0) {
                        t.setColValue(q,t.idx_xml,v.toString());
                        t.on_update(q,t.idx_xml,v.toString());
                    }
                    for (CBRegisto r: Registos)
                        if (path.size()==3 && r.tag.equals(path.elementAt(1)) && r.getByName(q)!=null) r.set(q,v.toString());
                    path.remove(path.size()-1);
                }
            });
        } finally {
            reading_xml=false;
        }
        // Runs only when the parse succeeded; the grids need the change events because init_dados
        // replaced their row vectors without telling them.
        CTabelas.Empresas.refresh();
        Tecnicos2.calc_custo_pessoal();
        Tecnicos.handler.model.fireTableDataChanged();
        Tecnicos2.handler.model.fireTableDataChanged();
    }
}
