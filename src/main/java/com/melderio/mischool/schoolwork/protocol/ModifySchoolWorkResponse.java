/*
 * Response type with no fields of its own; all decoding comes from ResponseMsg.
 */
package com.melderio.mischool.schoolwork.protocol;

import com.melderio.mischool.nio.ResponseMsg;

public class ModifySchoolWorkResponse extends ResponseMsg {
}
