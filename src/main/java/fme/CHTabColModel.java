package fme;

/**
 * A column of a CBTabela. An invisible column has no column in the grid.
 */
class CHTabColModel {
    String col_id;
    public String col_name;
    boolean xml, editable, visible;
    CFLib validator;

    CHTabColModel(String col_id,String col_name,boolean xml,boolean editable,boolean visible,CFLib validator) {
        this.col_id=col_id;
        this.col_name=col_name;
        this.xml=xml;
        this.editable=editable;
        this.visible=visible;
        this.validator=validator;
    }
}
