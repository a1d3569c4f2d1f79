// Stand-in for FJDropDownMenu (com.github.FJ917:FJDropDownMenu, not served by Maven Central), in the variant this
// app was built against: the single-row callback also gets the index the column was set up with.
package fj.dropdownmenu.lib.concat;

import fj.dropdownmenu.lib.pojo.DropdownItemObject;

public interface DropdownI {

    interface SingleRow {
        void onSingleChanged(int columnIndex, DropdownItemObject item);
    }
}
