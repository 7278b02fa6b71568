/*
 * Holds one spare entry as five strings: spare_id, spare_name, sales_price, spare_qty and
 * used_spare. Each has an accessor pair that stores and returns the value unchanged.
 */
package com.fenvidor.synservice.model;

public class Spare_details {

    private String spare_id;
    private String spare_name;
    /**
     * The price and both quantity fields are text, so "10" sorts before "9". Compare or add them
     * only after parsing.
     */
    private String sales_price;
    private String spare_qty;
    private String used_spare;

    public String getSales_price() {
        return sales_price;
    }

    public void setSales_price(String sales_price) {
        this.sales_price = sales_price;
    }

    public String getSpare_qty() {
        return spare_qty;
    }

    public void setSpare_qty(String spare_qty) {
        this.spare_qty = spare_qty;
    }

    public String getUsed_spare() {
        return used_spare;
    }

    public void setUsed_spare(String used_spare) {
        this.used_spare = used_spare;
    }

    public String getSpare_name() {
        return spare_name;
    }

    public void setSpare_name(String spare_name) {
        this.spare_name = spare_name;
    }

    public String getSpare_id() {
        return spare_id;
    }

    public void setSpare_id(String spare_id) {
        this.spare_id = spare_id;
    }
}
