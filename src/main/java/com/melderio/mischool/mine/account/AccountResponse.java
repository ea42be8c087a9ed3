/*
 * Reply for command 551 whose body holds only the code and info that ResponseMsg reads.
 */
package com.melderio.mischool.mine.account;

import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.ResponseMsg;

public class AccountResponse extends ResponseMsg {
    @Override
    public void readFields(ByteStream buf) {
        super.readFields(buf);

    }
}
