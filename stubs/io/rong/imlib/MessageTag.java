// Stand-in for the RongCloud IM SDK (not served by Maven Central): only the members this app calls; messages are kept locally.
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names a message content type on the wire (value) and says whether it is stored (ISPERSISTED)
 * and also counted as unread (ISCOUNTED, which includes ISPERSISTED).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {
    int ISPERSISTED = 1;
    int ISCOUNTED = 3;

    String value();

    int flag();
}
