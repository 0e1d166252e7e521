/*
 * Static code lists, each with codes in column 0 and descriptions in column 1, so lookup(0,"7",1)
 * on NiveisQual gives "Mestrado"; Empresas is created first when the class is loaded.
 */
package fme;

/**
 * The code lists of the form.
 */
class CTabelas {
    static CEmpresas Empresas=new CEmpresas();

    static CTabela RubEleg=new CTabela("RubEleg",
        new String[]{"1","Pessoal técnico do quadro"},
        new String[]{"2","Pessoal técnico a contratar"});

    static CTabela CatProfissional=new CTabela("CatProfissional",
        new String[]{"1","Dirigente"},
        new String[]{"2","Quadro superior"},
        new String[]{"3","Quadro médio"},
        new String[]{"4","Técnico"},
        new String[]{"5","Administrativo"});

    static CTabela NiveisQual=new CTabela("NiveisQual",
        new String[]{"4","Ensino secundário"},
        new String[]{"5","CTeSP"},
        new String[]{"6","Licenciatura"},
        new String[]{"7","Mestrado"},
        new String[]{"8","Doutoramento"});
}
