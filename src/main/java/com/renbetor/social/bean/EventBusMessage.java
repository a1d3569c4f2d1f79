/*
 * Carries one int type fixed at creation; getInstance is the only way to build one from outside
 * and returns a fresh object each time, never a shared one.
 */
package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

public class EventBusMessage extends SerializableBase {

    private int type;

    private EventBusMessage(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public static EventBusMessage getInstance(int type) {
        return new EventBusMessage(type);
    }
}
