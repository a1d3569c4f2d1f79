// Stand-in for FJDropDownMenu (com.github.FJ917:FJDropDownMenu, not served by Maven Central), variant signature:
// prepares the dropdown columns of a fragment's view: every DropdownColumnView under root starts closed, and the
// drop-in animation used when a column opens is created once.
package fj.dropdownmenu.lib.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import fj.dropdownmenu.lib.view.DropdownColumnView;

public class DropdownUtils {

    public static Animation dropdownIn;

    public static void initFragment(Activity activity, Object target, View root) {
        if (dropdownIn == null) {
            dropdownIn = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
            dropdownIn.setDuration(200);
        }
        closeColumns(root);
    }

    private static void closeColumns(View view) {
        if (view instanceof DropdownColumnView) {
            ((DropdownColumnView) view).hide();
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                closeColumns(group.getChildAt(i));
            }
        }
    }
}
