/*
 * Stand-in for the AIM-AF server, which can't be had here: not the real product.
 */
package gov.syladex.aim.af.stubs;

import javax.ws.rs.core.Response;

import gov.syladex.aim.af.sei.v1.StreamSEI;

/**
 * Stand-in for the AIM-AF server's Stream web service v1.0, over the shared {@link Broker}.
 */
public class StreamServiceV1 implements StreamSEI {

	/** The broker that holds the streams */
	protected final Broker broker;

	/**
	 * @param broker The broker that holds the streams
	 */
	public StreamServiceV1(Broker broker) {
		this.broker = broker;
	}

	@Override
	public Response consumeNextAvailableMessageNmrOpa() {
		return broker.next("nmr-opa", "");
	}

	@Override
	public Response consumeSinceOldestMessageNmrOpa() {
		return broker.sinceOldest("nmr-opa");
	}

	@Override
	public Response consumeNextAvailableResultNmrOpa() {
		return broker.next("nmr-opa-result", "");
	}

	@Override
	public Response produceResultNmrOpa(byte[] serializedObject) {
		return broker.produce("nmr-opa-result", serializedObject);
	}

	@Override
	public Response consumeNextAvailableMessageNmrShyre() {
		return broker.next("nmr-shyre", "");
	}

	@Override
	public Response consumeSinceOldestMessageNmrShyre() {
		return broker.sinceOldest("nmr-shyre");
	}

	@Override
	public Response consumeNextAvailableResultNmrShyre() {
		return broker.next("nmr-shyre-result", "");
	}

	@Override
	public Response produceResultNmrShyre(byte[] serializedObject) {
		return broker.produce("nmr-shyre-result", serializedObject);
	}

	@Override
	public Response consumeNextAvailableMessageDint() {
		return broker.next("dint", "");
	}

	@Override
	public Response consumeNextNthMessageDint(int numMessagesToSkip) {
		return broker.nth("dint", "", numMessagesToSkip);
	}

	@Override
	public Response consumeNextAvailableMessageWelcome() {
		return broker.next("welcome", "");
	}

	@Override
	public Response consumeNextNthMessageWelcome(int numMessagesToSkip) {
		return broker.nth("welcome", "", numMessagesToSkip);
	}

	@Override
	public Response produceWelcome(byte[] serializedObject) {
		return broker.produce("welcome", serializedObject);
	}
}
