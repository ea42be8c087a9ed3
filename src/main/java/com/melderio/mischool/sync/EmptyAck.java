/*
 * Response type that adds no fields or behaviour to ResponseMsg.
 */
package com.melderio.mischool.sync;

import com.melderio.mischool.nio.ResponseMsg;

public class EmptyAck extends ResponseMsg {
}
