/*
 * Holds two public string constants for the notifications package.
 */
package com.dalbenia.schoolstore.notifications;

public class Config {
    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    public static final String PUSH_NOTIFICATION = "pushNotification";
}
