/*
 * Public-field data holder for one entry, with no behavior of its own.
 */
package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

public  class FocusBean extends SerializableBase {
     
        public String t_handImg;
        public String t_nickName ;
        public String t_city ;
        public int t_id ;
        public String t_autograph ;
        /**
         * Defaults to -1, so an unassigned t_state differs from the int default 0.
         */
        public int t_state = -1;
        public String t_cover_img ;
        public int avgScore ;
        public int t_age ;
    }
