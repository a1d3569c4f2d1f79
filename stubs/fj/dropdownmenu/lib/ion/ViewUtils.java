// Stand-in for FJDropDownMenu (not served by Maven Central), variant signature: sets every @ViewInject field of the
// target (and its superclasses) to the view with that id found under root.
package fj.dropdownmenu.lib.ion;

import android.view.View;

import java.lang.reflect.Field;

public class ViewUtils {

    public static void injectFragmentViews(Object target, View root) {
        for (Class<?> cls = target.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                ViewInject inject = field.getAnnotation(ViewInject.class);
                if (inject == null) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(target, root.findViewById(inject.value()));
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
