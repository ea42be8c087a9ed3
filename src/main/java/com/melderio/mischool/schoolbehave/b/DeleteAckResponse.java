/*
 * A response type that adds no fields or behaviour to ResponseMsg.
 */
package com.melderio.mischool.schoolbehave.b;

import com.melderio.mischool.nio.ResponseMsg;

public class DeleteAckResponse extends ResponseMsg {
}
