/*
 * Tests the v1 and v2 Stream clients from the factory against one AimAfStandIn shared by the whole
 * class. Its data folder is the working directory, so the tests produce their own messages instead
 * of ingesting them. The helpers wrap text in StreamRecord bytes and read the text back, either
 * from a single-message response or from an Avro container of messages, and ManagementClientTest
 * reuses them. Further tests cover an empty scheme against https, certificate checks that must
 * fail without touching JVM-wide TLS defaults, and a wrong password.
 */
package gov.syladex.aim.af.client.ws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;
import javax.ws.rs.ProcessingException;
import javax.ws.rs.core.Response;

import org.apache.avro.file.DataFileStream;
import org.apache.avro.generic.GenericDatumReader;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import gov.syladex.aim.af.sei.v1.StreamSEI;
import gov.syladex.aim.af.stubs.AimAfStandIn;
import gov.syladex.aim.af.stubs.StreamRecord;

/**
 * The Stream clients that the factory builds, against the AIM-AF stand-in.
 */
public class StreamClientTest {

	/**
	 * Shared by every test in this class, so messages produced in one test stay in its Broker for
	 * the rest.
	 */
	static AimAfStandIn standIn;

	@BeforeClass
	public static void startStandIn() throws Exception {
		standIn = AimAfStandIn.start("http", 0, "analyst", "secret", new File("."));
	}

	@AfterClass
	public static void stopStandIn() {
		standIn.stop();
	}

	static byte[] serialize(String text) throws IOException {
		// Taking the backing array whole is only right because the serialized buffer spans exactly
		// the record.
		return AimAfWsClientFactory.serializeAvroRecordToByteBuffer(new StreamRecord("test", "", 1L, text)).array();
	}

	static String text(byte[] bytes) throws IOException {
		return AimAfWsClientFactory.deserializeAvroRecordFromByteArray(bytes, StreamRecord.class).getText();
	}

	static String text(Response response) throws IOException {
		// The status is checked first, so a 204 or an error fails the test with its code instead
		// of a decode error.
		assertEquals(200, response.getStatus());
		return text(response.readEntity(byte[].class));
	}

	static List<String> texts(Response container) throws IOException {
		List<String> texts = new ArrayList<>();
		// Broker.sinceOldest writes a container of schema bytes, one datum per message, which the
		// generic reader returns as ByteBuffers.
		try (DataFileStream<ByteBuffer> messages = new DataFileStream<>(container.readEntity(InputStream.class), new GenericDatumReader<ByteBuffer>())) {
			for (ByteBuffer message : messages)
				texts.add(text(Arrays.copyOfRange(message.array(), message.position(), message.limit())));
		}
		return texts;
	}

	@Test
	public void v1ClientProducesAndConsumes() throws Exception {
		StreamSEI client = AimAfWsClientFactory.generateAimAfStreamClientV1("http", "localhost", standIn.getPort(), "analyst", "secret");
		assertEquals(200, client.produceWelcome(serialize("one")).getStatus());
		client.produceWelcome(serialize("two"));

		// next reads index 0 and moves the consumer to position 1.
		assertEquals("one", text(client.consumeNextAvailableMessageWelcome()));
		// Skipping 1 from position 1 gives index 2, which is not below the size of 2, so the
		// answer is 204 and the position stays unchanged.
		assertEquals(204, client.consumeNextNthMessageWelcome(1).getStatus());
		// A skip of 0 reads index 1 and moves the position to 2, leaving nothing for the next
		// consume.
		assertEquals("two", text(client.consumeNextNthMessageWelcome(0)));
		assertEquals(204, client.consumeNextAvailableMessageWelcome().getStatus());

		// The result stream is separate from the nmr-opa message stream.
		client.produceResultNmrOpa(serialize("result"));
		assertEquals("result", text(client.consumeNextAvailableResultNmrOpa()));
	}

	@Test
	public void v2ClientUsesDynamicTopic() throws Exception {
		gov.syladex.aim.af.sei.v2.StreamSEI client = AimAfWsClientFactory.generateAimAfStreamClientV2("http", "localhost", standIn.getPort(), "analyst", "secret");
		assertEquals(200, client.createDynamicTopic("scores").getStatus());
		assertEquals(200, client.submitDynamicTopicRecord("scores", serialize("score")).getStatus());

		// Passing false leaves the record on the topic, so the next retrieve with true still finds
		// it and removes it.
		assertEquals("score", text(client.retrieveDynamicTopicRecord("scores", false)));
		assertEquals("score", text(client.retrieveDynamicTopicRecord("scores", true)));
		assertEquals(204, client.retrieveDynamicTopicRecord("scores", true).getStatus());
		// The list holds the built-in stream names as well as the dynamic topics.
		assertTrue(client.listKafkaTopics().readEntity(List.class).contains("scores"));

		assertEquals(200, client.removeDynamicTopic("scores").getStatus());
		assertFalse(client.listKafkaTopics().readEntity(List.class).contains("scores"));
	}

	@Test
	public void clientWithEmptySchemeReachesHttpsServer() throws Exception {
		// This server has its own port and shuts down in the finally block, so the shared http
		// server is untouched.
		AimAfStandIn https = AimAfStandIn.start("https", 0, "analyst", "secret", new File("."));
		try {
			StreamSEI client = AimAfWsClientFactory.generateAimAfStreamClientV1("", "localhost", https.getPort(), "analyst", "secret");
			assertEquals(204, client.consumeNextAvailableMessageWelcome().getStatus());
		} finally {
			https.stop();
		}
	}

	@Test
	public void clientRefusesHttpsServerItCannotVerify() throws Exception {
		// The JVM-wide TLS defaults and system properties are saved here, so the test can check
		// them afterwards and restore them at the end.
		SSLSocketFactory jvmSocketFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
		HostnameVerifier jvmHostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
		Properties jvmProperties = (Properties) System.getProperties().clone();
		AimAfStandIn https = AimAfStandIn.start("https", 0, "analyst", "secret", new File("."));
		try {
			// Its certificate names localhost only
			StreamSEI otherHost = AimAfWsClientFactory.generateAimAfStreamClientV1("https", "127.0.0.1", https.getPort(), "analyst", "secret");
			assertThrows(ProcessingException.class, otherHost::consumeNextAvailableMessageWelcome);

			// cacerts doesn't hold it
			System.clearProperty("javax.net.ssl.trustStore");
			System.clearProperty("javax.net.ssl.trustStorePassword");
			// This client is built after both trust store properties are cleared.
			StreamSEI untrusted = AimAfWsClientFactory.generateAimAfStreamClientV1("https", "localhost", https.getPort(), "analyst", "secret");
			assertThrows(ProcessingException.class, untrusted::consumeNextAvailableMessageWelcome);

			// The factory's clients must not replace the JVM's default socket factory or hostname
			// verifier.
			assertSame(jvmSocketFactory, HttpsURLConnection.getDefaultSSLSocketFactory());
			assertSame(jvmHostnameVerifier, HttpsURLConnection.getDefaultHostnameVerifier());
		} finally {
			// Restoring the properties brings back the trust store that later tests may need.
			System.setProperties(jvmProperties);
			https.stop();
		}
	}

	@Test
	public void clientWithWrongPasswordIsRefused() throws Exception {
		StreamSEI client = AimAfWsClientFactory.generateAimAfStreamClientV1("http", "localhost", standIn.getPort(), "analyst", "wrong");
		// The server's filter compares the whole Basic authorization header, so a wrong password
		// gets 401 before any service runs.
		assertEquals(401, client.consumeNextAvailableMessageWelcome().getStatus());
	}
}
