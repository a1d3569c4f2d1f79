package com.renbetor.social.bean;

/**
 * FaceID verify reply: verification.ref1.confidence compares the live face with the reference
 * photo.
 */
public class VerifyPhotoBean {
    private Verification verification;

    public Verification getVerification() {
        return verification;
    }

    public static class Verification {
        private Ref ref1;

        public Ref getRef1() {
            return ref1;
        }
    }

    public static class Ref {
        private double confidence;

        public double getConfidence() {
            return confidence;
        }
    }
}
