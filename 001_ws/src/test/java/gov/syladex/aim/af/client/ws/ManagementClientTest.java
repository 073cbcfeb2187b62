/*
 * Tests the v1 and v2 Management clients from the factory against an AimAfStandIn whose data
 * folder holds files written once for the class. Broker picks a stream's file as <stream>.txt or
 * <stream>-<subset>.txt, so these file names fix what each stream can ingest. Each test starts
 * ingestion through a Management client, polls its status until it stops running, and then reads
 * the ingested StreamRecords through a Stream client with the same credentials.
 */
package gov.syladex.aim.af.client.ws;

import static gov.syladex.aim.af.client.ws.StreamClientTest.text;
import static gov.syladex.aim.af.client.ws.StreamClientTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import javax.ws.rs.core.Response;

import org.apache.avro.file.DataFileStream;
import org.apache.avro.generic.GenericDatumReader;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import gov.syladex.aim.af.sei.v1.ManagementSEI;
import gov.syladex.aim.af.sei.v1.StreamSEI;
import gov.syladex.aim.af.stubs.AimAfStandIn;
import gov.syladex.aim.af.stubs.StreamRecord;

/**
 * The Management clients that the factory builds, against the AIM-AF stand-in on a data folder of the test's.
 */
public class ManagementClientTest {

	/**
	 * A class rule creates the folder before writeData runs, so every test reads the same files.
	 */
	@ClassRule
	public static TemporaryFolder data = new TemporaryFolder();

	/**
	 * A new server per test gives each test an empty Broker, so messages and consumer positions
	 * from one test never reach another.
	 */
	AimAfStandIn standIn;

	static final List<String> OPA_10 = Arrays.asList("chemical-01,ppm 7.26", "chemical-02,ppm 3.31", "chemical-03,ppm 1.25");
	static final List<String> OPA_50 = Arrays.asList("chemical-27,ppm 4.79", "chemical-50,ppm 8.01");
	static final List<String> DINT_2013 = Arrays.asList("2013-Q1,revenue 39.2", "2013-Q2,revenue 40.1");
	static final List<String> COGDEPVIS = Arrays.asList("player-1,move north", "player-2,move east");

	@BeforeClass
	public static void writeData() throws Exception {
		write("nmr-opa-10.txt", OPA_10);
		write("nmr-opa-50.txt", OPA_50);
		write("dint-2013.txt", DINT_2013);
		write("cogdepvis.txt", COGDEPVIS);
		// welcome.txt reuses the OPA_10 lines; v2ClientStopsSlowIngestion stops its ingestion
		// after the first line.
		write("welcome.txt", OPA_10);
	}

	@Before
	public void startStandIn() throws Exception {
		// Port 0 makes start pick a free port, which the clients then get from getPort.
		standIn = AimAfStandIn.start("http", 0, "analyst", "secret", data.getRoot());
	}

	@After
	public void stopStandIn() {
		standIn.stop();
	}

	static void write(String file, List<String> lines) throws IOException {
		Files.write(data.getRoot().toPath().resolve(file), lines);
	}

	/**
	 * Broker's start, stop and reset calls answer with a JSON boolean.
	 */
	static boolean answer(Response response) {
		return response.readEntity(Boolean.class);
	}

	/**
	 * Polls at most 100 times, 100 ms apart (about 10 s), while "running" is true, then asserts it
	 * is false, so an ingestion that never ends fails the test instead of hanging it. Each check
	 * sends a new status request because a Response entity can be read only once.
	 */
	static void awaitIngested(Supplier<Response> status) throws InterruptedException {
		for (int i = 0; i < 100 && (Boolean) status.get().readEntity(Map.class).get("running"); i++)
			Thread.sleep(100);
		assertEquals(false, status.get().readEntity(Map.class).get("running"));
	}

