package fme;

/**
 * A validation message and its type ("incomplet", "unique").
 */
class CHValid_Msg {
    String type, text;

    CHValid_Msg(String type,String text) {
        this.type=type;
        this.text=text;
    }
}
