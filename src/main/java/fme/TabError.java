package fme;

/**
 * A required cell left empty.
 */
class TabError {
    CBTabela tabela;
    int row, col;

    TabError(CBTabela tabela,int row,int col) {
        this.tabela=tabela;
        this.row=row;
        this.col=col;
    }

    /**
     * %L is the row counted from 1, %T the column's name as plain text, %o what is wrong.
     */
    String msg(String fmt) {
        String nome=tabela.cols[col].col_name.replace("<br>"," ").replaceAll("<[^>]*>","");
        return fmt.replace("%L",Integer.toString(row+1)).replace("%T",nome).replace("%o","preenchimento obrigatório");
    }
}