	@Test
	public void v1ClientIngestsResetsAndReadsMetrics() throws Exception {
		ManagementSEI management = AimAfWsClientFactory.generateAimAfManagementClientV1("http", "localhost", standIn.getPort(), "analyst", "secret");
		StreamSEI stream = AimAfWsClientFactory.generateAimAfStreamClientV1("http", "localhost", standIn.getPort(), "analyst", "secret");

		// With a 200 ms interval the three lines take at least 2 × 200 = 400 ms, so the ingestion
		// thread is still alive when the second start is refused.
		assertTrue(answer(management.startNmrOpaTestStream(200)));
		assertFalse(answer(management.startNmrOpaTestStream(200)));
		awaitIngested(management::statusNmrOpaTestStream);
		// JSON turns the long count into a small number, which Jackson reads back as an Integer
		// equal to the boxed 3.
		assertEquals(3, management.statusNmrOpaTestStream().readEntity(Map.class).get("lines"));
		// sinceOldest moves no consumer position, so the next consume still gets the first line.
		assertEquals(OPA_10, texts(stream.consumeSinceOldestMessageNmrOpa()));
		Response first = stream.consumeNextAvailableMessageNmrOpa();
		// The ingestion numbers records from lines + 1, so the first line has sequence 1 and
		// carries subset "10".
		assertEquals(new StreamRecord("nmr-opa", "10", 1L, OPA_10.get(0)),
				AimAfWsClientFactory.deserializeAvroRecordFromByteArray(first.readEntity(byte[].class), StreamRecord.class));

		// No nmr-shyre data file is written, so this start answers false.
		assertFalse(answer(management.startNmrShyreTestStream(0)));
		assertTrue(answer(management.resetNmrOpaStream()));
		// After the reset the stream is empty, and sinceOldest answers 204 for an empty stream.
		assertEquals(204, stream.consumeSinceOldestMessageNmrOpa().getStatus());

		// metrics returns one Avro map datum whose keys are ObjectName/attribute; the Runtime
		// MBean exists in every JVM.
		try (DataFileStream<Map<CharSequence, CharSequence>> metrics = new DataFileStream<>(
				management.retrieveAimAfSystemStatus().readEntity(java.io.InputStream.class), new GenericDatumReader<>())) {
			assertTrue(metrics.next().keySet().stream().anyMatch(key -> key.toString().startsWith("java.lang:type=Runtime/")));
		}
	}

	@Test
	public void v2ClientIngestsSubsets() throws Exception {
		gov.syladex.aim.af.sei.v2.ManagementSEI management = AimAfWsClientFactory.generateAimAfManagementClientV2("http", "localhost", standIn.getPort(), "analyst", "secret");
		gov.syladex.aim.af.sei.v2.StreamSEI stream = AimAfWsClientFactory.generateAimAfStreamClientV2("http", "localhost", standIn.getPort(), "analyst", "secret");

		// Subset 50 selects nmr-opa-50.txt, and an interval of 0 ingests without pauses.
		assertTrue(answer(management.startNmrOpaTestStream(0, 50)));
		assertTrue(answer(management.startDintTestStream(0, "2013")));
		awaitIngested(management::statusNmrOpaTestStream);
		awaitIngested(management::statusDintTestStream);

		assertEquals(OPA_50, texts(stream.consumeSinceOldestMessageNmrOpa()));
		// Skipping 1 from the consumer's position 0 reads index 1, which is the second line.
		assertEquals(DINT_2013.get(1), text(stream.consumeNextNthMessageDint(1)));
	}

	@Test
	public void v2ClientStopsSlowIngestion() throws Exception {
		gov.syladex.aim.af.sei.v2.ManagementSEI management = AimAfWsClientFactory.generateAimAfManagementClientV2("http", "localhost", standIn.getPort(), "analyst", "secret");

		// The first line is produced before any pause; the thread then sleeps 60000 ms, long
		// enough for the stop to interrupt it.
		assertTrue(answer(management.startWelcomeTestStream(60000)));
		// stopIngestion joins the thread, so the status read right after already shows it not
		// running.
		assertTrue(answer(management.stopWelcomeTestStream()));
		assertEquals(false, management.statusWelcomeTestStream().readEntity(Map.class).get("running"));
		// The thread is dead now, so a second stop answers false.
		assertFalse(answer(management.stopWelcomeTestStream()));
	}

	@Test
	public void v2ClientServesPlayersIndependently() throws Exception {
		gov.syladex.aim.af.sei.v2.ManagementSEI management = AimAfWsClientFactory.generateAimAfManagementClientV2("http", "localhost", standIn.getPort(), "analyst", "secret");
		gov.syladex.aim.af.sei.v2.StreamSEI stream = AimAfWsClientFactory.generateAimAfStreamClientV2("http", "localhost", standIn.getPort(), "analyst", "secret");

		assertTrue(answer(management.startCogDepVisStream(0)));
		awaitIngested(management::statusCogDepVisStream);

		// Each player name keeps its own position: alice moves from 0 to 1 to 2, while bob still
		// starts at the first line.
		assertEquals(COGDEPVIS.get(0), text(stream.consumeNextAvailableMessageCogDepVis("alice")));
		assertEquals(COGDEPVIS.get(1), text(stream.consumeNextAvailableMessageCogDepVis("alice")));
		assertEquals(COGDEPVIS.get(0), text(stream.consumeNextAvailableMessageCogDepVis("bob")));
	}
}
