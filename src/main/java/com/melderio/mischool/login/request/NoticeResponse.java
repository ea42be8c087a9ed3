/*
 * Adds no fields or handling; all its behaviour comes from ResponseMsg.
 */
package com.melderio.mischool.login.request;

import com.melderio.mischool.nio.ResponseMsg;

public class NoticeResponse extends ResponseMsg {
}
