package fme;

/**
 * A field of a CBRegisto: its name and its text, "" when empty.
 */
class CHCampo {
    String name;
    String v="";

    CHCampo(String name) {
        this.name=name;
    }

    double valueAsDouble() {
        return v.length()==0?0:Double.parseDouble(v);
    }
}
