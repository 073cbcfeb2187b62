package gov.syladex.aim.af.example;

import java.nio.ByteBuffer;
import java.util.Map;

import javax.ws.rs.core.Response;

import gov.syladex.aim.af.client.ws.AimAfWsClientFactory;
import gov.syladex.aim.af.sei.v2.ManagementSEI;
import gov.syladex.aim.af.sei.v2.StreamSEI;
import gov.syladex.aim.af.stubs.StreamRecord;

/**
 * Example of the AIM-AF web service client: ingests the Welcome stream and reads it, then
 * sends a record through a dynamic topic, and lists the topics.
 */
public class AimAfClientExample {

	/**
	 * Hidden constructor
	 */
	private AimAfClientExample() { }

	/**
	 * Run the example against an AIM-AF server.
	 * 
	 * @param args SCHEME HOST PORT USERNAME PASSWORD
	 * @throws Exception
	 */
	public static void main(String[] args) throws Exception {
		if (args.length != 5)
			throw new IllegalArgumentException("Arguments: SCHEME HOST PORT USERNAME PASSWORD");
		int port = Integer.parseInt(args[2]);
		ManagementSEI management = AimAfWsClientFactory.generateAimAfManagementClientV2(args[0], args[1], port, args[3], args[4]);
		StreamSEI stream = AimAfWsClientFactory.generateAimAfStreamClientV2(args[0], args[1], port, args[3], args[4]);
		try {
			System.out.println("Welcome ingestion started: " + checked(management.startWelcomeTestStream(100)).readEntity(Boolean.class));
			for (int i = 0; i < 100 && (Boolean) checked(management.statusWelcomeTestStream()).readEntity(Map.class).get("running"); i++)
				Thread.sleep(100);
			Response message;
			while ((message = checked(stream.consumeNextAvailableMessageWelcome())).getStatus() == 200)
				System.out.println("Welcome: " + deserialize(message));

			checked(stream.createDynamicTopic("example"));
			ByteBuffer record = AimAfWsClientFactory.serializeAvroRecordToByteBuffer(new StreamRecord("example", "", 1L, "Hello from the example"));
			byte[] bytes = new byte[record.remaining()];
			record.get(bytes);
			checked(stream.submitDynamicTopicRecord("example", bytes));
			System.out.println("Retrieved: " + deserialize(checked(stream.retrieveDynamicTopicRecord("example", true))));
			checked(stream.removeDynamicTopic("example"));

			System.out.println("Topics: " + checked(stream.listKafkaTopics()).readEntity(String.class));
		} catch (IllegalStateException e) {
			System.out.println(e.getMessage());
		}
	}

	/**
	 * @param response	A response of the AIM-AF server
	 * @return The response, when its status is not an error
	 * @throws IllegalStateException	Saying the error status
	 */
	private static Response checked(Response response) {
		if (response.getStatus() >= 400)
			throw new IllegalStateException("AIM-AF answered " + response.getStatus() + " " + response.getStatusInfo().getReasonPhrase());
		return response;
	}

	/**
	 * @param message	A response that holds one Avro serialized record
	 * @return The record
	 * @throws Exception
	 */
	private static StreamRecord deserialize(Response message) throws Exception {
		return AimAfWsClientFactory.deserializeAvroRecordFromByteArray(message.readEntity(byte[].class), StreamRecord.class);
	}
}
