/*
 * Serializes a StreamRecord through the factory into a ByteBuffer, then checks that its readable
 * bytes fill the whole buffer and deserialize back to an equal record.
 */
package gov.syladex.aim.af.client.ws;

import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;

import org.junit.Test;

import gov.syladex.aim.af.stubs.StreamRecord;

/**
 * The factory's Avro helpers.
 */
public class AvroSerializationTest {

	@Test
	public void recordSerializedToBufferReadsBackFromItsStart() throws Exception {
		StreamRecord record = new StreamRecord("welcome", "", 1L, "Welcome to AIM-AF");
		ByteBuffer buffer = AimAfWsClientFactory.serializeAvroRecordToByteBuffer(record);

		byte[] bytes = new byte[buffer.remaining()];
		buffer.get(bytes);
		// Equal lengths mean the buffer starts at position 0 with no unused tail, which
		// StreamClientTest.serialize relies on when it takes array() whole.
		assertEquals(buffer.capacity(), bytes.length);
		assertEquals(record, AimAfWsClientFactory.deserializeAvroRecordFromByteArray(bytes, StreamRecord.class));
	}
}
