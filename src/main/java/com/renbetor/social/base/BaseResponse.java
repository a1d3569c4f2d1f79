/*
 * Generic response envelope that pairs a status code and a message with a single payload of type
 * T.
 */
package com.renbetor.social.base;

public class BaseResponse<T> extends SerializableBase {
    public int m_istatus;
    public String m_strMessage;
    public T m_object;
}
