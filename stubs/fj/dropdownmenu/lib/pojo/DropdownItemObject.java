// Stand-in for FJDropDownMenu (not served by Maven Central): one entry of a dropdown column.
package fj.dropdownmenu.lib.pojo;

public class DropdownItemObject {

    public int id;
    public String text;
    public String value;

    public DropdownItemObject(int id, String text, String value) {
        this.id = id;
        this.text = text;
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
