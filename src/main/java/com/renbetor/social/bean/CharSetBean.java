package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

public class CharSetBean extends SerializableBase {

        /*
            	微信	weixin	手机号	phone	QQ	QQ	阅读		评论	comment
        	        extract_ratio	         int project_type	           extract_ratio	int project_type           extract_ratio	int project_type (1 语音2 阅读3评论4微信5手机6QQ)
        	点赞	  laudtotal                发布        release        偷看     video
        */

    public String t_extract_ratio;
    public int t_project_type;
}
