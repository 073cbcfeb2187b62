/*
 * Stand-in for the AIM-AF server, which can't be had here: not the real product.
 */
package gov.syladex.aim.af.stubs;

import javax.ws.rs.core.Response;

import gov.syladex.aim.af.sei.v2.StreamSEI;

/**
 * Stand-in for the AIM-AF server's Stream web service v2.0, over the shared {@link Broker}.
 * It is published through {@link StreamSEI} only, so the v1 methods that v2 lacks stay hidden.
 */
public class StreamServiceV2 extends StreamServiceV1 implements StreamSEI {

	/**
	 * @param broker The broker that holds the streams
	 */
	public StreamServiceV2(Broker broker) {
		super(broker);
	}

	@Override
	public Response consumeNextAvailableMessageCogDepVis(String playerName) {
		return broker.next("cogdepvis", playerName);
	}

	@Override
	public Response createDynamicTopic(String topicName) {
		return broker.createTopic(topicName);
	}

	@Override
	public Response removeDynamicTopic(String topicName) {
		return broker.removeTopic(topicName);
	}

	@Override
	public Response submitDynamicTopicRecord(String topicName, byte[] data) {
		return broker.submit(topicName, data);
	}

	@Override
	public Response retrieveDynamicTopicRecord(String topicName, boolean remove) {
		return broker.retrieve(topicName, remove);
	}

	@Override
	public Response listKafkaTopics() {
		return broker.listTopics();
	}
}
