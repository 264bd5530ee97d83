/*
 * Holds one school choice: a numeric id, 0 until set, and its name, empty until set.
 */
package net.teldato.hierophant.data.pojo;

public class SchoolSelectPojo {
    private int id;
    private String sch_name = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSch_name() {
        return sch_name;
    }

    public void setSch_name(String sch_name) {
        this.sch_name = sch_name;
    }
}
