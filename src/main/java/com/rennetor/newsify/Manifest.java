package com.rennetor.newsify;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
    public static final class permission {
        /**
         * Permission name is the package name plus ".permission.C2D_MESSAGE".
         */
        public static final String C2D_MESSAGE="com.rennetor.newsify.permission.C2D_MESSAGE";
    }
}
