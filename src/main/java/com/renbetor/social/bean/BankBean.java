/*
 * Serializable pair of strings: a bank key and a bank name.
 */
package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

public class BankBean extends SerializableBase {

    public String backKey;
    public String bankName;

}
