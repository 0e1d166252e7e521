/*
 * Checks and normalises a typed cell against the fixed rules below: the NIF by its check digit,
 * the others as a number with bounds and an optional whole-number condition.
 */
package fme;

/**
 * The validators of typed cells. An empty cell is always accepted.
 */
class CFLib {
    static final CFLib VLD_NIF=new CFLib(false,0,true,"o NIF tem de ter 9 algarismos e o dígito de controlo certo");
    static final CFLib VLD_VALOR=new CFLib(false,Double.MAX_VALUE,false,"o valor tem de ser maior que 0");
    static final CFLib VLD_VALOR_0=new CFLib(true,Double.MAX_VALUE,false,"o valor não pode ser negativo");
    static final CFLib VLD_NUM_0=new CFLib(true,Double.MAX_VALUE,true,"o valor tem de ser um número inteiro não negativo");
    static final CFLib VLD_PERC=new CFLib(false,100,false,"a percentagem tem de ser maior que 0 e no máximo 100");
    static final CFLib VLD_PERC_0=new CFLib(true,100,false,"a percentagem tem de estar entre 0 e 100");

    boolean zero, inteiro;
    double max;
    String erro;

    CFLib(boolean zero,double max,boolean inteiro,String erro) {
        this.zero=zero;
        this.max=max;
        this.inteiro=inteiro;
        this.erro=erro;
    }

    /**
     * Returns v as it is stored, a number in plain form ("1 234,5" gives "1234.5"), or null when
     * it is refused.
     */
    String validar(String v) {
        v=v.trim();
        if (v.length()==0) return v;
        if (this==VLD_NIF) {
            if (!v.matches("\\d{9}")) return null;
            int s=0;
            // Weights 9 down to 2 on the first eight digits: for 123456789 the sum is 156, 156%11
            // is 2, so the check is 9 and the last digit matches.
            for (int i=0;i<8;i++) s+=(v.charAt(i)-'0')*(9-i);
            int c=11-s%11;
            // Remainders 0 and 1 give 11 and 10, both taken as check digit 0.
            if (c>=10) c=0;
            return c==v.charAt(8)-'0'?v:null;
        }
        v=v.replaceAll("[\\s\u00a0]","");
        // With a comma, dots are grouping and the comma is the decimal point; without one, "1.234"
        // stays 1.234.
        if (v.contains(",")) v=v.replace(".","").replace(',','.');
        double d;
        try {
            d=Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return null;
        }
        // NaN fails every comparison and is refused; "Infinity" is above any max.
        if (!(d>0 || (zero && d==0)) || d>max || (inteiro && d!=Math.floor(d))) return null;
        return _lib.to_string(d);
    }
}
