/*
 * Plain data holder whose public fields are read and written directly, since it has no methods.
 */
package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

public  class FansBean extends SerializableBase {
       public String t_handImg ;
         public int t_sex ;
         public String t_nickName;
         public int goldfiles ;
         public int grade ;
         public String t_create_time ;
         public int t_id ;
         /**
          * Starts at 1, not 0, so an object whose t_is_vip is never assigned reads as 1.
          */
         public int t_is_vip = 1;
    }
