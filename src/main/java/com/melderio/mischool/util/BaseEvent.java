package com.melderio.mischool.util;

/**
 * Events posted on EventBus between screens.
 */
public class BaseEvent {

    public enum CommonEvent {
        /** The local class list changed. */
        UPDATE_CLASS_LIST
    }
}
