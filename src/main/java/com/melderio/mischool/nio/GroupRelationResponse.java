package com.melderio.mischool.nio;

/**
 * Reply 151: code and info only.
 */
public class GroupRelationResponse extends ResponseMsg {
}
