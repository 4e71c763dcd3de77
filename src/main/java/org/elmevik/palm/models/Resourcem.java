/*
 * Plain record for one stakeholder entry, read and written by Firebase through its public fields
 * and no-argument constructor.
 */
package org.elmevik.palm.models;

public class Resourcem {
    public String date;
    public String  Note;
    public String offer;
    public String idu;
    public String promo;

    public Resourcem() {
    }

    public Resourcem(String date, String offer, String note, String idu, String promo) {
        this.date = date;
        this.offer = offer;
        Note = note;
        this.idu = idu;
        this.promo = promo;
    }
}
