package com.ralvalor.baselibrary.constant;

public class MomentsConstants {
    /**
     * The session's authorization, which the app sets once the user is signed in; generated models
     * stamp it on their session parameter.
     */
    public static String AUTHORIZATION;
}
