package com.renbetor.social.videoupload;

/**
 * Types of a video upload: the request (upload signature from getVoideSign.html and the local
 * file), the progress/completion listener and the result (code 0 = success).
 */
public class PublishTypes {

    public interface PublishListener {
        void onPublishProgress(long uploadBytes, long totalBytes);

        void onPublishComplete(PublishResult result);
    }

    public static class PublishRequest {
        public String sign;
        public String filePath;
    }

    public static class PublishResult {
        public int code;
        public String fileId;
        public String fileUrl;
    }
}
