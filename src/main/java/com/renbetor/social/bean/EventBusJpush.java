/*
 * Immutable event carrying one int type; the private constructor forces creation through
 * getInstance, which builds a new object on every call.
 */
package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

public class EventBusJpush extends SerializableBase {

    private int type;

    private EventBusJpush(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public static EventBusJpush getInstance(int type) {
        return new EventBusJpush(type);
    }
}
