package com.melderio.mischool.nio;

/**
 * 服务器返回空消息，只包含StatusInfo
 * */
public class EmptyResponseMsg extends ResponseMsg {
}
