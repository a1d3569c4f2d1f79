/*
 * Generic response envelope holding a status code, a message and a list payload of T.
 */
package com.renbetor.social.base;

import java.util.List;

public class BaseListResponse<T> extends SerializableBase {
   public int m_istatus;
   public String m_strMessage;
   public List<T> m_object;
}
