// Stand-in for the JMessage SDK (cn.jpush.im; the real one needs the JMessage server): only the members this app calls.
package cn.jpush.im.android.api.enums;

public enum ContentType {
    text,
    custom
}
