/*
 * Declares a response type that adds nothing to ResponseMsg's own decoding.
 */
package com.melderio.mischool.score.packet;

import com.melderio.mischool.nio.ResponseMsg;

public class ScoreAckResponse extends ResponseMsg {
}
