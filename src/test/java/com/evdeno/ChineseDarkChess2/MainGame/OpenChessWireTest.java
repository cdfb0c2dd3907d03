/*
 * Checks that an open-chess message written by the game's send task crosses a real socket intact.
 * A one-player game screen supplies the controller for a MainGameLogic, a loopback socket pair
 * carries the bytes, and protocol.Util decodes what the far end reads.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.evdeno.ChineseDarkChess2.PackageCheck;
import com.evdeno.ChineseDarkChess2.protocol.MessageType;
import com.evdeno.ChineseDarkChess2.protocol.OpenChessBlindMessage;
import com.evdeno.ChineseDarkChess2.protocol.Util;
import com.evdeno.logging.ForwardingLogSink;

import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class OpenChessWireTest {

	/** An open-chess message sent by its writer on the game's connection is read back by protocol.Util. */
	@Test
	public void openChessMessageDecodes() throws Exception {
		PackageCheck.beginBehind(RuntimeEnvironment.getApplication());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityMainGame.class);
		Bundle extras = new Bundle();
		extras.putSerializable("enumGameMode", GameMode.OnePlayer);
		intent.putExtras(extras);
		ActivityMainGame activity = Robolectric.buildActivity(ActivityMainGame.class, intent).setup().get();
		MainGameLogic logic = new MainGameLogic(activity.gameController, ForwardingLogSink.getInstance());

		// Port 0 takes any free port, and the backlog of one lets the connect below finish before
		// accept is called, so one thread can open both ends.
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			logic.hostConnection.attachSocket(new Socket(InetAddress.getLoopbackAddress(), server.getLocalPort()));
			Socket peer = server.accept();
			// Each field gets a distinct, non-default value (2, 7, true and 300), so a swapped or
			// dropped field fails one of the checks below.
			OpenChessBlindMessage sent = new OpenChessBlindMessage();
			sent.row = 2;
			sent.col = 7;
			sent.isRepeat = true;
			sent.actionCount = 300;
			// The task's run is called directly on this thread rather than handed to another
			// thread.
			new SendOpenChessBlindTask(logic, sent).run();

			OpenChessBlindMessage read = (OpenChessBlindMessage) Util.decodeMessage(
					new DataInputStream(peer.getInputStream()));
			assertEquals(MessageType.OpenChess_B, read.type);
			assertEquals(2, read.row);
			assertEquals(7, read.col);
			assertTrue(read.isRepeat);
			assertEquals(300, read.actionCount);
			// Both connected ends are closed here; the try block closes only the listening socket.
			logic.hostConnection.close();
			peer.close();
		}
	}
}
