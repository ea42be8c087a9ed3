/*
 * Checks two things in the app's networking. First, that NetMessage.decode and readPacket accept
 * only packet bytes that are complete and end correctly. Second, that when the server closes every
 * session of a logged-in user, the client connects again and verifies the user again. Each test
 * runs on a fresh AppTestSupport, started in setUp and stopped in tearDown.
 */
package com.melderio.mischool.nio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.melderio.mischool.AppTestSupport;
import com.melderio.mischool.login.request.LoginResponse;
import com.melderio.mischool.login.request.UserSettingsResponse;
import com.melderio.mischool.util.NetworkStateEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;

import schoolserver.Packet;
import schoolserver.SchoolServer;

/** Packet framing, and the connection kept up and the user verified again after a loss. */
@RunWith(RobolectricTestRunner.class)
public class ConnectionRulesTest {
    private AppTestSupport app;

    @Before
    public void setUp() throws Exception {
        app = AppTestSupport.start();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void decodeTakesOnlyAWholePacketWithItsTerminator() {
        // A login answer is built by hand as int 0, an empty string, user id 42 and the token, so
        // a correct decode must give back 42 and "token".
        Packet p = new Packet(108);
        p.body = new Packet.Writer().writeInt(0).writeString("").writeLong(42).writeString("token").toByteArray();
        byte[] good = p.encode();
        LoginResponse login = (LoginResponse) NetMessage.decode(new ByteStream(good));
        assertEquals(42, login.getUserId());
        assertEquals("token", login.getToken());

        // Dropping the final byte, or flipping the lowest bit of that byte, each makes decode
        // return null rather than a partial message.
        byte[] cut = java.util.Arrays.copyOf(good, good.length - 1);
        assertNull(NetMessage.decode(new ByteStream(cut)));
        byte[] badEnd = good.clone();
        badEnd[badEnd.length - 1] ^= 1;
        assertNull(NetMessage.decode(new ByteStream(badEnd)));
        byte[] tooLong = good.clone();
        // A copy with the byte at offset 36 changed must make readPacket return null, while the
        // unchanged bytes still yield a packet.
        tooLong[36] = 0x40;
        assertNull(NetMessage.readPacket(new ByteArrayInputStream(tooLong)));
        assertNotNull(NetMessage.readPacket(new ByteArrayInputStream(good)));
    }

    @Test
    public void aLostConnectionIsMadeAgainAndTheUserVerified() {
        app.connect();
        assertEquals(NetworkStateEvent.CONNECTED, app.next(NetworkStateEvent.class).getState());
        SchoolServer.User user = app.login("13900000021", "郑老师");
        // Closing every session of this user from the server side starts the DISCONNECTED,
        // disconnect, CONNECTED sequence below. The settings answer with code 0 and a count of one
        // session show that the user was logged in again exactly once.
        for (SchoolServer.Session s : app.server.sessionsOf(user.id)) s.close();
        assertEquals(NetworkStateEvent.DISCONNECTED, app.next(NetworkStateEvent.class).getState());
        app.next(ConnectionDisconnectEvent.class);
        assertEquals(NetworkStateEvent.CONNECTED, app.next(NetworkStateEvent.class).getState());
        assertEquals(0, app.next(UserSettingsResponse.class).getCode());
        assertEquals(1, app.server.sessionsOf(user.id).size());
    }
}
