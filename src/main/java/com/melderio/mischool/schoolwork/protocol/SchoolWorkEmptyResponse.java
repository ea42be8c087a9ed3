/*
 * Response type with no fields of its own; it relies wholly on ResponseMsg for decoding.
 */
package com.melderio.mischool.schoolwork.protocol;

import com.melderio.mischool.nio.ResponseMsg;

public class SchoolWorkEmptyResponse extends ResponseMsg {
}
