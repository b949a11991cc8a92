/*
 * Drives the instant-messaging actions of the CpdailyImpl plugin from a light app page, one bridge
 * call at a time. After each call that opens a screen, the activity returned by next() is checked:
 * the user chat by the targetId in its data string, and the group chat and member list by the
 * texts AppRunner reads from them.
 */
package com.belnevia.solrifen;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertTrue;

/** A light app opens a chat with a user, sends a message to a group, opens the group's chat and lists its members. */
@RunWith(RobolectricTestRunner.class)
public class CordovaImTest extends ChatScreens {

    @Test
    public void lightAppChatsWithAUserAndAGroup() throws Exception {
        home();
        CordovaPage page = CordovaPage.open("campuscard");

        page.call("CpdailyImpl", "startIMChat", "[\"u1002\",\"Ben Teacher\",{\"type\":\"text\"}]");
        Activity chat = next();
        assertTrue(chat.getIntent().getDataString(), chat.getIntent().getDataString().contains("targetId=u1002"));

        // The message is sent to tribe t3002 before that tribe's chat is opened, so the chat
        // opened next can already list it. No screen is taken for this call.
        page.call("CpdailyImpl", "sendTribeMessage", "[{\"tribeId\":\"t3002\",\"msg\":\"Robots meet at six\"}]");
        page.call("CpdailyImpl", "startTribeIMChat", "[\"t3002\"]");
        List<String> texts = AppRunner.texts(next());
        assertTrue(texts.toString(), texts.contains("Robots meet at six"));

        page.call("CpdailyImpl", "seeAllTribeMember", "[\"t3002\"]");
        texts = AppRunner.texts(next());
        assertTrue(texts.toString(), texts.contains("群成员(2)") && texts.contains("Ben Teacher"));
    }
}
